package app.util;

import java.util.ArrayList;
import java.util.List;

/** The fingerprint server's address lists. */
public final class IpListUtils {
    /** "a, b,c" gives [a, b, c]; blanks are dropped, and null gives an empty list. */
    public static List<String> toIpList(String ips) {
        List<String> list = new ArrayList<>();
        if (ips == null) {
            return list;
        }
        for (String ip : ips.split(",")) {
            String trimmed = ip.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
