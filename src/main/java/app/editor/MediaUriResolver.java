/*
 * Queries a content uri for its _data column and returns the first row's value. It returns null
 * when there is no cursor, no row or any exception, and closes the cursor whenever one was opened.
 */
package app.editor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class MediaUriResolver {

  public static final String getDataColumnPath(Context context, Uri uri, String selection, String[] selectionArgs) {
    Cursor cursor = null;
    String[] projection = {"_data"};
    try {
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
      }
      return null;
    } catch (Exception e) {
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
