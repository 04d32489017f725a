/*
 * Turns rows of a paged draft query into DraftDbItem objects for Room's LimitOffsetDataSource. The
 * base class runs the query with LIMIT and OFFSET for each requested range and hands the resulting
 * cursor to convertRows. convertRows resolves every column index by name once and then builds one
 * item per row. Column names mix snake case and camel case, and each value must land in its exact
 * constructor argument position.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class DraftDbItemMapper extends LimitOffsetDataSource<DraftDbItem> {
    /**
     * Forwards the database, query, transaction flag, observer flag and table names to the base
     * class, whose invalidation tracking watches those tables.
     */
    public DraftDbItemMapper(DraftDaoImpl.LatestDraftSourceFactory latestDraftSourceFactory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(db, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public List<DraftDbItem> convertRows(Cursor cursor) {
        // Indexes are looked up once per call rather than per row; getColumnIndexOrThrow throws
        // IllegalArgumentException when a column is missing, for example jd_activity_data on a
        // schema that Migration19To20 has not yet reached.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int hasTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasTitle");
        int hashTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hashTags");
        int solicitActivityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "solicit_activity_id");
        int jdActivityDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jd_activity_data");
        int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
        int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
        int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
        int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        int imageRatioInfosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageRatioInfos");
        int coverTextStickIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverTextStick");
        int coverPicStickIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPicStick");
        int originCoverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originCoverPath");
        int isPublishingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPublishing");
        int materialFolderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_folder");
        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
        // Sized from getCount so filling a full page never grows the list; an empty cursor yields
        // an empty list.
        ArrayList<DraftDbItem> arrayList = new ArrayList<>(cursor.getCount());
        // moveToNext advances from before the first row and stops after the last; the cursor is
        // not closed here, so closing it is the caller's job.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            // Text columns are checked with isNull first so that a SQL NULL becomes a Java null.
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            // Booleans are stored as integers: 0 reads as false and any other value, such as 1 or
            // 2, reads as true.
            boolean hasTitle = cursor.getInt(hasTitleIndex) != 0;
            String hashTags = cursor.isNull(hashTagsIndex) ? null : cursor.getString(hashTagsIndex);
            long solicitActivityId = cursor.getLong(solicitActivityIdIndex);
            String jdActivityData = cursor.isNull(jdActivityDataIndex) ? null : cursor.getString(jdActivityDataIndex);
            String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
            int type = cursor.getInt(typeIndex);
            int duration = cursor.getInt(durationIndex);
            long createdTime = cursor.getLong(createdTimeIndex);
            long updateTime = cursor.getLong(updateTimeIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
            String imageRatioInfos = cursor.isNull(imageRatioInfosIndex) ? null : cursor.getString(imageRatioInfosIndex);
            String coverTextStick = cursor.isNull(coverTextStickIndex) ? null : cursor.getString(coverTextStickIndex);
            String coverPicStick = cursor.isNull(coverPicStickIndex) ? null : cursor.getString(coverPicStickIndex);
            String originCoverPath = cursor.isNull(originCoverPathIndex) ? null : cursor.getString(originCoverPathIndex);
            boolean isPublishing = cursor.getInt(isPublishingIndex) != 0;
            // The material_folder and version values are read inline. The argument order must stay
            // in step with the DraftDbItem constructor, since several neighbouring parameters
            // share a type and a swap would still compile.
            arrayList.add(new DraftDbItem(id, title, hasTitle, hashTags, solicitActivityId, jdActivityData, cover, type, duration, createdTime, updateTime, width, height, data, imageRatioInfos, coverTextStick, coverPicStick, originCoverPath, isPublishing, cursor.isNull(materialFolderIndex) ? null : cursor.getString(materialFolderIndex), cursor.getInt(versionIndex)));
        }
        return arrayList;
    }
}
