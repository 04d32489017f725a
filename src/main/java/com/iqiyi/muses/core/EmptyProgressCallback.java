/*
 * Progress callback whose three methods do nothing, usable wherever a non-null callback is needed
 * but no events matter.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

final class EmptyProgressCallback implements IMuseProgressCallback {
    @Override
    public void onEncodeStart() {
    }

    @Override
    public void onEncodeProgress(int progress) {
    }

    @Override
    public void onEncodeEnd(boolean success) {
    }
}
