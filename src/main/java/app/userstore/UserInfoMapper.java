package app.userstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Maps the signed-in user between UserInfo and its stored form: the column values of the user
 * table, which are also the keys of the JSON copy kept in the shared preferences.
 */
public final class UserInfoMapper implements QiyiContentProvider.ITable {

    /** The user table's columns; column 9 is the save time, by which the latest row is found. */
    public static final String[] projection = {
            "user_status", "user_auth", "user_account", "user_phone", "user_area_code",
            "user_email", "user_last_icon", "user_id", "user_name", "update_time",
            "user_icon", "user_gender", "user_birthday", "user_self_intro", "user_province",
            "user_city", "user_cookie", "user_account_type", "user_ptid", "user_agent_type"
    };

    private UserInfoMapper() {
    }

    /** Registers the user table ("user_tbl", the projection's columns) with the app's database. */
    public UserInfoMapper(Context context) {
        QiyiContentProvider.register(context, "user_tbl", this);
    }

    @Override
    public boolean endRegister() {
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseHelper.Adapter helper) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS user_tbl (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : projection) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(')').toString());
    }

    /** One row per user: a save replaces the row of the same user id. */
    @Override
    public String getSelectionForUpdate(ContentValues values) {
        return values.containsKey("user_id") ? "user_id = ?" : null;
    }

    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return new String[]{values.getAsString("user_id")};
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseHelper.Adapter helper) {
        onCreate(db, helper);
    }

    /** The user's values by column; absent values are left out. */
    public static HashMap<String, String> toFieldMap(UserInfo userInfo) {
        HashMap<String, String> map = new HashMap<>();
        if (userInfo == null) {
            return map;
        }
        UserInfo.LoginResponse response = userInfo.getLoginResponse();
        String[] values = {
                userInfo.getUserStatus() == null ? null : userInfo.getUserStatus().name(),
                userInfo.getAuth(), userInfo.getUserAccount(), userInfo.getUserPhoneNum(),
                userInfo.getAreaCode(), userInfo.getUserEmail(), userInfo.getLastIcon(),
                response == null ? null : response.getUserId(),
                response == null ? null : response.uname,
                String.valueOf(System.currentTimeMillis()),
                response == null ? null : response.icon,
                response == null ? null : response.gender,
                response == null ? null : response.birthday,
                response == null ? null : response.self_intro,
                response == null ? null : response.province,
                response == null ? null : response.city,
                response == null ? null : response.cookie_qencry,
                response == null ? null : response.accountType,
                response == null ? null : response.ptid,
                response == null ? null : response.agenttype
        };
        for (int i = 0; i < projection.length; i++) {
            if (values[i] != null) {
                map.put(projection[i], values[i]);
            }
        }
        return map;
    }

    /** The user from its JSON copy; null for a null object or one without any user value. */
    public static UserInfo fromJson(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        String[] values = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = json.has(projection[i]) ? json.optString(projection[i], null) : null;
        }
        UserInfo userInfo = fromValues(values);
        return TextUtils.isEmpty(values[7]) && TextUtils.isEmpty(values[1]) ? null : userInfo;
    }

    /** The user of the cursor's current row, read by column name. */
    public static UserInfo fromCursor(Cursor cursor) {
        String[] values = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            int index = cursor.getColumnIndex(projection[i]);
            values[i] = index < 0 ? null : cursor.getString(index);
        }
        return fromValues(values);
    }

    private static UserInfo fromValues(String[] values) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserStatus("LOGIN".equals(values[0]) ? UserInfo.UserStatus.LOGIN : UserInfo.UserStatus.LOGOUT);
        userInfo.setAuth(values[1]);
        userInfo.setUserAccount(values[2]);
        userInfo.setUserPhoneNum(values[3]);
        userInfo.setAreaCode(values[4]);
        userInfo.setUserEmail(values[5]);
        userInfo.setLastIcon(values[6]);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.setUserId(values[7]);
        response.uname = values[8];
        response.icon = values[10];
        response.gender = values[11];
        response.birthday = values[12];
        response.self_intro = values[13];
        response.province = values[14];
        response.city = values[15];
        response.cookie_qencry = values[16];
        response.accountType = values[17];
        response.ptid = values[18];
        response.agenttype = values[19];
        response.phone = values[3];
        response.area_code = values[4];
        response.email = values[5];
        userInfo.setLoginResponse(response);
        return userInfo;
    }
}
