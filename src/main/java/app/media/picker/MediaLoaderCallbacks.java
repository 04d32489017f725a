/*
 * Connects an activity's LoaderManager to a media cursor query for one album and reports results
 * to a Callbacks listener. start must run first; it stores the activity behind a WeakReference,
 * its LoaderManager, the listener, the MimeType set and the loader id. loadAlbum puts the album
 * into a Bundle under "args_album" and calls initLoader, which calls onCreateLoader to build the
 * selection. The other callbacks forward only while the activity is reachable.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.common.util.TabListenerFactory;
import app.media.album.MediaCursorLoader;

import com.iqiyi.fry.mediapicker.MimeType;
import com.iqiyi.fry.mediapicker.internal.entity.Album;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import androidx.loader.content.Loader;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLoaderCallbacks implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    public Callbacks callbacks;
    public WeakReference<Context> contextRef;
    public androidx.loader.app.LoaderManager loaderManager;
    public Album selectedAlbum;
    public EnumSet<MimeType> types;
    /**
     * The default of 2 holds only until start overwrites it with the caller's id.
     */
    public int loaderId = 2;


    public MediaLoaderCallbacks() {
    }

    /**
     * 加载图片返回
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Results are dropped once the activity has been collected or no listener is set. The
        // listener receives this.loaderId, not the id of the loader passed in.
        Intrinsics.checkNotNullParameter(loader, "loader");
        WeakReference<Context> weakReference = contextRef;
        // Throws when contextRef was never assigned, as happens before start has run.
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextRef");
            throw null;
        }
        Context context = weakReference.get();
        if (context == null || callbacks == null) {
            return;
        }
        callbacks.onCursorLoaded(loaderId, (Cursor) data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context;
        WeakReference<Context> weakReference = contextRef;
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextRef");
            throw null;
        }
        context = weakReference.get();
        if (context == null) {
            throw new IllegalStateException("can't create loader " + id);
        }
        // Both args and the album in it are required; a bundle without "args_album" fails here.
        Intrinsics.checkNotNull(args);
        Album album = args.getParcelable("args_album");
        Intrinsics.checkNotNull(album);
        Intrinsics.checkNotNullExpressionValue(album, "args!!.getParcelable(ARGS_ALBUM)!!");
        selectedAlbum = album;

        MediaCursorLoader.Companion companion = MediaCursorLoader.Companion;

        EnumSet<MimeType> enumSet = types;
        if (enumSet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("types");
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(enumSet, "types");
        // An id of -1 marks the album that holds all media
        boolean allMedia = -1L == album.albumId;
        // Example: for album id 7 when onlyVideo(types) holds, the non-All branch gives
        // "media_type=? AND bucket_id=? AND _size>0" with arguments "3" and "7". For the "All"
        // album the bucket_id filter is left out, so the same types give only "3".
        String selection = "media_type=? AND _size>0";
        String[] selectionArgs;
        if (allMedia) {
            if (TabListenerFactory.onlyVideo(enumSet)) {
                selectionArgs = new String[]{"3"};
            } else if (TabListenerFactory.onlyImage(enumSet)) {
                selectionArgs = new String[]{"1"};
            } else if (TabListenerFactory.usesMimeTypeSelection(enumSet)) {
                // When usesMimeTypeSelection holds, MediaCursorLoader.Companion builds both the
                // selection and its arguments from the types and the album id, replacing the fixed
                // media_type form.
                selection = companion.buildSelection(enumSet, album.albumId);
                selectionArgs = companion.buildSelectionArgs(enumSet, album.albumId);
            } else {
                selectionArgs = companion.getIMAGE_VIDEO_ARGS();
                selection = "(media_type=? OR media_type=?) AND _size>0";
            }
        } else if (TabListenerFactory.onlyVideo(enumSet)) {
            selectionArgs = new String[]{"3", String.valueOf(album.albumId)};
            selection = "media_type=? AND bucket_id=? AND _size>0";
        } else if (!TabListenerFactory.onlyImage(enumSet)) {
            if (TabListenerFactory.usesMimeTypeSelection(enumSet)) {
                selection = companion.buildSelection(enumSet, album.albumId);
                selectionArgs = companion.buildSelectionArgs(enumSet, album.albumId);
            } else {
                selectionArgs = new String[]{"1", "3", String.valueOf(album.albumId)};
                selection = "(media_type=? OR media_type=?) AND bucket_id=? AND _size>0";
            }
        } else {
            selectionArgs = new String[]{"1", String.valueOf(album.albumId)};
            selection = "media_type=? AND bucket_id=? AND _size>0";
        }
        return new MediaCursorLoader(context, selection, selectionArgs);
    }
    
    @Override
    public void onLoaderReset(Loader loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        WeakReference<Context> weakReference = contextRef;
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextRef");
            throw null;
        }
        if (weakReference.get() == null) return;
        Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onReset();
        }
    }

    /**
     * 传入监听,与指定loaderId
     */
    public final void start(FragmentActivity activity, EnumSet<MimeType> types, Callbacks callback, int loaderId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(types, "types");
        Intrinsics.checkNotNullParameter(callback, "callback");
        contextRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
        callbacks = callback;
        this.types = types;
        this.loaderId = loaderId;
    }

    public final void loadAlbum(Album album) {
        Intrinsics.checkNotNullParameter(album, "album");
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_album", album);
        androidx.loader.app.LoaderManager manager = loaderManager;
        if (manager != null) {
            // If a loader with this id already exists, initLoader reuses it and onCreateLoader
            // does not run, so a different album in this bundle is not applied. Nothing happens if
            // loaderManager is unset.
            manager.initLoader(loaderId, bundle, this);
        }
    }

    /**
     * onCursorLoaded gets the stored loader id with the cursor; onReset runs when the loader is
     * reset while the activity is still reachable.
     */
    public interface Callbacks {
        void onReset();

        void onCursorLoaded(int i, Cursor cursor);
    }
}
