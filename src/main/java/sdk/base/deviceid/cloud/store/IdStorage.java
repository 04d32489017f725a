package sdk.base.deviceid.cloud.store;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import sdk.base.deviceid.util.IoUtils;

/**
 * Where the device ids are kept: in preferences and, as a second copy, in files under
 * files/.config/&lt;group&gt;/. Reads try the preferences first.
 */
public final class IdStorage {
    public static final String GROUP = "iqid_v2";

    /** A place that keeps id texts by group and key. */
    public interface Store {
        void save(Context context, String group, String key, String value);

        String get(Context context, String group, String key);
    }

    public static final Store prefsStore = new Store() {
        @Override
        public void save(Context context, String group, String key, String value) {
            context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }

        @Override
        public String get(Context context, String group, String key) {
            return context.getSharedPreferences(group, Context.MODE_PRIVATE).getString(key, "");
        }
    };

    public static final Store fileStore = new Store() {
        File file(Context context, String group, String key) {
            return new File(context.getFilesDir(), ".config" + File.separator + group + File.separator + key);
        }

        @Override
        public void save(Context context, String group, String key, String value) {
            File target = file(context, group, key);
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(target);
                out.write((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the preference copy remains
            } finally {
                IoUtils.closeQuietly(out);
            }
        }

        @Override
        public String get(Context context, String group, String key) {
            return IoUtils.readFile(context, file(context, group, key));
        }
    };

    private IdStorage() {
    }

    static String read(Context context, String key) {
        if (context == null) {
            return "";
        }
        String value = prefsStore.get(context, GROUP, key);
        return TextUtils.isEmpty(value) ? fileStore.get(context, GROUP, key) : value;
    }

    /** The id the id server gave this device, "" before it answered. */
    public static String getCloudId(Context context) {
        return read(context, "cloud_id");
    }

    public static void saveCloudId(Context context, String cloudId) {
        prefsStore.save(context, GROUP, "cloud_id", cloudId);
        fileStore.save(context, GROUP, "cloud_id", cloudId);
    }

    /** The stand-in id made before the privacy policy was agreed, "" if none was made. */
    public static String getFakeId(Context context) {
        return read(context, "fake_qyid");
    }

    /** Whether new device ids were asked for; the request is taken (cleared) by this call. */
    public static boolean needsRefresh(Context context) {
        boolean refresh = context.getSharedPreferences(GROUP, Context.MODE_PRIVATE).getBoolean("need_refresh", false);
        if (refresh) {
            context.getSharedPreferences(GROUP, Context.MODE_PRIVATE).edit().remove("need_refresh").apply();
        }
        return refresh;
    }
}
