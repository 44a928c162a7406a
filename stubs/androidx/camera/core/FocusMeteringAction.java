/*
 * Stand-in for CameraX's FocusMeteringAction (androidx.camera, no version of which is served
 * here): focus (FLAG_AF) on a point, cancelled after a while.
 */
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    final MeteringPoint point;
    final int mode;
    final long autoCancelDurationMillis;

    private FocusMeteringAction(Builder builder) {
        this.point = builder.point;
        this.mode = builder.mode;
        this.autoCancelDurationMillis = builder.autoCancelDurationMillis;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private final int mode;
        private long autoCancelDurationMillis = 5000;

        public Builder(MeteringPoint point, int mode) {
            this.point = point;
            this.mode = mode;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            if (duration < 1) {
                throw new IllegalArgumentException("autoCancelDuration must be at least 1");
            }
            this.autoCancelDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
