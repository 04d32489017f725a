package lib.media.videoar.core.egl;

/**
 * Stand-in for the AR SDK's GL helpers (the SDK is native and served by no registry).
 */
public final class GlUtil {
    private GlUtil() {
    }

    /**
     * The share of the full frame rate the GPU named by renderer (GL_RENDERER) should render at.
     * The stand-in throttles no GPU: always the full rate.
     */
    public static float getSuitableRenderRate(String renderer) {
        return 1.0f;
    }
}
