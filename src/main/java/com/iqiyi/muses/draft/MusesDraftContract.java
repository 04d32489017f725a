/*
 * Draft schema contract: the current draft version, how migrations are registered and started, and
 * how one migration step reads the old draft and hands back the new one.
 */
package com.iqiyi.muses.draft;

import com.iqiyi.muses.draft.migrate.Migration;

import java.util.List;

public interface MusesDraftContract {
    /**
     * Must match Companion.DRAFT_VERSION below, so change both together.
     */
    int DRAFT_VERSION = 19;
    Companion companion = Companion.$$INSTANCE;


    public interface IDraftMigrationRegistration {

        void addMigrations(List<? extends Migration> migrations);

        void fallbackToDestructiveMigration();

        void fallbackToDestructiveMigrationFrom(int... oldVersions);

        /**
         * Migrates the database at dbPath from fromVersion and reports the result as a boolean.
         */
        boolean startMigration(String dbPath, long fromVersion);
    }

    interface IDraftMigrationPresenter {
        MusesDraftEntity getOldDraft();

        int getOldDraftVersion();

        void setNewDraft(MusesDraftEntity draftEntity);

        void writeNewDraftBack();
    }

    public final static class Companion {
        public static final Companion $$INSTANCE = new Companion();
        public static final int DRAFT_VERSION = 19;
    }
}
