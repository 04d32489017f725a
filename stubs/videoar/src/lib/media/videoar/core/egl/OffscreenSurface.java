package lib.media.videoar.core.egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** Stand-in for the AR SDK's off-screen (pbuffer) EGL surface of a given size, on an EglCore. */
public final class OffscreenSurface {
    private final EglCore eglCore;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        if (eglCore.config != null) {
            int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
            surface = EGL14.eglCreatePbufferSurface(eglCore.display, eglCore.config, attributes, 0);
        }
    }

    public boolean makeCurrent() {
        return surface != null && surface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(eglCore.display, surface, surface, eglCore.context);
    }

    public void release() {
        if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglCore.display, surface);
        }
        surface = EGL14.EGL_NO_SURFACE;
    }
}
