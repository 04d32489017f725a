/*
 * Wraps one stored draft for a single migration run. The constructor loads the draft by id once,
 * and getOldDraftVersion reads the version out of its edit JSON. The migrator hands each newly
 * built entity to setNewDraft, and writeNewDraftBack saves the last one handed in under the same
 * id.
 */
package com.iqiyi.muses.draft.migrate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.MusesDraftContract;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.scrap.DebugLog;

import kotlin.text.StringsKt;

public final class MigrationOp implements MusesDraftContract.IDraftMigrationPresenter {

    public final long draftId;

    //工程ID不会被迁移修改
    public MusesDraftEntity oldDraftEntity;
    public MusesDraftEntity newDraftEntity;

    public MigrationOp(long draftId) {
        this.draftId = draftId;
        // Loaded only here; getOldDraft keeps returning this same entity, so every step of a
        // multi-step path receives it.
        this.oldDraftEntity = MusesDraftManager.INSTANCE.getDraftById(draftId);
    }

    @Override
    public MusesDraftEntity getOldDraft() {
        return oldDraftEntity;
    }

    @Override
    public int getOldDraftVersion() {
        // -1 means no draft was found, which startMigration treats as failure; 0 means ver is
        // absent, non-numeric or the JSON fails to parse, e.g. ver "abc" gives 0.
        if (oldDraftEntity == null)
            return -1;
        Integer verInt = null;
        try {
            String versionStr = ((MuseTemplateBean.MuseTemplate) new Gson().fromJson(oldDraftEntity.getEditEntityJson(),
                    new TypeToken<MuseTemplateBean.MuseTemplate>() {
                    }.getType())).ver;
            verInt = StringsKt.toIntOrNull(versionStr);
        } catch (Throwable e) {
            String localizedMessage = e.getLocalizedMessage();
            DebugLog.w("tryOrNull", localizedMessage == null ? "" : localizedMessage);
        }

        if (verInt != null) {
            return verInt;
        }
        return 0;

    }

    @Override
    public void setNewDraft(MusesDraftEntity draftEntity) {
        this.newDraftEntity = draftEntity;
    }

    @Override
    public void writeNewDraftBack() {
        // Nothing is written if setNewDraft was never called.
        if (this.newDraftEntity != null) {
            MusesDraftManager.INSTANCE.updateDraftEntityById(this.draftId, this.newDraftEntity);
        }
    }

}
