/*
 * Cursor loader over the external MediaStore files table that returns the eight PROJECTION columns
 * for a caller-supplied selection and arguments, with no sort order.
 */
package app.media.album;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

public final class FileLoader extends androidx.loader.content.CursorLoader {

	public static final FileLoader Companion = null;

	public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

	public static final String[] PROJECTION = {
			"_id",
			"_display_name",
			"mime_type",
			"_size",
			"_data",
			"width",
			"height",
			"duration"
	};

	/**
	 * super must come first, so the null checks on the arguments run only after CursorLoader has
	 * received them.
	 */
	public FileLoader(Context context, String selection, String[] selectionArgs) {
		super(context, QUERY_URI, PROJECTION, selection, selectionArgs, null);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(selection, "selection");
		Intrinsics.checkNotNullParameter(selectionArgs, "selectionArgs");
	}
}
