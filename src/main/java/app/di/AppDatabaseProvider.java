/*
 * Dagger factory that builds the Room database AppDb from the Application given by appProvider. It
 * registers an ordered chain of twenty schema migrations, so an older database on disk is upgraded
 * step by step to the current schema instead of failing to open.
 */
package app.di;

import android.app.Application;

import androidx.room.Room;
import androidx.room.migration.Migration;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.DraftMigration17To18;
import app.draft.db.ExtractExternalMusicMigration14To15;
import app.draft.db.ExtractMusicMigration12To13;
import app.draft.db.Migration10To11;
import app.draft.db.Migration11To12;
import app.draft.db.Migration15To16;
import app.draft.db.Migration16To17;
import app.draft.db.Migration19To20;
import app.draft.db.Migration1To2;
import app.draft.db.Migration20To21;
import app.draft.db.Migration2To3;
import app.draft.db.Migration3To4;
import app.draft.db.Migration4To5;
import app.draft.db.Migration5To6;
import app.draft.db.Migration6To7;
import app.draft.db.Migration7To8;
import app.draft.db.Migration8To9;
import app.draft.db.Migration9To10;
import app.draft.db.MixAiClipSearchHistoryMigration13To14;
import app.draft.db.UserMigration18To19;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class AppDatabaseProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<Application> appProvider;

  public AppDatabaseProvider(DatabaseModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    // The chain must run 1→2 through 20→21 with no gap, and its last end version must equal the 21
    // that AppDb_Impl hands to AppDbOpenDelegate. A new migration means updating this array and
    // that version together.
    Migration[] migrations = {Migration1To2.INSTANCE, Migration2To3.INSTANCE, Migration3To4.INSTANCE,
        Migration4To5.INSTANCE, Migration5To6.INSTANCE, Migration6To7.INSTANCE, Migration7To8.INSTANCE,
        Migration8To9.INSTANCE, Migration9To10.INSTANCE, Migration10To11.INSTANCE, Migration11To12.INSTANCE,
        ExtractMusicMigration12To13.INSTANCE, MixAiClipSearchHistoryMigration13To14.INSTANCE,
        ExtractExternalMusicMigration14To15.INSTANCE, Migration15To16.INSTANCE, Migration16To17.INSTANCE,
        DraftMigration17To18.INSTANCE, UserMigration18To19.INSTANCE, Migration19To20.INSTANCE,
        Migration20To21.INSTANCE};
    // Each get() call builds a new AppDb over this fixed file name. Room runs the migrations when
    // the database is first opened, following a path from the stored version. For example, a
    // device at version 14 runs the seven steps 14→15 through 20→21 in order. No destructive
    // fallback is set, so if a step is missing from the stored version, opening throws rather than
    // wiping data.
    AppDb db = Room.databaseBuilder(application, AppDb.class, "zenvaro.db").addMigrations(migrations).build();
    return db;
  }
}
