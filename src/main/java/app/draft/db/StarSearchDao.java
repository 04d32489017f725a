package app.draft.db;

import androidx.annotation.NonNull;

import app.model.params.StarSearchHistoryVO;

import java.util.List;

public interface StarSearchDao {

    /**
     * 保存搜索记录
     *
     * @param star StarSearchHistoryVO
     * @return row id
     */
    long insert(@NonNull StarSearchHistoryVO star);

    /**
     * 获取所有的显示搜索历史
     *
     * @return List<StarSearchHistoryVO>
     */
    List<StarSearchHistoryVO> getAll();

    /**
     * Deletes every stored star search entry. The table itself stays.
     */
    void clear();
}
