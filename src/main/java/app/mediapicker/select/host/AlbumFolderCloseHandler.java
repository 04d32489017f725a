/*
 * Click handler for AlbumFolderView's mask that asks the view's callback to close the album list;
 * with no callback set, the tap does nothing.
 */
package app.mediapicker.select.host;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumFolderCloseHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final AlbumFolderView albumFolderView;

    public AlbumFolderCloseHandler(AlbumFolderView albumFolderView) {
        super(1);
        this.albumFolderView = albumFolderView;
    }

    @Override
    public Unit invoke(View view) {
        AlbumFolderView.AlbumFolderViewCallback albumFolderViewCallback;
        // The view argument is only null-checked; the folder view captured at construction decides
        // what to close.
        Intrinsics.checkNotNullParameter(view, "it");
        albumFolderViewCallback = albumFolderView.getMAlbumFolderViewCallback();
        if (albumFolderViewCallback != null) {
            albumFolderViewCallback.close();
        }
        return Unit.INSTANCE;
    }
}
