package app.kv;

/**
 * A store of string values by key, as the switch cache reads and writes it.
 */
public interface BackupStore {

    String getString(String key, String defValue);

    boolean put(String key, String value);
}
