/*
 * Holds a mutable pair of integer width and height, readable both as public fields and through
 * getters.
 */
package com.evvivo.common.util.internal;

import com.evvivo.common.annotations.api.PublicApi;

@PublicApi
public final class Size {
    public int width, height;

    @PublicApi
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @PublicApi
    public int getHeight() {
        return height;
    }

    @PublicApi
    public int getWidth() {
        return width;
    }

}
