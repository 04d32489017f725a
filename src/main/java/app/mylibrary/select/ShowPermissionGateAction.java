/*
 * Callback handed to the media deletion coroutine. When invoked, it posts an
 * ExitSelectionModeAction for its fragment onto the main thread, which turns the bottom buttons
 * off.
 */
package app.mylibrary.select;

import app.android.AndroidUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPermissionGateAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaLibraryFragment fragment;

    public ShowPermissionGateAction(MediaLibraryFragment mediaLibraryFragment) {
        super(0);
        this.fragment = mediaLibraryFragment;
    }

    @Override
    public final Unit invoke() {
        MediaLibraryFragment owner = this.fragment;
        // Posting to the main thread lets the coroutine call this from the IO dispatcher without
        // touching views off the main thread.
        AndroidUtilsKt.runOnMainThread(owner, new ExitSelectionModeAction(owner));
        return Unit.INSTANCE;
    }
}
