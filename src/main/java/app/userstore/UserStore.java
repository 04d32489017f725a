/*
 * Saves and loads the logged-in user. saveUser queues a UserSaveTask on the shared async task
 * manager from a thread that has a Looper. getLatestUser first tries the JSON copy in preferences
 * and falls back to the newest row of the user table through the content provider. It returns
 * either the full logged-in user with its auth set, or a stripped user that keeps only identity
 * fields.
 */
package app.userstore;

import android.database.Cursor;
import android.os.Looper;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.passport.bridge.store.UserDataStore;
import passport.async.store.AsyncTaskManager;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class UserStore implements UserDataStore {

	public boolean skipDb = false;

	public UserStore() {
	}

	public UserStore(boolean skipDb) {
		this.skipDb = skipDb;
	}

	public void saveUser(final UserInfo userInfo) {
		// A thread without a Looper hands the work to mainHandler, so starting the task manager
		// and enqueueing run on that handler's thread; a null callback means no result is reported
		// back.
		if (Looper.myLooper() == null) {
			StringUtils.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					AsyncTaskManager.ensureStarted();
					AsyncTaskManager.instance.enqueue(new UserSaveTask(UserStore.this, null, userInfo));
				}
			});
		} else {
			AsyncTaskManager.ensureStarted();
			AsyncTaskManager.instance.enqueue(new UserSaveTask(UserStore.this, null, userInfo));
		}
	}

	public UserInfo getLatestUser() {
		LoginStatistics.startPlogin("psdk_db", "photlogin");
		JSONObject jsonObject = null;
		boolean skipDb = this.skipDb;
		String spInfo = null;
		boolean readUserInfoFromSp = true;
		// Outside the main process readUserInfoFromSp stays true, so preferences are always tried
		// there; in the main process a stored flag, default false, decides.
		if(PassportApi.isMainProcess()) {
			readUserInfoFromSp = PassportUtils.getBooleanValue("psdk_userinfo_from_sp", false, "default_sharePreference");
		}
		if (!readUserInfoFromSp) {
			LoginStatistics.logMessage("PBUserSpStore--->", "isReadUserInfoFromSp return false, so not read userinfo from sp");
		} else {
		    spInfo = PassportUtils.getString("key_user_info", "");
			LoginStatistics.logMessage("PBUserSpStore--->", "getCacheUserInfo is : " + spInfo);
			if (!(StringUtils.isEmpty(spInfo))) {
				try {
					jsonObject = new JSONObject(spInfo);
				} catch (JSONException e) {
					LoginStatistics.logMessage("PBUserSpStore--->", "getCacheUserInfo failed");
					FingerPrintUtils.logException(e);
				}
			}
		}

		UserInfo userInfo = UserInfoMapper.fromJson(jsonObject);
		if (userInfo != null) {
			LoginStatistics.logMessage("PBUserTable--->", "getLatestActiveUser from sp success");
		} else {
			userInfo = new UserInfo();
			// Sorting descending on projection column 9 with limit 1 returns at most the one row
			// with the highest value in that column.
			final String sortOrder = UserInfoMapper.projection[9] + " desc limit 1";
			Cursor cursor = null;
			try {
				// With skipDb the cursor stays null, and the else branch below gives the empty
				// user an empty LoginResponse.
				if (!skipDb) {
					cursor = PassportApi.getAppContext().getContentResolver().query(QiyiContentProvider.buildUri("user_tbl"), UserInfoMapper.projection, null, null, sortOrder);
				}
				LoginStatistics.logMessage("PBUserTable--->", "getLatestActiveUser  cursor success");
			} catch (RuntimeException e) {
				FingerPrintUtils.logException(e);
				LoginStatistics.logMessage("PBUserTable--->", "getLatestActiveUser : " + e.getMessage());
			}
			if (cursor != null) {
				try {
					// The break means only the first row is read; the cursor is closed in finally
					// even if mapping throws.
					while (cursor.moveToNext()) {
						LoginStatistics.logMessage("PBUserTable--->", "cursor.moveToNext()");
						userInfo = UserInfoMapper.fromCursor(cursor);
						break;
					}
				} catch (Throwable e) {
					FingerPrintUtils.logThrowable(e);
					LoginStatistics.logMessage("PBUserTable--->", e.getMessage());
				} finally {
					cursor.close();
				}
			} else {
				userInfo.setLoginResponse(new UserInfo.LoginResponse());
			}
			LoginStatistics.logMessage("PBUserTable--->", "getLatestActiveUser is : " + userInfo);
		}
		if (userInfo.getUserStatus() == UserInfo.UserStatus.LOGIN) {
			LoginStatistics.logMessage("PBUserCache-->", "user is login");
			if (userInfo.getLoginResponse() != null) {
				userInfo.setAuth(userInfo.getLoginResponse().cookie_qencry);
			}
			return userInfo;
		} else {
			LoginStatistics.logMessage("PBUserCache-->", "user is logout");
			// A logged-out result keeps account, icon, area code, phone and email, and gets an
			// empty LoginResponse, so it carries no data from the earlier login response.
			UserInfo user = new UserInfo();
			user.setUserAccount(userInfo.getUserAccount());
			user.setLastIcon(userInfo.getLastIcon());
			user.setAreaCode(userInfo.getAreaCode());
			user.setUserPhoneNum(userInfo.getUserPhoneNum());
			user.setUserEmail(userInfo.getUserEmail());
			user.setLoginResponse(new UserInfo.LoginResponse());
			// If the login-sign flag is set while the stored user is logged out, a DB_ERROR action
			// is reported and the hot login is marked failed, then the flag is cleared so later
			// calls do not report again.
			if (PassportUtils.getBooleanValue("KEY_PSDK_LOGIN_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences")) {
				TraceInfo.ActionReporter.report("DB_ERROR", "lastLogin_nowLogout", "psdk_db");
				LoginStatistics.failIfHotLogin("psdk_db");
				PassportUtils.putBooleanValue("KEY_PSDK_LOGIN_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
			}
			return user;
		}
	}

}
