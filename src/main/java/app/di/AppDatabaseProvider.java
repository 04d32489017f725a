package app.di;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.AutoCloser;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.SQLiteCopyOpenHelper;
import androidx.room.TransactionExecutor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.iqiyi.fry.db.AppDb;
import com.iqiyi.fry.db.AppDb_Impl;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.draft.db.AiClipSearchDao;
import app.draft.db.AppDbOpenDelegate;
import app.draft.db.CacheEntryDao;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ConversationDao;
import app.draft.db.DraftDao;
import app.draft.db.DraftMigration17To18;
import app.draft.db.ExtractExternalMusicMigration14To15;
import app.draft.db.ExtractMusicDao;
import app.draft.db.ExtractMusicDao2;
import app.draft.db.ExtractMusicDao3;
import app.draft.db.ExtractMusicMigration12To13;
import app.draft.db.H5SharePicDao;
import app.draft.db.LibraryDao;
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
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.ObservableHistoryDao;
import app.draft.db.PublishDao;
import app.draft.db.SearchHistoryDao;
import app.draft.db.SearchHistoryDao2;
import app.draft.db.StarSearchDao;
import app.draft.db.TagSearchDao;
import app.draft.db.UserDao;
import app.draft.db.UserDao2;
import app.draft.db.UserMigration18To19;
import app.helpers.Helpers;
import app.history.HistoryDao;
import app.util.ViewUtils2;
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
    // Room rejects a blank file name; an in-memory database needs a different builder rather than
    // an empty name here.
    if ("zenvaro.db".trim().length() == 0) {
      throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
    }
    RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
    RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
    // The chain must run 1→2 through 20→21 with no gap, and its last end version must equal the 21
    // passed to AppDbOpenDelegate below. A new migration means updating this array, the loop bound
    // and that version together.
    Migration[] migrations = {Migration1To2.INSTANCE, Migration2To3.INSTANCE, Migration3To4.INSTANCE,
        Migration4To5.INSTANCE, Migration5To6.INSTANCE, Migration6To7.INSTANCE, Migration7To8.INSTANCE,
        Migration8To9.INSTANCE, Migration9To10.INSTANCE, Migration10To11.INSTANCE, Migration11To12.INSTANCE,
        ExtractMusicMigration12To13.INSTANCE, MixAiClipSearchHistoryMigration13To14.INSTANCE,
        ExtractExternalMusicMigration14To15.INSTANCE, Migration15To16.INSTANCE, Migration16To17.INSTANCE,
        DraftMigration17To18.INSTANCE, UserMigration18To19.INSTANCE, Migration19To20.INSTANCE,
        Migration20To21.INSTANCE};
    HashSet migrationVersions = new HashSet<>();
    for (int i = 0; i < 20; i++) {
      Migration migration = migrations[i];
      migrationVersions.add(migration.startVersion);
      migrationVersions.add(migration.endVersion);
    }
    // Migrations are looked up by start and end version when an older file is opened; a missing
    // step makes the upgrade fail.
    migrationContainer.addMigrations(migrations);
    Executor queryExecutor;
    Executor transactionExecutor = queryExecutor = ArchTaskExecutor.sIOThreadExecutor;
    FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
    DatabaseConfiguration configuration = new DatabaseConfiguration(application, "zenvaro.db", openHelperFactory,
        migrationContainer, null, false, journalMode.resolve(application), queryExecutor, transactionExecutor,
        null, false, true, null, null, null, null, null, null);

    // Resolve the generated implementation class by name.
    String packageName = AppDb.class.getPackage().getName();
    // Example: package "com.iqiyi.fry.db" and canonical name "com.iqiyi.fry.db.AppDb" leave
    // "AppDb", which becomes "AppDb_Impl". A nested Outer.Inner would become "Outer_Inner_Impl".
    String canonicalName = AppDb.class.getCanonicalName();
    String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
        .replace('.', '_') + "_Impl";
    Object instance;
    try {
      // The class is loaded and initialized with AppDb's own class loader and needs an accessible
      // no-argument constructor.
      instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
          AppDb.class.getClassLoader()).newInstance();
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(Helpers.stringBuilder("cannot find implementation for ")
          .append(AppDb.class.getCanonicalName()).append(". ").append(implName).append(" does not exist").toString());
    } catch (IllegalAccessException e) {
      throw new RuntimeException(Helpers.stringBuilder("Cannot access the constructor")
          .append(AppDb.class.getCanonicalName()).toString());
    } catch (InstantiationException e) {
      throw new RuntimeException(Helpers.stringBuilder("Failed to create an instance of ")
          .append(AppDb.class.getCanonicalName()).toString());
    }
    RoomDatabase database = (RoomDatabase) instance;
    // AppDbOpenDelegate takes the concrete AppDb_Impl, so the loaded class must be exactly that
    // type or this cast throws.
    AppDb_Impl impl = (AppDb_Impl) database;
    // The two hashes are checked against the one stored in the file when it is opened; a schema
    // change without new hashes makes opening fail.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new AppDbOpenDelegate(impl, 21),
        "0f4f15f43c188fc07f84084db986b956", "9a88954b96b9fd54df4684a5cef0d789");
    Context context = configuration.context;
    String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    SupportSQLiteOpenHelper.Configuration helperConfiguration =
        new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false);
    // Creating the helper does not open the file; that happens on first database access.
    database.mOpenHelper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);

    // Match the required auto migration specs against the configured ones.
    HashSet requiredSpecs = new HashSet<>();
    BitSet usedSpecs = new BitSet();
    Iterator iterator = requiredSpecs.iterator();
    while (true) {
      boolean hasNext = iterator.hasNext();
      int foundIndex = -1;
      if (!hasNext) {
        break;
      }
      Class specClass = (Class) iterator.next();
      // Searching from the end means the last configured spec that is assignable to the required
      // class is used.
      for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
        if (specClass.isAssignableFrom(configuration.autoMigrationSpecs.get(i).getClass())) {
          usedSpecs.set(i);
          foundIndex = i;
          break;
        }
      }
      if (foundIndex < 0) {
        throw new IllegalArgumentException(Helpers.stringBuilder("A required auto migration spec (")
            .append(specClass.getCanonicalName()).append(") is missing in the database configuration.").toString());
      }
      database.mAutoMigrationSpecs.put(specClass, configuration.autoMigrationSpecs.get(foundIndex));
    }
    // Every configured spec must have been claimed above; any unclaimed spec stops the build.
    for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
      if (!usedSpecs.get(i)) {
        throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
      }
    }
    // An auto migration is added only where no manual migration already starts at that version, so
    // manual ones win.
    for (Migration autoMigration : Arrays.asList(new Migration[0])) {
      if (!Collections.unmodifiableMap(configuration.migrationContainer.mMigrations)
          .containsKey(autoMigration.startVersion)) {
        configuration.migrationContainer.addMigration(autoMigration);
      }
    }
    // Each wrapper is only found when the open helper wraps that type; otherwise these steps are
    // skipped.
    SQLiteCopyOpenHelper copyOpenHelper = database.unwrapOpenHelper(SQLiteCopyOpenHelper.class, database.mOpenHelper);
    if (copyOpenHelper != null) {
      copyOpenHelper.mDatabaseConfiguration = configuration;
    }
    AutoClosingRoomOpenHelper autoClosingOpenHelper =
        database.unwrapOpenHelper(AutoClosingRoomOpenHelper.class, database.mOpenHelper);
    if (autoClosingOpenHelper != null) {
      AutoCloser autoCloser = autoClosingOpenHelper.mAutoCloser;
      database.mAutoCloser = autoCloser;
      InvalidationTracker tracker = database.mInvalidationTracker;
      tracker.mAutoCloser = autoCloser;
      // The tracker is told when the auto-closer closes the database, so its state is reset before
      // the next use.
      autoCloser.mOnAutoCloseCallback = () -> tracker.onAutoCloseCallback();
    }
    // WAL is enabled only when the resolved journal mode is WRITE_AHEAD_LOGGING.
    boolean writeAheadLogging = configuration.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
    database.mOpenHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
    database.mCallbacks = configuration.callbacks;
    database.mQueryExecutor = configuration.queryExecutor;
    database.mTransactionExecutor = new TransactionExecutor(configuration.transactionExecutor);
    database.mAllowMainThreadQueries = configuration.allowMainThreadQueries;
    Intent serviceIntent = configuration.multiInstanceInvalidationServiceIntent;
    // Multi-instance invalidation is set up only when a service intent is configured; the client
    // is built for its side effects and no reference is kept.
    if (serviceIntent != null) {
      InvalidationTracker tracker = database.mInvalidationTracker;
      Context serviceContext = configuration.context;
      String serviceName = configuration.name;
      new MultiInstanceInvalidationClient(serviceContext, serviceName, serviceIntent, tracker,
          tracker.mDatabase.mQueryExecutor);
    }

    // Required type converters per DAO.
    HashMap map = new HashMap<>();
    map.put(HistoryDao.class, Collections.emptyList());
    map.put(ConversationDao.class, Collections.emptyList());
    map.put(ObraVexSearchHistoryDao.class, Collections.emptyList());
    map.put(CacheEntryDao.class, Collections.emptyList());
    Class<H5SharePicDao> h5SharePicDaoClass = H5SharePicDao.class;
    Class<ObservableHistoryDao> observableHistoryDaoClass = ObservableHistoryDao.class;
    Class<UserDao> userDaoClass = UserDao.class;
    Class<ExtractMusicDao3> extractMusicDao3Class = ExtractMusicDao3.class;
    Class<UserDao2> userDao2Class = UserDao2.class;
    map.put(ConversationChatMsgDao.class,
        Helpers.putEntries(map, userDao2Class,
        Helpers.putEntries(map, extractMusicDao3Class,
        Helpers.putEntries(map, userDaoClass,
        Helpers.putEntries(map, observableHistoryDaoClass,
            Helpers.putEntries(map, h5SharePicDaoClass, Collections.emptyList(), StarSearchDao.class,
                PublishDao.class), SearchHistoryDao.class,
        LibraryDao.class), TagSearchDao.class, AiClipSearchDao.class), SearchHistoryDao2.class,
            ExtractMusicDao2.class), DraftDao.class,
        ExtractMusicDao.class));
    BitSet usedConverters = new BitSet();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      Class daoClass = (Class) entry.getKey();
      for (Class converterClass : (List<Class>) entry.getValue()) {
        // Searching from the end means the last assignable converter wins. The same instance is
        // stored for every DAO that needs that class.
        int i = configuration.typeConverters.size() - 1;
        while (true) {
          if (i < 0) {
            // The index is forced to -1 so the check below treats this as a missing converter.
            i = -1;
            break;
          }
          if (converterClass.isAssignableFrom(configuration.typeConverters.get(i).getClass())) {
            usedConverters.set(i);
            break;
          }
          i--;
        }
        if (i < 0) {
          throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
              + daoClass.getCanonicalName() + " is missing in the database configuration.");
        }
        database.mTypeConverters.put(converterClass, configuration.typeConverters.get(i));
      }
    }
    // A configured converter that no DAO requires stops the build.
    for (int i = configuration.typeConverters.size() - 1; i >= 0; i--) {
      if (!usedConverters.get(i)) {
        Object converter = configuration.typeConverters.get(i);
        throw new IllegalArgumentException("Unexpected type converter " + converter
            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
      }
    }
    AppDb db = (AppDb) database;
    ViewUtils2.checkNotNull(db);
    return db;
  }
}
