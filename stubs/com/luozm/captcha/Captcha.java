/*
 * Stand-in for the slide captcha view com.luozm.captcha.Captcha (served by no registry here): a
 * picture with a square gap at a random place and the matching piece, which the user slides (with
 * the bar, or by dragging on the picture) into the gap. On release the piece must lie within 3% of
 * the picture's width of the gap: then onAccess(milliseconds taken), else onFailed(failures so
 * far), or onMaxFailed() once the failures reach the maximum. A returned text is shown below.
 */
package com.luozm.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {

    public static final int MODE_BAR = 1;
    public static final int MODE_NONBAR = 2;
    private static final int STEPS = 1000;

    private final Puzzle puzzle;
    private final SeekBar seekBar;
    private final TextView hint;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int maxFailedCount = 3;
    private int failedCount;
    private long slideStart;

    public Captcha(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzle = new Puzzle(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(STEPS);
        hint = new TextView(context);
        hint.setVisibility(GONE);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                slideStart = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
        puzzle.setOnTouchListener((v, event) -> {
            if (seekBar.getVisibility() == VISIBLE || puzzle.getWidth() == 0) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                slideStart = SystemClock.uptimeMillis();
            }
            seekBar.setProgress((int) (STEPS * event.getX() / puzzle.getWidth()));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                check();
            }
            return true;
        });
        reset(true);
    }

    public void setMode(int mode) {
        seekBar.setVisibility(mode == MODE_BAR ? VISIBLE : GONE);
    }

    public void setBitmap(int bitmapId) {
        puzzle.bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        puzzle.requestLayout();
        puzzle.invalidate();
    }

    public void setSeekBarStyle(int progressDrawableId, int thumbDrawableId) {
        seekBar.setProgressDrawable(getContext().getDrawable(progressDrawableId));
        seekBar.setThumb(getContext().getDrawable(thumbDrawableId));
    }

    public void setMaxFailedCount(int count) {
        maxFailedCount = count;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** A new gap, the piece back at the start, and the failures cleared when asked. */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failedCount = 0;
        }
        puzzle.gap = 0.3f + 0.6f * random.nextFloat();
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        puzzle.invalidate();
    }

    private void check() {
        String message;
        if (Math.abs(puzzle.piece() - puzzle.gap) <= 0.03f) {
            seekBar.setEnabled(false);
            message = listener == null ? null : listener.onAccess(SystemClock.uptimeMillis() - slideStart);
        } else if (++failedCount >= maxFailedCount) {
            seekBar.setEnabled(false);
            message = listener == null ? null : listener.onMaxFailed();
        } else {
            message = listener == null ? null : listener.onFailed(failedCount);
        }
        hint.setText(message);
        hint.setVisibility(message == null ? GONE : VISIBLE);
    }

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failedCount);

        String onMaxFailed();
    }

    /** The picture with the gap and the piece; positions are fractions of the width. */
    private final class Puzzle extends View {
        Bitmap bitmap;
        float gap;
        private final Paint shade = new Paint();
        private final Paint frame = new Paint();

        Puzzle(Context context) {
            super(context);
            shade.setColor(Color.argb(160, 0, 0, 0));
            frame.setColor(Color.WHITE);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3);
        }

        /** The left edge of the piece, as a fraction of the width its side leaves free. */
        float piece() {
            return (float) seekBar.getProgress() / STEPS;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            int height = bitmap == null ? width / 2 : width * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null || getWidth() == 0) {
                return;
            }
            Rect view = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, view, null);
            float side = Math.min(getWidth(), getHeight()) / 4f;
            float top = (getHeight() - side) / 2;
            float free = getWidth() - side;
            RectF hole = new RectF(gap * free, top, gap * free + side, top + side);
            canvas.drawRect(hole, shade);
            float sx = (float) bitmap.getWidth() / getWidth();
            float sy = (float) bitmap.getHeight() / getHeight();
            Rect source = new Rect((int) (hole.left * sx), (int) (hole.top * sy), (int) (hole.right * sx), (int) (hole.bottom * sy));
            RectF piece = new RectF(piece() * free, top, piece() * free + side, top + side);
            canvas.drawBitmap(bitmap, source, piece, null);
            canvas.drawRect(piece, frame);
        }
    }
}
