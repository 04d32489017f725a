/*
 * Turns the cursor for each page into a list of DraftDbItem, so DraftDaoImpl's list factory can
 * feed jd_draft rows to paging. The LimitOffsetDataSource superclass runs the query with a limit
 * and offset for each page and calls convertRows with the resulting cursor; this class only maps
 * columns to fields.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public class DraftListLoader extends LimitOffsetDataSource<DraftDbItem> {

    /**
     * Passes the database, query, flags and observed tables straight through to
     * LimitOffsetDataSource.
     */
    public DraftListLoader(DraftDaoImpl.DraftSourceFactory draftSourceFactory, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, boolean observeTables, String... tables) {
        super(roomDatabase, roomSQLiteQuery, inTransaction, observeTables, tables);
    }

    /**
     * Called by the superclass with a cursor positioned before the first row of one page. This
     * method reads the cursor but does not close it.
     */
    @Override
    public List<DraftDbItem> convertRows(Cursor cursor) {
        // Column indexes are resolved once per page rather than once per row. A missing column
        // throws before any row is read.
        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int hasTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasTitle");
        int hashTagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hashTags");
        int solicitActivityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "solicit_activity_id");
        int jdActivityDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "jd_activity_data");
        int coverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
        int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
        int updateTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
        int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
        int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
        int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        int imageRatioInfosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageRatioInfos");
        int coverTextStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverTextStick");
        int coverPicStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverPicStick");
        int originCoverPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originCoverPath");
        int isPublishingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPublishing");
        int materialFolderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "material_folder");
        int versionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "version");
        // The list is presized to the page's row count, for example 20 for a page of 20 rows, so
        // adding never has to grow it.
        ArrayList<DraftDbItem> list = new ArrayList<>(cursor.getCount());
        // moveToNext from the starting position visits every row once in query order, which for
        // DraftSourceFactory is newest update_time first. An empty page yields an empty list, not
        // null.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
            // A stored integer reads as true for any nonzero value and as false only for 0.
            boolean hasTitle = cursor.getInt(hasTitleColumn) != 0;
            String hashTags = cursor.isNull(hashTagsColumn) ? null : cursor.getString(hashTagsColumn);
            long solicitActivityId = cursor.getLong(solicitActivityIdColumn);
            String jdActivityData = cursor.isNull(jdActivityDataColumn) ? null : cursor.getString(jdActivityDataColumn);
            String cover = cursor.isNull(coverColumn) ? null : cursor.getString(coverColumn);
            int type = cursor.getInt(typeColumn);
            int duration = cursor.getInt(durationColumn);
            long createdTime = cursor.getLong(createdTimeColumn);
            long updateTime = cursor.getLong(updateTimeColumn);
            int width = cursor.getInt(widthColumn);
            int height = cursor.getInt(heightColumn);
            String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
            String imageRatioInfos = cursor.isNull(imageRatioInfosColumn) ? null : cursor.getString(imageRatioInfosColumn);
            String coverTextStick = cursor.isNull(coverTextStickColumn) ? null : cursor.getString(coverTextStickColumn);
            String coverPicStick = cursor.isNull(coverPicStickColumn) ? null : cursor.getString(coverPicStickColumn);
            String originCoverPath = cursor.isNull(originCoverPathColumn) ? null : cursor.getString(originCoverPathColumn);
            boolean isPublishing = cursor.getInt(isPublishingColumn) != 0;
            String materialFolder = cursor.isNull(materialFolderColumn) ? null : cursor.getString(materialFolderColumn);
            int version = cursor.getInt(versionColumn);
            // Constructor arguments follow the table's column order and must track any change to
            // the DraftDbItem constructor.
            list.add(new DraftDbItem(id, title, hasTitle, hashTags, solicitActivityId, jdActivityData, cover, type, duration, createdTime, updateTime, width, height, data, imageRatioInfos, coverTextStick, coverPicStick, originCoverPath, isPublishing, materialFolder, version));
        }
        return list;
    }
}
