/*
 * Builds a request signature by writing each map entry as key=value| in sorted key order, with
 * null values as empty text. A fixed suffix is appended and the MD5 of the whole string is
 * returned; for example, {a=1, b=null} hashes "a=1|b=|" plus the suffix.
 */
package com.iqiyi.muses.ai.music.utils;

import com.iqiyi.muses.utils.DigestAlgorithmKt;

import java.util.Iterator;
import java.util.TreeMap;

public class MusesSignUtil {
    public static String sign(TreeMap<String, String> treeMap) {
        StringBuilder sb = new StringBuilder();
        Iterator it = treeMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = treeMap.get(key);
            if (value == null) {
                value = "";
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("|");
        }

        sb.append("SIGN_SALT_PLACEHOLDER");
        return DigestAlgorithmKt.md5(sb.toString());
    }
}
