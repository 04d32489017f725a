package app.kv;

import android.content.SharedPreferences;

/**
 * Key-value store that can also be used as SharedPreferences and its Editor.
 */
public interface KeyValueStore extends BackupStore, SharedPreferences, SharedPreferences.Editor {

}
