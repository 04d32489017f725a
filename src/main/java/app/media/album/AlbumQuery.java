/*
 * Builds an album list from the external MediaStore files table: one album per bucket_id, then a
 * synthetic "All" album with id -1 whose count sums the buckets. queryAlbums runs one query sorted
 * by date_modified descending. Depending on TabListenerFactory.isGroupBySupported(), it either
 * reads per-bucket COUNT(*) rows or counts plain rows per bucket in memory. getItemUri turns a row
 * into each album's cover URI.
 */
package app.media.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.iqiyi.fry.mediapicker.internal.entity.Album;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.common.util.TabListenerFactory;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumQuery extends androidx.loader.content.CursorLoader {

	/**
	 * Query target for queryAlbums, and the fallback base in getItemUri for null or unrecognised
	 * mime types.
	 */
	public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

	public static final String[] ALBUM_PROJECTION = {
			"_id",
			"bucket_id",
			"bucket_display_name",
			"mime_type"
	};

	/**
	 * COUNT(*) gives per-bucket totals only alongside the GROUP BY suffix, so the same
	 * isGroupBySupported() test picks this projection.
	 */
	public static final String[] ALBUM_PROJECTION_COUNT = {
			"_id",
			"bucket_id",
			"bucket_display_name",
			"mime_type",
			"COUNT(*) AS count"
	};

	public static final Companion Companion = new Companion(null);

	public static ArrayList<Album> queryAlbums(Context mContext, int tabIndex) {
		return Companion.queryAlbums(mContext, tabIndex);
	}

	protected AlbumQuery() {
		super(null, null, null, null, null, null);
	}

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}

		/**
		 * Chooses the base URI by a case-sensitive prefix test on mime_type, then appends _id. A
		 * row with _id 42 and "image/jpeg" yields the Images content URI ending in /42, while
		 * "audio/mpeg" or null falls back to QUERY_URI. Throws if either column is missing.
		 */
		public final Uri getItemUri(Cursor cursor) {
			Intrinsics.checkNotNullParameter(cursor, "cursor");
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
			Uri contentUri;
			if (mimeType == null) {
				contentUri = QUERY_URI;
				Intrinsics.checkNotNullExpressionValue(contentUri, "QUERY_URI");
			} else if (StringsKt.startsWith(mimeType, "image", false)) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Intrinsics.checkNotNullExpressionValue(contentUri, "EXTERNAL_CONTENT_URI");
			} else if (StringsKt.startsWith(mimeType, "video", false)) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				Intrinsics.checkNotNullExpressionValue(contentUri, "EXTERNAL_CONTENT_URI");
			} else {
				contentUri = QUERY_URI;
				Intrinsics.checkNotNullExpressionValue(contentUri, "QUERY_URI");
			}
			Uri uri = ContentUris.withAppendedId(contentUri, id);
			Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(contentUri, id)");
			return uri;
		}

		public final ArrayList<Album> queryAlbums(Context mContext, int tabIndex) {
			Intrinsics.checkNotNullParameter(mContext, "mContext");
			String selection;
			String[] selectionArgs;
			// The unbalanced parentheses close the provider's WHERE clause early so that GROUP BY can be appended
			switch (tabIndex) {
				// Only tab 1 passes "1" as the media_type argument; every other index passes "3".
				// Each case drops the GROUP BY suffix when grouping is unsupported.
				case 0:
					// Inside the provider's own parentheses this becomes WHERE (media_type=? AND
					// _size>0) GROUP BY (bucket_id).
					selection = "media_type=? AND _size>0) GROUP BY (bucket_id";
					if (!TabListenerFactory.isGroupBySupported()) {
						selection = "media_type=? AND _size>0";
					}
					selectionArgs = new String[]{"3"};
					break;
				case 1:
					selection = "media_type=? AND _size>0) GROUP BY (bucket_id";
					if (!TabListenerFactory.isGroupBySupported()) {
						selection = "media_type=? AND _size>0";
					}
					selectionArgs = new String[]{"1"};
					break;
				case 2:
					selection = "media_type=? AND _size>0) GROUP BY (bucket_id";
					if (!TabListenerFactory.isGroupBySupported()) {
						selection = "media_type=? AND _size>0";
					}
					selectionArgs = new String[]{"3"};
					break;
				default:
					selection = "media_type=? AND _size>0) GROUP BY (bucket_id";
					if (!TabListenerFactory.isGroupBySupported()) {
						selection = "media_type=? AND _size>0";
					}
					selectionArgs = new String[]{"3"};
					break;
			}
			Cursor cursor = mContext.getContentResolver().query(QUERY_URI,
					TabListenerFactory.isGroupBySupported() ? ALBUM_PROJECTION_COUNT : ALBUM_PROJECTION,
					selection,
					selectionArgs,
					"date_modified DESC");
			ArrayList<Album> albumList = new ArrayList<>();
			int totalCount = 0;
			Uri uri = null;
			// Each row is one bucket carrying its own count. The first row's URI becomes the "All"
			// cover, and buckets of 5 and 3 give "All" a count of 8.
			if (TabListenerFactory.isGroupBySupported()) {
				if (cursor != null) {
					while (cursor.moveToNext()) {
						if (uri == null) {
							uri = Companion.getItemUri(cursor);
						}
						totalCount += cursor.getInt(cursor
								.getColumnIndexOrThrow("count"));
						Intrinsics.checkNotNullParameter(cursor, "cursor");
						int columnIndex = cursor.getColumnIndex("bucket_id");
						String bucketName = cursor.getString(cursor
								.getColumnIndexOrThrow("bucket_display_name"));
						Album album = new Album(cursor.getLong(columnIndex),
								Companion.getItemUri(cursor),
								bucketName == null ? "" : bucketName,
								cursor.getInt(cursor
										.getColumnIndexOrThrow("count")));
						albumList.add(album);
					}
				}
				// Added even when the cursor is null or empty, in which case it has a null URI and
				// a count of 0.
				albumList.add(new Album(-1, uri, "All",
						totalCount));
			} else {
				// Counts the items of each bucket by hand when the query cannot group them
				LongSparseArray<Integer> bucketIdMap = new LongSparseArray<>();
				// First pass tallies rows per bucket_id: rows in buckets A, B, A leave A=2 and
				// B=1.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						long bucketId = cursor
								.getLong(cursor.getColumnIndex("bucket_id"));
						Integer count = bucketIdMap.get(bucketId);
						bucketIdMap.put(bucketId,
								count == null ? 1 : count + 1);
					}
					// Second pass rewinds and adds each bucket at its first row. Under the
					// date_modified DESC order that row is the bucket's newest and gives its
					// cover, and the overall first row gives the "All" cover.
					if (cursor.moveToFirst()) {
						uri = Companion.getItemUri(cursor);
						Set<Long> bucketIdSet = new HashSet<>();
						do {
							long bucketId = cursor
									.getLong(cursor
											.getColumnIndexOrThrow("bucket_id"));
							if (!bucketIdSet.contains(bucketId)) {
								String bucketName = cursor
										.getString(cursor
												.getColumnIndexOrThrow("bucket_display_name"));
								Uri albumUri = Companion.getItemUri(cursor);
								// Never null, because the first pass counted every bucket_id the
								// second pass meets.
								Integer count = bucketIdMap.get(bucketId);
								if (TextUtils.isEmpty(bucketName)) {
									bucketName = "";
								}
								albumList.add(new Album(bucketId, albumUri, bucketName, count));
								bucketIdSet.add(bucketId);
								Intrinsics.checkNotNullExpressionValue(count, "count");
								totalCount += count;
							}
						} while (cursor.moveToNext());
					}
				}
				albumList.add(new Album(-1, uri, "All",
						totalCount));
			}
			if (cursor != null) {
				cursor.close();
			}
			return albumList;
		}
	}
}
