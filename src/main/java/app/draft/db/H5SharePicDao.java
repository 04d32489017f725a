package app.draft.db;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface H5SharePicDao {

    /**
     * 保存分享记录
     *
     * @param history H5SharePic
     * @return row id
     */
    long insert(@NonNull H5SharePic history);

    /**
     * 更新分享记录
     *
     * @param history H5SharePic
     */
    void update(H5SharePic history);

    /**
     * Exact match on all three values. A null argument matches no row, because SQL equality with
     * NULL is never true.
     */
    List<H5SharePic> queryByFeedUidFingerPrint(
            @NotNull String feedId,
            @NotNull String uid,
            @NotNull String fingerPrint
    );

}
