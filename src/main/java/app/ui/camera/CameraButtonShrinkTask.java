/*
 * Animates a camera button's inner circle inward on a background thread, writing innerRadius
 * directly and requesting a redraw after each step.
 */
package app.ui.camera;

import com.welvivik.serverstation.widget.camera.CameraButton;

public class CameraButtonShrinkTask implements Runnable {
    public final CameraButton button;
    public CameraButtonShrinkTask(CameraButton button){
        this.button=button;
    }
    @Override
    public void run()
    {
        // Shrinks the inner circle step by step down to 70% of the button width
        float radius = (float)(this.button.buttonWidth * 0.7 / 2.0);
        // Shrinks by 5 every 20 ms; with buttonWidth 200 the target is 70. Passing the target
        // returns without correction, while pressed being set ends the loop and snaps the radius
        // exactly to the target.
        do {
            if (!(this.button.innerRadius > radius)) {
                return;
            }
            if (this.button.pressed) {
                break;
            }
            try {
                this.button.innerRadius = this.button.innerRadius - 5.0f;
                this.button.postInvalidate();
                Thread.sleep(20L);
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
