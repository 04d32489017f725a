/*
 * Holds the draft migrations and the two public entry points. isDraftNeedMigration checks a draft
 * JSON's ver against MIN_SUPPORT_VERSION. migrateDraft runs the shared MusesDraftMigrator on a new
 * thread, building it on first use, and reports the outcome through the callback. The one
 * migration, MIGRATION_OLD_TO_19, rebuilds the edit JSON by way of MusesCommonEditData and two
 * helpers.
 */
package com.iqiyi.muses.draft.migrate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.core.callback.IMusesDraftMigrationCallback;
import com.iqiyi.muses.data.common.MusesCommonEditData;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.MusesDraftContract;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.draft.helper.DraftDataMigrationHelper;
import com.iqiyi.muses.draft.helper.EditorDataMigrationHelper;
import com.iqiyi.muses.scrap.DebugLog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MusesDraftMigration {

    //当前草稿版本，低于此版本的草稿需要迁移
    public static final int MIN_SUPPORT_VERSION = 19;

    public static MusesDraftMigrator draftMigrator;

    public static final MusesDraftMigration INSTANCE = new MusesDraftMigration();

    private MusesDraftMigration() {
    }


    /**
     * Builds a migrator holding MIGRATION_OLD_TO_19 and stores it in the static field, so later
     * migrateDraft calls reuse it.
     */
    void init(){
        //配置Muses草稿迁移器
        MusesDraftMigrator draftMigrator = new MusesDraftMigrator();

        //从旧版本迁移到v19
        draftMigrator.addMigrations(CollectionsKt.listOf(MIGRATION_OLD_TO_19));

        this.draftMigrator = draftMigrator;
    }

    /**
     * 判断草稿是否需要迁移到当前版本
     *
     * @param draftStr 草稿实体json
     * @return true:需要迁移；false:已经是最新的，不需要迁移
     */
    public final boolean isDraftNeedMigration(String draftStr) {

        try {
            Integer verInt = StringsKt.toIntOrNull(((MuseTemplateBean.MuseTemplate) new Gson().fromJson(draftStr,
                    new TypeToken<MuseTemplateBean.MuseTemplate>() {
                    }.getType())).ver);

            // A missing or non-numeric ver counts as needing migration; e.g. "18" gives true and
            // "19" gives false.
            return verInt == null || verInt < MIN_SUPPORT_VERSION;
        } catch (Throwable e) {
            String localizedMessage = e.getLocalizedMessage();
            DebugLog.w("tryOrNull", localizedMessage == null ? "" : localizedMessage);
            // JSON that fails to parse also reports true.
            return true;
        }
    }


    /**
     * 在新线程中迁移草稿到当前版本
     *
     * @param businessType 业务类型
     * @param draftId 草稿ID
     * @param callback 迁移结果回调
     */
    public final void migrateDraft(final String businessType, final long draftId, final IMusesDraftMigrationCallback callback) {
        // Kotlin's thread(start, isDaemon, contextClassLoader, name, priority, block) starts a
        // non-daemon thread at once, and -1 keeps the default priority. Both callback methods are
        // called on that thread, not on the caller's.
        ThreadsKt.thread(true, false, null, null, -1,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        if (draftMigrator == null) {
                            init();
                        }
                        // startMigration also returns true when it finds no migration path, so
                        // success here does not mean anything was rewritten.
                        if (draftMigrator.startMigration(businessType,draftId)) {
                            callback.onMigrationSuccess();
                        } else {
                            callback.onMigrationFailure();
                        }
                        return Unit.INSTANCE;
                    }
                });
    }


    //----------------------Migrations----------------------
    public static final Migration MIGRATION_OLD_TO_19 = new Migration(0, 19) {
        // Start version 0 matches what MigrationOp reports for drafts whose ver is missing or
        // non-numeric. newDraft arrives from startMigration with an empty edit JSON, which this
        // method fills.
        @Override
        public boolean migrate(MusesDraftContract.IDraftMigrationPresenter migrationOperator, MusesDraftEntity oldDraft, MusesDraftEntity newDraft) {

            //1、老草稿json转换成commondata
            String draftStr = oldDraft.getEditEntityJson();
            MusesCommonEditData commonData = new MusesCommonEditData();
            commonData.deserializeFromJson(draftStr);
            //2、commondata转换成最新template
            MuseTemplateBean.MuseTemplate museTemplate = new MuseTemplateBean.MuseTemplate();
            // The template is stamped with the end version, 19, before the helpers fill it.
            museTemplate.ver = String.valueOf(getEndVersion());
            //2.1、解析草稿，转换成template
            DraftDataMigrationHelper.INSTANCE.commonData2TemplateData(commonData, museTemplate);
            //2.2、由编辑器迁移工具再处理template
            MuseTemplateBean.MuseTemplate museTemplate2 = EditorDataMigrationHelper.INSTANCE.parseDraftInMuseEditor(museTemplate);

            // A null result leaves newDraft's edit JSON empty and returns false, so startMigration
            // stops before writing anything back.
            if (museTemplate2 != null) {
                newDraft.setEditEntityJson(museTemplate2.serializeToJson());
                return true;
            } else {
                return false;
            }
        }
    };

//----------------------Migrations----------------------


}
