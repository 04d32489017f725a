package app.draft.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableUtils;

public class DraftDbItemMapper extends LimitOffsetDataSource<DraftDbItem> {
    public DraftDbItemMapper(DraftDaoImpl.LatestDraftSourceFactory latestDraftSourceFactory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(db, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public List<DraftDbItem> convertRows(Cursor cursor) {
        int idIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "id");
        int titleIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "title");
        int hasTitleIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "hasTitle");
        int hashTagsIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "hashTags");
        int solicitActivityIdIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "solicit_activity_id");
        int jdActivityDataIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "jd_activity_data");
        int coverIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "cover");
        int typeIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "type");
        int durationIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "duration");
        int createdTimeIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "created_time");
        int updateTimeIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "update_time");
        int widthIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "width");
        int heightIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "height");
        int dataIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "data");
        int imageRatioInfosIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "imageRatioInfos");
        int coverTextStickIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "coverTextStick");
        int coverPicStickIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "coverPicStick");
        int originCoverPathIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "originCoverPath");
        int isPublishingIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "isPublishing");
        int materialFolderIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "material_folder");
        int versionIndex = DrawableUtils.getColumnIndexOrThrow(cursor, "version");
        ArrayList<DraftDbItem> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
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
            arrayList.add(new DraftDbItem(id, title, hasTitle, hashTags, solicitActivityId, jdActivityData, cover, type, duration, createdTime, updateTime, width, height, data, imageRatioInfos, coverTextStick, coverPicStick, originCoverPath, isPublishing, cursor.isNull(materialFolderIndex) ? null : cursor.getString(materialFolderIndex), cursor.getInt(versionIndex)));
        }
        return arrayList;
    }
}
