package com.iqiyi.fry.edit.frameanimation;

/**
 * Builds an {@link ImageFrameHandler} for a frame sequence: the listener and decode mode are set
 * first, then build() hands back the handler.
 */
public interface Builder {
    Builder setListener(ImageFrameHandler.FrameListener listener);

    Builder setFastDecode(boolean fastDecode);

    ImageFrameHandler build();
}
