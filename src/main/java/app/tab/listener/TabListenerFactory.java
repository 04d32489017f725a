package app.tab.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The push module's saved state, in its own preferences file: settings, the push channels in use,
 * the ids of messages already shown, the dual-channel confirms still to send.
 */
public final class TabListenerFactory {

    private static final String PREFS = "kepler_push";
    private static final String KEY_PUSH_TYPE = "push_type";
    private static final String KEY_GLOBAL_MSG_ID = "global_msg_id";
    private static final String KEY_WORK_STARTED = "work_started";
    private static final String KEY_PERMISSION_GRANTED = "permission_granted";
    private static final String KEY_PENDING_CONFIRMS = "pending_confirms";
    private static final String KEY_MESSAGE_IDS = "message_ids";
    /** The in-house push channel's device id, which is its token. */
    private static final String KEY_IQIYI_TOKEN = "IM_Push_DeviceId";

    private TabListenerFactory() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return context == null ? null : prefs(context).getString(key, null);
    }

    public static SharedPreferences getPreferences(Context context) {
        return prefs(context);
    }

    /**
     * Reloads the file when another process (the push manager's) has written it since this
     * process read it, so the reads that follow see the saved connect parameters.
     */
    @SuppressWarnings("deprecation")
    public static void preparePrefs(Context context) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        }
    }

    /** The device id the push manager saved, which is the in-house channel's token. */
    public static String getDeviceId(Context context) {
        return getString(context, KEY_IQIYI_TOKEN);
    }

    /** The push app id the push manager saved, 0 before it has. */
    public static int getAppId(Context context) {
        return context == null ? 0 : prefs(context).getInt("appId", 0);
    }

    /**
     * The key MessageFilterManager remembers a shown message by: the message id, then the tag
     * after "$$$" when there is one.
     */
    public static String buildFilterKey(long msgId, String tag) {
        return TextUtils.isEmpty(tag) ? String.valueOf(msgId) : msgId + "$$$" + tag;
    }

    /** The newest global message id seen, 0 before any. */
    public static long getGlobalMsgId(Context context) {
        return context == null ? 0L : prefs(context).getLong(KEY_GLOBAL_MSG_ID, 0L);
    }

    public static void setGlobalMsgId(Context context, long msgId) {
        if (context != null) {
            prefs(context).edit().putLong(KEY_GLOBAL_MSG_ID, msgId).apply();
        }
    }

    public static String getIqiyiToken(Context context) {
        return getString(context, KEY_IQIYI_TOKEN);
    }

    /** The push channels saved by the push manager (each as its JSON form), empty when none. */
    public static List<PushType> getPushTypes(Context context) {
        List<PushType> types = new ArrayList<>();
        String saved = getString(context, KEY_PUSH_TYPE);
        if (TextUtils.isEmpty(saved)) {
            return types;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                PushType type = PushType.valueOfJson(new JSONObject(array.getString(i)));
                if (type != null) {
                    types.add(type);
                }
            }
        } catch (JSONException e) {
            types.clear();
        }
        return types;
    }

    public static boolean isWorkStarted(Context context) {
        return getBoolean(context, KEY_WORK_STARTED, false);
    }

    public static void setWorkStarted(Context context, boolean started) {
        putBoolean(context, KEY_WORK_STARTED, started);
    }

    /** Readies a fresh start of the push channels: the work-started flag takes the given value. */
    public static void prepare(Context context, boolean workStarted) {
        setWorkStarted(context, workStarted);
    }

    public static void setPermissionGranted(Context context, boolean granted) {
        putBoolean(context, KEY_PERMISSION_GRANTED, granted);
    }

    /** Whether this is the process that runs push: the app's own (main) process. */
    public static boolean isPushProcess(Context context) {
        if (context == null) {
            return false;
        }
        String process = QyContext.getCurrentProcessName(context);
        return TextUtils.isEmpty(process) || process.equals(context.getPackageName());
    }

    public static String getPendingConfirms(Context context) {
        return getString(context, KEY_PENDING_CONFIRMS);
    }

    public static void savePendingConfirms(Context context, String confirms) {
        putString(context, KEY_PENDING_CONFIRMS, confirms);
    }

    public static String readMessageIds(Context context) {
        return getString(context, KEY_MESSAGE_IDS);
    }

    public static void writeMessageIds(Context context, String ids) {
        putString(context, KEY_MESSAGE_IDS, ids);
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
