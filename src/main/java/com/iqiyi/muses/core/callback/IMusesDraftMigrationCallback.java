package com.iqiyi.muses.core.callback;

/**
 * 草稿迁移事件回调
 */
public interface IMusesDraftMigrationCallback {

    /**
     * 成功
     */
    void onMigrationSuccess();

    /**
     * 失败
     */
    void onMigrationFailure();
}
