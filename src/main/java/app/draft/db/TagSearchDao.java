package app.draft.db;

import androidx.annotation.NonNull;

import app.model.params.TagSearchHistoryVO;

import java.util.List;

public interface TagSearchDao {

    /**
     * 保存搜索记录
     *
     * @param tag TagSearchHistoryVO
     * @return row id
     */
    long insert(@NonNull TagSearchHistoryVO tag);

    /**
     * 获取所有的显示搜索历史
     *
     * @return List<TagSearchHistoryVO>
     */
    List<TagSearchHistoryVO> getAll();

    /**
     * Deletes every stored tag search entry. The table itself stays.
     */
    void clear();

}
