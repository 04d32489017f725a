/*
 * Runs one MediaStore audio query through LoaderManager and hands the cursor to a Callback2. init
 * must come first: it stores the callback, a weak reference to the activity and the activity's
 * LoaderManager. loadMedia then starts the loader, and onCreateLoader builds a FileLoader from the
 * serialized MimeType filter. onLoadFinished and onLoaderReset forward to the callback only while
 * the activity is still reachable.
 */
package app.media.picker

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore.MediaColumns
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.media.album.FileLoader
import app.media.album.MimeTypeMatcher
import com.iqiyi.fry.mediapicker.MimeType
import java.lang.ref.WeakReference
import java.util.EnumSet

class MediaLoaderCallbacks2 : LoaderManager.LoaderCallbacks<Cursor> {

    private lateinit var contextRef: WeakReference<Context>
    private var loaderManager: LoaderManager? = null
    private var callback: Callback2? = null

    /**
     * Fixed id for the only loader, and also the id passed to onItemsLoaded.
     */
    private val LOADER_ID = 4

    fun init(activity: FragmentActivity, callback: Callback2) {
        this.callback = callback
        contextRef = WeakReference(activity)
        loaderManager = LoaderManager.getInstance(activity)
    }

    fun loadMedia(mimeFilter: EnumSet<MimeType>) {
        val args = Bundle().apply {
            //有实现，没事
            putSerializable("mime_type_filter", mimeFilter)
        }
        // Before init the manager is null and nothing loads. initLoader reuses an existing loader
        // with this id and ignores the new arguments, so a different filter only applies once that
        // loader is destroyed.
        loaderManager?.let {
            it.initLoader(LOADER_ID, args, this)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Without a live context no loader can be built, so this throws rather than returning
        // null.
        return contextRef.get()?.let { context ->
            val mimeTypeFilter: EnumSet<MimeType>? = args?.getSerializable("mime_type_filter") as? EnumSet<MimeType>
            // A null or empty filter selects every audio row with a positive size.
            if (mimeTypeFilter == null || mimeTypeFilter.isEmpty()) {
                FileLoader(
                    context,
                    FileColumns.MEDIA_TYPE + "=? AND " + MediaColumns.SIZE + ">0",
                    arrayOf(FileColumns.MEDIA_TYPE_AUDIO.toString())
                )
            } else {
                val selection = (FileColumns.MEDIA_TYPE
                        + "=? AND "
                        + MediaColumns.SIZE + ">0"
                        + " AND ("
                        + mimeTypeFilter.joinToString(separator = " OR ", transform = MimeTypeMatcher.INSTANCE as (MimeType) -> CharSequence)
                        + ")")
                // The audio media type fills the first ?, then comes one mimeType string per
                // entry, in the same enum order as the joined clauses. A two-type filter gives
                // three arguments.
                val selectionArgs = arrayListOf(FileColumns.MEDIA_TYPE_AUDIO.toString()).apply { addAll(mimeTypeFilter.map { c -> c.mimeType }) }
                FileLoader(
                    context,
                    selection,
                    selectionArgs.toTypedArray()
                )
            }
        } ?: throw IllegalStateException("can't create loader $id")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        // Results that arrive after the activity has been collected are dropped.
        if (contextRef.get() == null) {
            return
        }
        callback?.onItemsLoaded(LOADER_ID, data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (contextRef.get() == null) {
            return
        }
        callback?.onLoaderReset()
    }

    /** Stops the loader and drops the callback, so no cursor reaches a view that is gone. */
    fun onDestroy() {
        loaderManager?.destroyLoader(LOADER_ID)
        callback = null
    }

    interface Callback2 {
        fun onItemsLoaded(loaderId: Int, cursor: Cursor?)
        fun onLoaderReset()
    }
}
