/*
 * Click callback for one album row: it forwards the album captured at bind time to the adapter's
 * listener and returns Unit, as a Kotlin one-argument function must.
 */
package app.mediapicker.select.adapter;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.entity.Album;

import app.mediapicker.select.host.AlbumFolderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumClickHandler
        extends Lambda
        implements Function1 {
    public final AlbumFolderAdapter adapter;
    public final Album album;

    public AlbumClickHandler(AlbumFolderAdapter albumFolderAdapter, Album album) {
        super(1);
        this.adapter = albumFolderAdapter;
        this.album = album;
    }

    @Override
    public Object invoke(Object view) {
        // The argument is cast to View before the null check, so a non-View argument throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter((View) view, "it");
        // The listener is read at click time, so a listener set after binding still receives the
        // click.
        AlbumFolderView.AlbumFolderViewCallback albumFolderViewCallback = this.adapter.listener;
        if (albumFolderViewCallback != null) {
            albumFolderViewCallback.onAlbumSelected(this.album);
        }

        return Unit.INSTANCE;
    }
}
