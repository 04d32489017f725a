/*
 * Room-backed store for the user table. One INSERT OR REPLACE statement writes UserInfoVO objects,
 * and one shared DELETE empties the table. Two readers map the first row of SELECT * FROM user
 * LIMIT 1 back to a UserInfoVO, or to null when there is none. The blocking write methods open
 * their own transactions, while the suspend variants hand a Callable to CoroutinesRoom.execute,
 * which runs it and resumes the continuation. liveRecord re-runs its query whenever the
 * invalidation tracker sees the user table change. The insert binding and both readers must agree
 * on the same 26 column names and their order.
 */
package app.repository.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.user.model.UserInfoVO;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class UserDaoImpl implements UserLocalStore {
    /**
     * Supplies connections, transactions and the invalidation tracker. insertRecord,
     * insertRecordSuspend and clear each open and close a transaction on it.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused for every insert. Room's adapter acquires and releases its compiled
     * statement around each insertAndReturnId call.
     */
    public final EntityInsertionAdapter<UserInfoVO> insertAdapter;

    /**
     * Shared statement for emptying the table. Every acquire must be paired with a release, as
     * clear does in its finally block.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only the statement wrappers are created here. No SQL runs until a method acquires one of
     * them.
     */
    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserInfoVO>(database) {
            // Placeholders are 1-based and follow the column list in createQuery exactly: uid is 1
            // and user_ip is 26. Adding or reordering a field means changing both places and both
            // readers. Nullable fields get SQL NULL when they are null.
            @Override
            public void bind(SupportSQLiteStatement statement, UserInfoVO user) {
                // uid is bound with no null branch, unlike the text and boxed fields that follow
                // it.
                statement.bindLong(1, user.uid);
                if (user.nickName == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, user.nickName);
                }
                if (user.userIcon == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, user.userIcon);
                }
                if (user.userMemo == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, user.userMemo);
                }
                if (user.gender == null) {
                    statement.bindNull(5);
                }
                else {
                    // Boxed Integer fields are unboxed and widened to long only after the null
                    // check, which avoids an unboxing NullPointerException.
                    statement.bindLong(5, user.gender);
                }
                if (user.age == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindLong(6, user.age);
                }
                // applyStatus and applyVerifyState have no null branch and go straight in as long
                // values.
                statement.bindLong(7, user.applyStatus);
                statement.bindLong(8, user.applyVerifyState);
                if (user.birthday == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, user.birthday);
                }
                if (user.city == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, user.city);
                }
                if (user.province == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, user.province);
                }
                // A nullable Boolean is stored as a three-state integer: null stays NULL, true
                // becomes 1 and false becomes 0. Both readers turn any nonzero value back into
                // true.
                final Integer _tmp;
                if (user.pUgcUser == null) {
                    _tmp = null;
                }
                else {
                    _tmp = (user.pUgcUser) ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindLong(12, _tmp);
                }
                if (user.constellation == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindString(13, user.constellation);
                }
                // Columns 14 to 18 hold boxed counters as longs. Field and column names differ:
                // likedCount goes to `liked` and likeCount goes to `like`, so map them by
                // position, not by name.
                if (user.likedCount == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindLong(14, user.likedCount);
                }
                if (user.followedCount == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindLong(15, user.followedCount);
                }
                if (user.followingCount == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindLong(16, user.followingCount);
                }
                if (user.videoCount == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindLong(17, user.videoCount);
                }
                if (user.likeCount == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindLong(18, user.likeCount);
                }
                // medalIdList is written as one text value, with no splitting or encoding here.
                if (user.medalIdList == null) {
                    statement.bindNull(19);
                }
                else {
                    statement.bindString(19, user.medalIdList);
                }
                // wallet is bound without a null branch.
                statement.bindLong(20, user.wallet);
                // The non-null boolean for column 21 is written as 1 or 0. Unlike pUgcUser, it can
                // never be NULL.
                final int _tmp_1 = (user.iqiyiOfficialAccount) ? 1 : 0;
                statement.bindLong(21, _tmp_1);
                // extraCountA, extraCountB, extraCountC and extraText go to the data_center_*
                // columns 22 to 25. The names do not match, so the placeholder position is what
                // links them.
                statement.bindLong(22, user.extraCountA);
                statement.bindLong(23, user.extraCountB);
                statement.bindLong(24, user.extraCountC);
                if (user.extraText == null) {
                    statement.bindNull(25);
                }
                else {
                    statement.bindString(25, user.extraText);
                }
                // uploadIp fills the last placeholder, the user_ip column.
                if (user.uploadIp == null) {
                    statement.bindNull(26);
                }
                else {
                    statement.bindString(26, user.uploadIp);
                }
            }

            @Override
            public String createQuery() {
                // On a clash with a unique or primary key, OR REPLACE removes the old row and
                // inserts the new one, so saving the same key twice leaves one row instead of
                // raising an error. There are 26 columns and 26 placeholders, and these counts
                // must stay equal.
                return "INSERT OR REPLACE INTO `user` (`uid`,`nickName`,`userIcon`,`userMemo`,`gender`,`age`,`applyStatus`,`apply_verify_state`,`birthday`,`city`,`province`,`pugc_user`,`constellation`,`liked`,`followed`,`following`,`video`,`like`,`medal_id_list`,`wallet`,`isIQOfficialAccount`,`data_center_comment`,`data_center_like`,`data_center_vv`,`data_center_date`,`user_ip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed. Afterwards both readers yield
                // null until the next insert.
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
    }

    @Override
    public long insertRecord(final UserInfoVO user) {
        // Makes Room throw if this blocking call is made while a suspending Room transaction is
        // active.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Example: if the insert throws, for instance on a constraint failure,
            // setTransactionSuccessful is never reached. endTransaction in finally then rolls
            // back, and the exception propagates to the caller.
            long _result = insertAdapter.insertAndReturnId(user);
            database.setTransactionSuccessful();
            // Returns the row id SQLite assigned to the inserted row.
            return _result;
        } finally {
            // Runs on both success and failure, so the transaction never stays open.
            database.endTransaction();
        }
    }

    /**
     * Observable read of the stored user. The LiveData holds the first row, or null when the table
     * is empty, and the query runs again each time the user table is invalidated while the
     * LiveData is active.
     */
    @Override
    public LiveData<UserInfoVO> liveRecord() {
        // With LIMIT 1 and no ORDER BY, nothing in the query chooses which row comes back when
        // several rows exist.
        final String _sql = "SELECT * FROM user LIMIT 1";
        // The query has zero bind arguments. It is acquired once here and reused by every re-run
        // of the Callable, so it is released only in finalize, not after each query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells the tracker which writes trigger a re-query. false means the
        // Callable is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserInfoVO>() {
            @Override
            public UserInfoVO call() throws Exception {
                // false skips copying the cursor into memory, and null passes no cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column indexes are resolved by name on each run. getColumnIndexOrThrow
                    // throws if the table lacks any of the 26 columns, before any row is read.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfUserIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "userIcon");
                    final int _cursorIndexOfUserMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "userMemo");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfApplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applyStatus");
                    final int _cursorIndexOfApplyVerifyState = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_verify_state");
                    final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
                    final int _cursorIndexOfPUgcUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pugc_user");
                    final int _cursorIndexOfConstellation = CursorUtil.getColumnIndexOrThrow(_cursor, "constellation");
                    final int _cursorIndexOfLikedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                    final int _cursorIndexOfFollowedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
                    final int _cursorIndexOfMedalIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "medal_id_list");
                    final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
                    final int _cursorIndexOfOfficialAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isIQOfficialAccount");
                    final int _cursorIndexOfExtraCountA = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_comment");
                    final int _cursorIndexOfExtraCountB = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_like");
                    final int _cursorIndexOfExtraCountC = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_vv");
                    final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_date");
                    final int _cursorIndexOfUploadIp = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ip");
                    final UserInfoVO _result;
                    // moveToFirst is false on an empty table, which gives a null result. Otherwise
                    // only the first row is mapped.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        // uid goes through the constructor, and every other field is assigned
                        // afterwards.
                        _result = new UserInfoVO(_tmpUid);
                        // Text columns check isNull first, so SQL NULL maps to a Java null.
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _result.nickName = null;
                        }
                        else {
                            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserIcon)) {
                            _result.userIcon = null;
                        }
                        else {
                            _result.userIcon = _cursor.getString(_cursorIndexOfUserIcon);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserMemo)) {
                            _result.userMemo = null;
                        }
                        else {
                            _result.userMemo = _cursor.getString(_cursorIndexOfUserMemo);
                        }
                        // Boxed numbers are read through a temporary so that NULL stays null.
                        // Calling getInt on a NULL column alone would give 0 and lose the
                        // difference.
                        final Integer _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        }
                        else {
                            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        }
                        _result.gender = _tmpGender;
                        final Integer _tmpAge;
                        if (_cursor.isNull(_cursorIndexOfAge)) {
                            _tmpAge = null;
                        }
                        else {
                            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        }
                        _result.age = _tmpAge;
                        // These two columns have no NULL check, so a NULL stored here reads as 0.
                        _result.applyStatus = _cursor.getInt(_cursorIndexOfApplyStatus);
                        _result.applyVerifyState = _cursor.getInt(_cursorIndexOfApplyVerifyState);
                        if (_cursor.isNull(_cursorIndexOfBirthday)) {
                            _result.birthday = null;
                        }
                        else {
                            _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                        }
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _result.city = null;
                        }
                        else {
                            _result.city = _cursor.getString(_cursorIndexOfCity);
                        }
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _result.province = null;
                        }
                        else {
                            _result.province = _cursor.getString(_cursorIndexOfProvince);
                        }
                        // This reverses the three-state encoding from the insert. NULL stays null,
                        // 0 becomes false, and any other integer becomes true, so a stored 1 or 2
                        // both read as true.
                        final Integer _tmpPUgcUser;
                        if (_cursor.isNull(_cursorIndexOfPUgcUser)) {
                            _tmpPUgcUser = null;
                        }
                        else {
                            _tmpPUgcUser = _cursor.getInt(_cursorIndexOfPUgcUser);
                        }
                        final Boolean _tmp;
                        if (_tmpPUgcUser == null) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _tmpPUgcUser != 0;
                        }
                        _result.pUgcUser = _tmp;
                        if (_cursor.isNull(_cursorIndexOfConstellation)) {
                            _result.constellation = null;
                        }
                        else {
                            _result.constellation = _cursor.getString(_cursorIndexOfConstellation);
                        }
                        // The counters are read as Long, matching the long values bound on insert,
                        // and NULL is kept as null.
                        final Long _tmpLikedCount;
                        if (_cursor.isNull(_cursorIndexOfLikedCount)) {
                            _tmpLikedCount = null;
                        }
                        else {
                            _tmpLikedCount = _cursor.getLong(_cursorIndexOfLikedCount);
                        }
                        _result.likedCount = _tmpLikedCount;
                        final Long _tmpFollowedCount;
                        if (_cursor.isNull(_cursorIndexOfFollowedCount)) {
                            _tmpFollowedCount = null;
                        }
                        else {
                            _tmpFollowedCount = _cursor.getLong(_cursorIndexOfFollowedCount);
                        }
                        _result.followedCount = _tmpFollowedCount;
                        final Long _tmpFollowingCount;
                        if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
                            _tmpFollowingCount = null;
                        }
                        else {
                            _tmpFollowingCount = _cursor.getLong(_cursorIndexOfFollowingCount);
                        }
                        _result.followingCount = _tmpFollowingCount;
                        final Long _tmpVideoCount;
                        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
                            _tmpVideoCount = null;
                        }
                        else {
                            _tmpVideoCount = _cursor.getLong(_cursorIndexOfVideoCount);
                        }
                        _result.videoCount = _tmpVideoCount;
                        final Long _tmpLikeCount;
                        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
                            _tmpLikeCount = null;
                        }
                        else {
                            _tmpLikeCount = _cursor.getLong(_cursorIndexOfLikeCount);
                        }
                        _result.likeCount = _tmpLikeCount;
                        // medalIdList comes back as the same single string that was stored.
                        if (_cursor.isNull(_cursorIndexOfMedalIdList)) {
                            _result.medalIdList = null;
                        }
                        else {
                            _result.medalIdList = _cursor.getString(_cursorIndexOfMedalIdList);
                        }
                        // wallet and, further down, the three extra counts are read without NULL
                        // checks.
                        _result.wallet = _cursor.getInt(_cursorIndexOfWallet);
                        final int _tmp_1;
                        // Column 21 has no NULL branch: 0 gives false and any nonzero value gives
                        // true.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOfficialAccount);
                        _result.iqiyiOfficialAccount = _tmp_1 != 0;
                        _result.extraCountA = _cursor.getInt(_cursorIndexOfExtraCountA);
                        _result.extraCountB = _cursor.getInt(_cursorIndexOfExtraCountB);
                        _result.extraCountC = _cursor.getInt(_cursorIndexOfExtraCountC);
                        // The last two text columns follow the same NULL-to-null rule as the other
                        // strings.
                        if (_cursor.isNull(_cursorIndexOfExtraText)) {
                            _result.extraText = null;
                        }
                        else {
                            _result.extraText = _cursor.getString(_cursorIndexOfExtraText);
                        }
                        if (_cursor.isNull(_cursorIndexOfUploadIp)) {
                            _result.uploadIp = null;
                        }
                        else {
                            _result.uploadIp = _cursor.getString(_cursorIndexOfUploadIp);
                        }
                    }
                    else {
                        _result = null;
                    }
                    // The result is null or a fully populated object, never a partially filled
                    // one.
                    return _result;
                } finally {
                    // The cursor is closed even when a column lookup throws. The shared statement
                    // is kept open because the LiveData may run this Callable again.
                    _cursor.close();
                }
            }

            // Returns the long-lived query to Room's pool only when the Callable is finalized,
            // because the LiveData can re-run the query at any point before that.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Suspend counterpart of insertRecord. With inTransaction set to true, CoroutinesRoom.execute
     * runs the Callable on Room's transaction dispatcher. The returned Object is either the Long
     * row id or the suspension marker, as with any suspend function called from Java.
     */
    @Override
    @Nullable
    public Object insertRecordSuspend(final UserInfoVO user, @NonNull final Continuation<? super Long> continuation) {
        // The Callable owns the transaction body, which is why there is no
        // assertNotSuspendingTransaction call here, unlike the blocking insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                // This uses the same commit-or-roll-back pattern as insertRecord: only a normal
                // return from the insert marks the transaction successful.
                database.beginTransaction();
                try {
                    long _result = insertAdapter.insertAndReturnId(user);
                    database.setTransactionSuccessful();
                    // The row id is boxed into a Long to complete the continuation.
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released after it ends. That
        // order returns it to the shared slot whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded. An empty table deletes 0 rows and is not an
            // error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete throws, the transaction is not marked successful and is
            // rolled back here, before the statement is released.
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * One-shot suspend read of the same first row that liveRecord observes. It resumes with null
     * when the table is empty.
     */
    @Override
    @Nullable
    public Object loadCurrentRecord(@NonNull final Continuation<? super UserInfoVO> continuation) throws Exception {
        final String _sql = "SELECT * FROM user LIMIT 1";
        // Unlike in liveRecord, this query is used for a single run and is released in the
        // Callable's own finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is handed to CoroutinesRoom.execute, which cancels it if the coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means this read is not run as a transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<UserInfoVO>() {
            @Override
            @Nullable
            public UserInfoVO call() throws Exception {
                // Same uncopied query as in liveRecord.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // The name lookups repeat liveRecord's. Renaming a column requires updating
                    // both readers and the insert query.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfUserIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "userIcon");
                    final int _cursorIndexOfUserMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "userMemo");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfApplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applyStatus");
                    final int _cursorIndexOfApplyVerifyState = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_verify_state");
                    final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
                    final int _cursorIndexOfPUgcUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pugc_user");
                    final int _cursorIndexOfConstellation = CursorUtil.getColumnIndexOrThrow(_cursor, "constellation");
                    final int _cursorIndexOfLikedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                    final int _cursorIndexOfFollowedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
                    final int _cursorIndexOfMedalIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "medal_id_list");
                    final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
                    final int _cursorIndexOfOfficialAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isIQOfficialAccount");
                    final int _cursorIndexOfExtraCountA = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_comment");
                    final int _cursorIndexOfExtraCountB = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_like");
                    final int _cursorIndexOfExtraCountC = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_vv");
                    final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "data_center_date");
                    final int _cursorIndexOfUploadIp = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ip");
                    final UserInfoVO _result;
                    // An empty table gives null. The row mapping below mirrors liveRecord's field
                    // for field.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        _result = new UserInfoVO(_tmpUid);
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _result.nickName = null;
                        }
                        else {
                            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserIcon)) {
                            _result.userIcon = null;
                        }
                        else {
                            _result.userIcon = _cursor.getString(_cursorIndexOfUserIcon);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserMemo)) {
                            _result.userMemo = null;
                        }
                        else {
                            _result.userMemo = _cursor.getString(_cursorIndexOfUserMemo);
                        }
                        // NULL in a boxed column stays null here, for the same reason as in
                        // liveRecord.
                        final Integer _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        }
                        else {
                            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        }
                        _result.gender = _tmpGender;
                        final Integer _tmpAge;
                        if (_cursor.isNull(_cursorIndexOfAge)) {
                            _tmpAge = null;
                        }
                        else {
                            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        }
                        _result.age = _tmpAge;
                        _result.applyStatus = _cursor.getInt(_cursorIndexOfApplyStatus);
                        _result.applyVerifyState = _cursor.getInt(_cursorIndexOfApplyVerifyState);
                        if (_cursor.isNull(_cursorIndexOfBirthday)) {
                            _result.birthday = null;
                        }
                        else {
                            _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                        }
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _result.city = null;
                        }
                        else {
                            _result.city = _cursor.getString(_cursorIndexOfCity);
                        }
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _result.province = null;
                        }
                        else {
                            _result.province = _cursor.getString(_cursorIndexOfProvince);
                        }
                        // pUgcUser decodes as before: NULL stays null, 0 becomes false and any
                        // other value becomes true.
                        final Integer _tmpPUgcUser;
                        if (_cursor.isNull(_cursorIndexOfPUgcUser)) {
                            _tmpPUgcUser = null;
                        }
                        else {
                            _tmpPUgcUser = _cursor.getInt(_cursorIndexOfPUgcUser);
                        }
                        final Boolean _tmp;
                        if (_tmpPUgcUser == null) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _tmpPUgcUser != 0;
                        }
                        _result.pUgcUser = _tmp;
                        if (_cursor.isNull(_cursorIndexOfConstellation)) {
                            _result.constellation = null;
                        }
                        else {
                            _result.constellation = _cursor.getString(_cursorIndexOfConstellation);
                        }
                        // These boxed counters are read as Long with NULL kept as null, matching
                        // liveRecord.
                        final Long _tmpLikedCount;
                        if (_cursor.isNull(_cursorIndexOfLikedCount)) {
                            _tmpLikedCount = null;
                        }
                        else {
                            _tmpLikedCount = _cursor.getLong(_cursorIndexOfLikedCount);
                        }
                        _result.likedCount = _tmpLikedCount;
                        final Long _tmpFollowedCount;
                        if (_cursor.isNull(_cursorIndexOfFollowedCount)) {
                            _tmpFollowedCount = null;
                        }
                        else {
                            _tmpFollowedCount = _cursor.getLong(_cursorIndexOfFollowedCount);
                        }
                        _result.followedCount = _tmpFollowedCount;
                        final Long _tmpFollowingCount;
                        if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
                            _tmpFollowingCount = null;
                        }
                        else {
                            _tmpFollowingCount = _cursor.getLong(_cursorIndexOfFollowingCount);
                        }
                        _result.followingCount = _tmpFollowingCount;
                        final Long _tmpVideoCount;
                        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
                            _tmpVideoCount = null;
                        }
                        else {
                            _tmpVideoCount = _cursor.getLong(_cursorIndexOfVideoCount);
                        }
                        _result.videoCount = _tmpVideoCount;
                        final Long _tmpLikeCount;
                        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
                            _tmpLikeCount = null;
                        }
                        else {
                            _tmpLikeCount = _cursor.getLong(_cursorIndexOfLikeCount);
                        }
                        _result.likeCount = _tmpLikeCount;
                        if (_cursor.isNull(_cursorIndexOfMedalIdList)) {
                            _result.medalIdList = null;
                        }
                        else {
                            _result.medalIdList = _cursor.getString(_cursorIndexOfMedalIdList);
                        }
                        // wallet and the three extra counts have no NULL check, so a stored NULL
                        // reads as 0.
                        _result.wallet = _cursor.getInt(_cursorIndexOfWallet);
                        final int _tmp_1;
                        // The column 21 flag decodes to false for 0 or NULL and to true for
                        // anything else.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOfficialAccount);
                        _result.iqiyiOfficialAccount = _tmp_1 != 0;
                        _result.extraCountA = _cursor.getInt(_cursorIndexOfExtraCountA);
                        _result.extraCountB = _cursor.getInt(_cursorIndexOfExtraCountB);
                        _result.extraCountC = _cursor.getInt(_cursorIndexOfExtraCountC);
                        if (_cursor.isNull(_cursorIndexOfExtraText)) {
                            _result.extraText = null;
                        }
                        else {
                            _result.extraText = _cursor.getString(_cursorIndexOfExtraText);
                        }
                        if (_cursor.isNull(_cursorIndexOfUploadIp)) {
                            _result.uploadIp = null;
                        }
                        else {
                            _result.uploadIp = _cursor.getString(_cursorIndexOfUploadIp);
                        }
                    }
                    else {
                        _result = null;
                    }
                    // Returns either a fully mapped user or null.
                    return _result;
                } finally {
                    // The cursor is closed first, then the query is released. Both happen even
                    // when mapping throws.
                    _cursor.close();
                    // Releasing here lets the pooled query object be reused by later acquires,
                    // because this Callable runs only once.
                    statement.release();
                }
            }
        }, continuation);
    }
}
