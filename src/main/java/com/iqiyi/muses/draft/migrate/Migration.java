package com.iqiyi.muses.draft.migrate;

import com.iqiyi.muses.draft.MusesDraftContract;
import com.iqiyi.muses.draft.MusesDraftEntity;

/**
 * One draft migration step from startVersion to endVersion. MusesDraftMigrator chains the
 * registered steps from a draft's version up to the current one.
 */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public final int getStartVersion() {
        return startVersion;
    }

    public final int getEndVersion() {
        return endVersion;
    }

    /**
     * Fills newDraft from oldDraft; false stops the migration and nothing is written back.
     */
    public abstract boolean migrate(MusesDraftContract.IDraftMigrationPresenter migrationOperator,
                                    MusesDraftEntity oldDraft, MusesDraftEntity newDraft);
}
