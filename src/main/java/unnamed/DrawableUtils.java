package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.PermissionChecker;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.os.HandlerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlinx.coroutines.CoroutineScope;

/**
 * The androidx calls that the files make through one class: Room cursors and queries, the
 * ViewModel's coroutine scope, asynchronous handlers, drawables and permissions. Each hands on
 * to the library.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query, maybeCopy, signal);
    }

    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static Handler createAsync(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }

    public static Handler createAsync(Looper looper, Handler.Callback callback) {
        return HandlerCompat.createAsync(looper, callback);
    }

    public static Handler createHandler(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }

    public static Handler createHandler(Looper looper, Handler.Callback callback) {
        return HandlerCompat.createAsync(looper, callback);
    }

    public static Drawable mutate(Drawable drawable) {
        return drawable.mutate();
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static int checkPermissionResult(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
