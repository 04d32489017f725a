/*
 * Cloud-config result built by CloudConfigCallback: the config version and key entries indexed by
 * their names in the keys object.
 */
package app.network;

import app.model2.Result;

import java.util.HashMap;

/**
 * 云控配置
 */
public class ConfigResult extends Result {
    public String ver;
    /**
     * Null when the decrypted config has no keys object, so readers must check before iterating.
     */
    public HashMap<String, KeyEntry> keys;

    public ConfigResult(String ver, HashMap<String, KeyEntry> keys) {
        this.ver = ver;
        this.keys = keys;
    }

    /**
     * 密钥条目
     */
    public static class KeyEntry {
        public String ofs;
        public String pkg;
        public int erp;

        public KeyEntry(String ofs, String pkg, int erp) {
            this.ofs = ofs;
            this.pkg = pkg;
            this.erp = erp;
        }
    }
}
