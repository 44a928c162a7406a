/*
 * Animates a camera button's inner circle outward on a background thread, writing innerRadius
 * directly and requesting a redraw after each step.
 */
package app.ui.camera;

import com.welvivik.serverstation.widget.camera.CameraButton;

public class CameraButtonExpandTask implements Runnable {
    public final CameraButton button;
    public CameraButtonExpandTask(CameraButton button){
        this.button=button;
    }
    @Override
    public void run()
    {
        // Grows the inner circle step by step up to 80% of the button width
        int width = this.button.buttonWidth;
        float radius = (float)(width * 0.8 / 2.0);
        // Grows by 5 every 20 ms; with buttonWidth 200 the target is 80. Reaching the target
        // returns at once, possibly up to 5 past it, while recording being set ends the loop and
        // snaps the radius exactly to the target.
        do {
            if (!(this.button.innerRadius < radius)) {
                return;
            }
            if (this.button.recording) {
                break;
            }
            try {
                this.button.innerRadius = this.button.innerRadius+5.0f;
                this.button.postInvalidate();
                Thread.sleep(20);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            Thread.yield();
        } while(true);
        this.button.innerRadius = radius;
        this.button.postInvalidate();
        Thread.yield();
    }
}
