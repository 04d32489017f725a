/*
 * Registers draft migrations and runs them for one draft. addMigrations files each Migration into
 * MigrationContainer, a two-level map from start version to end version. startMigration reads the
 * draft's version through a new MigrationOp and asks the container for a chain up to
 * MusesDraftMigration.MIN_SUPPORT_VERSION. It runs each step on a newly built entity and writes
 * back only if every step succeeds. The method is synchronized, so runs happen one at a time and
 * migrationOperator belongs to the run in progress.
 */
package com.iqiyi.muses.draft.migrate;

import androidx.collection.SparseArrayCompat;

import com.iqiyi.muses.draft.MusesDraftContract;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Muses草稿迁移管理器
 */
public final class MusesDraftMigrator implements MusesDraftContract.IDraftMigrationRegistration {

    /**
     * Every start and end version passed to addMigrations, in insertion order.
     */
    public final Set<Integer> migrationStartAndEndVersions = new LinkedHashSet<>();

    public final Set<Integer> migrationsNotRequiredFrom = new LinkedHashSet<>();

    public final MigrationContainer migrationContainer = new MigrationContainer();

    /**
     * Replaced at the start of each startMigration call.
     */
    public MusesDraftContract.IDraftMigrationPresenter migrationOperator;

    public MusesDraftMigrator() {
    }

    //--------------------草稿迁移配置注册开始--------------------
    @Override
    public void addMigrations(List<? extends Migration> migrations) {
        for (Migration migration : migrations) {
            this.migrationStartAndEndVersions.add(migration.getStartVersion());
            this.migrationStartAndEndVersions.add(migration.getEndVersion());
        }
        this.migrationContainer.addMigrations(migrations);
    }

    @Override
    public void fallbackToDestructiveMigrationFrom(int... startVersions) {
        this.migrationsNotRequiredFrom.addAll(ArraysKt.toList(startVersions));
    }

    @Override
    public void fallbackToDestructiveMigration() {
        //do nothing
    }
    //--------------------草稿迁移配置注册结束--------------------


    /**
     * 开始草稿迁移，草稿迁移的通用入口
     *
     * @param businessType 业务类型
     * @param draftId 草稿ID
     * @return true:迁移成功 false:迁移失败
     */
    @Override
    public synchronized boolean startMigration(String businessType, long draftId) {
        //获取当前草稿迁移操作器
        migrationOperator = new MigrationOp(draftId);
        // -1 means MigrationOp found no stored draft for the id.
        int oldDraftVersion = migrationOperator.getOldDraftVersion();
            if (oldDraftVersion < 0) {
                DebugLog.e("MUSES-CORE-Draft","Draft migration failure, business: " + businessType + ", draft id: " + draftId + ", cannot find old draft");
                return false;
            }
            // An empty path means the draft is already at the target or no chain leads there;
            // either way the method returns true without writing.
            List<Migration> migrationPath = migrationContainer.findMigrationPath(oldDraftVersion /* 出发 原草稿版本 */,  MusesDraftMigration.MIN_SUPPORT_VERSION /* 目标 最新草稿版本 */);
            if (!migrationPath.isEmpty()) {
                boolean success = false;
                try {
                    for (Migration migration : migrationPath) {
                        MusesDraftEntity oldDraft;
                        // MigrationOp hands back the entity it loaded once, so each step starts
                        // from the stored draft, not from the previous step's output.
                        if ((oldDraft = migrationOperator.getOldDraft()) == null) {
                            DebugLog.e("MUSES-CORE-Draft","Draft not found, business: " + businessType + ", draft id: " + draftId);
                            return false;
                        }

                        MuseMediaInfo outputMediaInfo = oldDraft.getOutputMediaInfo();
                        // Keeps the old id, stage, business type, both publish JSON fields and a
                        // copy of the output media info, and takes the current time. The edit JSON
                        // and the map start empty for the migration to fill.
                        MusesDraftEntity newDraft = new MusesDraftEntity(oldDraft.getDraftId(),
                                0, oldDraft.getStage(), oldDraft.getBusinessType(), CommonExtensionsKt.getNow(), 0L,
                                "", oldDraft.getPublishEntityJson(), outputMediaInfo == null ? null : outputMediaInfo.copy(), oldDraft.getMusesPublishEntityJson(), new java.util.LinkedHashMap<>());

                        // Registered before migrate runs, so writeNewDraftBack saves this entity
                        // if the whole path completes.
                        migrationOperator.setNewDraft(newDraft);
                        // A false result aborts the path; nothing has been written yet, so the
                        // stored draft is left as it was.
                        if (!migration.migrate(migrationOperator, oldDraft, newDraft)) {
                            DebugLog.e("MUSES-CORE-Draft","Draft migration failure, business: " + businessType + ", draft id: " + draftId);
                            return false;
                        }
                    }
                    migrationOperator.writeNewDraftBack();
                    success = true;
                } catch (Throwable e) {
                    String localizedMessage = e.getLocalizedMessage();
                    DebugLog.w("runSafe", localizedMessage == null ? "" : localizedMessage);
                }
                if (!success) {
                    DebugLog.e("MUSES-CORE-Draft","Draft migration failure, business: " + businessType + ", draft id: " + draftId);
                }
                return success;
            }
        return true;
    }

    /**
     * Migrations keyed by start version, then by end version. SparseArrayCompat keeps its keys in
     * ascending order, and the path search relies on that order to try the longest jump first.
     */
    public static final class MigrationContainer {
        public final SparseArrayCompat<SparseArrayCompat<Migration>> migrations = new SparseArrayCompat<>(10);

        private void addMigration(Migration migration) {
            int start = migration.getStartVersion();
            int end = migration.getEndVersion();
            SparseArrayCompat<Migration> targetMap = migrations.get(start);
            if (targetMap == null) {
                targetMap = new SparseArrayCompat<>(10);
                migrations.put(start, targetMap);
            }
            // A second migration with the same start and end replaces the first, with a warning.
            Migration previous = targetMap.get(end);
            if (previous != null) {
                DebugLog.w("MUSES-CORE-Draft", "Overriding migration " + previous + " with " + migration);
            }
            targetMap.put(end, migration);
        }

        public final void addMigrations(List<? extends Migration> migrations) {
            for (Migration migration : migrations) {
                addMigration(migration);
            }
        }

        public final List<Migration> findMigrationPath(int start, final int end) {
            if (start == end) {
                return Collections.emptyList();
            }
            final boolean migrateUp = end > start;
            return findUpMigrationPath(new ArrayList<Migration>(), migrateUp, start, end);
        }

        private List<Migration> findUpMigrationPath(List<Migration> result, boolean isUp, int start, int end) {
            // Upgrades scan end keys from the highest down and downgrades from the lowest up, so
            // each step takes the end version closest to the target without passing it.
            final int stepDirection = isUp ? -1 : 1;
            for (int i = start; isUp ? i < end : i > end; ) {
                SparseArrayCompat<Migration> targetNodes = migrations.get(i);
                // No migration starts at the current version, so no chain exists and the result is
                // empty.
                if (targetNodes == null) {
                    return Collections.emptyList();
                }
                // get all nodes connected to this end
                int size = targetNodes.size();
                boolean found = false;
                for (int j = isUp ? size - 1 : 0; isUp ? j >= 0 : j < size; j += stepDirection) {
                    int targetVersion = targetNodes.keyAt(j);
                    // Upgrades accept i+1 <= target <= end, and downgrades accept end <= target <
                    // i. Example: start 0, end 19, with only 0→19 registered: at i = 0 the key 19
                    // passes, the step is added, i becomes 19 and the loop ends with one
                    // migration.
                    if (!(isUp ? i + 1 > targetVersion || end < targetVersion : end > targetVersion || i <= targetVersion)) {
                        result.add(targetNodes.valueAt(j));
                        i = targetVersion;
                        found = true;
                        break;
                    }
                }
                // A dead end also gives an empty list, so a partial chain is never returned.
                if (!found) {
                    return Collections.emptyList();
                }
            }
            return result;
        }
    }

}
