/*
 * Stand-in for the map's GPU surface, part of the navigation engine's stand-in. Robolectric has no
 * OpenGL, so the GLSurfaceView that the map view draws on starts no render thread here: once the
 * view is attached, the renderer is told of a created surface of the view's size, and each
 * requestRender draws one frame, on the main thread, through a GL10 whose calls do nothing.
 */
package engine;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class MapSurface extends ShadowGLSurfaceView {

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType().isPrimitive()
                    && method.getReturnType() != void.class ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private boolean created;
    private boolean drawPending;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // runs once the view is attached and laid out, as a real surface appears then
        view.post(() -> {
            created = true;
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
            requestRender();
        });
    }

    @Implementation
    protected void requestRender() {
        if (created && !drawPending) {
            drawPending = true;
            view.post(() -> {
                drawPending = false;
                renderer.onDrawFrame(GL);
            });
        }
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        view.post(r);
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }
}
