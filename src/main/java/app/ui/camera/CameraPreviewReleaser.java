/*
 * Frees the preview's surface texture and GL objects and clears the fields that hold them; because
 * it issues GL calls, it has to run on the thread whose GL context owns those objects.
 */
package app.ui.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.welvivik.serverstation.widget.camera.CameraPreview;

public class CameraPreviewReleaser implements Runnable {
    public final CameraPreview preview;
    public CameraPreviewReleaser(CameraPreview cameraPreview){
        this.preview=cameraPreview;
    }
    @Override
    public void run()
    {

        SurfaceTexture surfaceTexture = this.preview.surfaceTexture;
        // Each block checks for null or a zero id and resets the field after freeing, so a second
        // run finds nothing left and does nothing.
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            this.preview.surfaceTexture.release();
            this.preview.surfaceTexture= null;
        }

        int programId = this.preview.programId;
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            this.preview.programId = 0;
        }

        int[] textures = this.preview.textureIds;
        if (textures != null && textures.length > 0 && textures[0] != 0) {
            GLES20.glDeleteTextures(2, textures, 0);
            this.preview.textureIds[0] = 0;
            this.preview.textureIds[1] = 0;
        }

        int[] fbo = this.preview.framebufferIds;
        if (fbo != null && fbo.length > 0 && fbo[0] != 0) {
            // The framebuffer is bound and its texture attachment removed before the framebuffer
            // itself is deleted.
            GLES20.glBindFramebuffer(36160, fbo[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, 0, 0);
            GLES20.glDeleteFramebuffers(1, this.preview.framebufferIds, 0);
            this.preview.framebufferIds[0] = 0;
        }
    }
}
