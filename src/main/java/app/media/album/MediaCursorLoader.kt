/*
 * Builds MediaStore queries for images and videos: a CursorLoader over the external files table
 * with a fixed column list, newest date_added first. The companion helpers turn a MimeType set and
 * an optional bucket id into a selection string and its argument array. Both helpers must get the
 * same set and bucketId so the arguments line up with the placeholders.
 */
package app.media.album

import android.content.Context
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore.MediaColumns
import androidx.loader.content.CursorLoader
import com.iqiyi.fry.mediapicker.MimeType
import java.util.EnumSet

/**
 * Loads images and videos.
 */
class MediaCursorLoader(
    context: Context, selection: String,
    selectionArgs: Array<String>
) : CursorLoader(context, CONTENT_URI, PROJECTION, selection, selectionArgs, "date_added DESC") {


    companion object {
        val CONTENT_URI = MediaStore.Files.getContentUri("external")
        val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION
        )

        val IMAGE_VIDEO_ARGS =
            arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())


        // A bucketId of -1 means no bucket filter.
        fun buildSelectionArgs(mimeTypeSet: EnumSet<MimeType>, bucketId: Long): Array<String> {
            // EnumSet iterates in enum order, so the mime strings come out in the same order as
            // the clauses joined in buildSelection. The bucket id goes last to match the trailing
            // bucket_id=?. Example: two mime types and bucketId 5 give three args, the two
            // mimeType strings then "5".
            val list: MutableList<String> = mimeTypeSet.map { c ->
                c.mimeType
            }.toMutableList()
            if (bucketId != -1L) {
                list.add(bucketId.toString())
            }
            return list.toTypedArray()
        }

        /**
         * Builds the selection for the given mime types; a bucketId other than -1 adds a bucket_id=? clause.
         */
        fun buildSelection(mimeTypeSet: EnumSet<MimeType>, bucketId: Long): String {
            val mimeTypes = mimeTypeSet.joinToString(separator = " OR ", transform = MimeTypeSelector.INSTANCE as (MimeType) -> CharSequence)
            // This clause holds constants, not placeholders, so it adds no arguments. An empty set
            // takes the images branch because all() is true on an empty collection.
            val mediaTypes: String = if (mimeTypeSet.all { c ->
                    MimeType.ALL_IMAGES.contains(c)
                }
            ) {
                "media_type=" + FileColumns.MEDIA_TYPE_IMAGE
            } else {
                if (mimeTypeSet.all { c -> MimeType.ALL_VIDEOS.contains(c) }) {
                    "media_type=" + FileColumns.MEDIA_TYPE_VIDEO
                } else {
                    "media_type=" + FileColumns.MEDIA_TYPE_IMAGE + " OR " + "media_type=" + FileColumns.MEDIA_TYPE_VIDEO
                }
            }
            // Both parts are wrapped in parentheses because the mixed media_type clause and the
            // joined mime clauses can contain OR, which binds looser than the ANDs that follow.
            return if (bucketId != -1L) {
                String.format("(%s) AND (%s) AND bucket_id=? AND ${MediaColumns.SIZE}>0", mediaTypes, mimeTypes)
            } else {
                String.format(("(%s) AND (%s) AND ${MediaColumns.SIZE}>0"), mediaTypes, mimeTypes)
            }
        }
    }
}
