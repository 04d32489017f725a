/*
 * Base for work items that run on the AsyncTaskQueue worker thread, each carrying a one-shot
 * ResultCallback. saveUserInfo treats the task as a UserSaveTask and mirrors its user fields as
 * JSON into the key_user_info cache. It then inserts those fields as a row of user_tbl through the
 * content provider, unless the store asks to skip the database. Results reach the callback through
 * notifySuccess or notifyFailure, whichever runs first.
 */
package passport.async.store;

import android.content.ContentUris;
import android.content.ContentValues;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.userstore.UserInfoMapper;
import app.userstore.UserSaveTask;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public abstract class AsyncDbTask
{
    /**
     * Cleared after the first notification, so a task reports at most one result.
     */
    public ResultCallback callback;

    public AsyncDbTask(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Synchronized with notifyFailure, so a success posted from the main thread and a failure
     * raised on the worker thread cannot both reach the callback; reports code 0 with no data.
     */
    public synchronized void notifySuccess() {
        if (callback != null) {
            callback.onResult(0, null);
            callback = null;
        }
    }

    /**
     * Reports code -1 with no data, then drops the callback in the same way as notifySuccess.
     */
    public synchronized void notifyFailure() {
        if (callback != null) {
            callback.onResult(-1, null);
            callback = null;
        }
    }

    public void saveUserInfo() {
        // The cast throws ClassCastException for any subclass other than UserSaveTask, so only
        // that type can be run through this method.
        UserSaveTask task = (UserSaveTask) this;
        UserInfo userInfo = task.userInfo;
        // When true, the JSON cache is still written but the database insert is skipped and cr
        // stays -1.
        boolean hasAnotherCache = task.store.skipDb;
        if (userInfo == null) {
            LoginStatistics.logMessage("PBUserTable--->", "saveOrUpdate mUserInfo is null");
            return;
        }

        LoginStatistics.logMessage("PBUserTable--->", "saveOrUpdate, hasAnotherCache is : " + hasAnotherCache);

        //将USERINFO同时备份到SP文件中
        HashMap<String, String> obj = UserInfoMapper.toFieldMap(userInfo);

        // The JSON cache is written before any database step, so it is updated even when the
        // insert is skipped or fails.
        String json = String.valueOf(new JSONObject(obj));
        LoginStatistics.logMessage("PBUserSpStore--->", "saveUserInfo is : " + json);
        PassportUtils.updateCache("key_user_info", json);

        ContentValues values = new ContentValues();

        // Each map entry becomes one column value; an empty map leaves values empty and the insert
        // is still attempted.
        if (obj.size() > 0) {
            Iterator<String> iterator = obj.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = obj.get(key);
                values.put(key, value);
            }
        }

        boolean hasNoInfo = !hasAnotherCache;
        long cr = -1;
        try {
            // parseId takes the new row id from the returned URI. A URI whose last segment is not
            // numeric throws NumberFormatException, which the IllegalArgumentException catch
            // covers.
            cr = hasNoInfo ? ContentUris.parseId(PassportApi.getAppContext().getContentResolver().insert(QiyiContentProvider.buildUri("user_tbl"), values)) : -1;
        } catch (NullPointerException | IllegalArgumentException | SecurityException e) {
            FingerPrintUtils.logExceptionWithTag("PBUserTable--->", e);
            LoginStatistics.logMessage("PBUserTable--->", e.getMessage());
            // Failure is reported here, on the worker thread; the success message the queue posts
            // afterwards then finds the callback already cleared and does nothing.
            notifyFailure();
            return;
        }

        LoginStatistics.logMessage("PBUserTable--->", "saveOrUpdate result is : " + cr);
    }


    /**
     * Callback interface of asynchronous task queue.
     */
    public interface ResultCallback
    {
        void onResult(int code, Object data);
    }
}
