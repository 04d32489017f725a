/*
 * Picks the IP address to connect to for a host. A chain of steps resolves DNS, checks the answer
 * against known and server-verified lists, and falls back to a cached or random known IP. init
 * must run first: it stores the context and current domain, and it seeds or loads the verified
 * list in preferences. getIpAddress runs LookupStep handlers over one shared IpLookupState until
 * DONE. Known lists live in sKnownIpMap keyed by domain. Cached IPs are a JSON array in
 * preferences, and FINAL adds each chosen IP to it.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.VerifiedHost;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public enum HostAddressManager {

    INSTANCE;

    public static final boolean DEBUG = true;

    public Context mContext;

    public String domain;

    public static void debug(String msg) {
        if (DEBUG) {
            L.d("HostAddressManager " + msg);
        }
    }

    public void init(Context context) {
        mContext = context;
        domain = DomainManager.getInstance().currentDomain();
        // The stored verified list is a JSON array of IP strings.
        String vivf = HCPrefUtils.getVerifiedIpArray(mContext);
        // On first run the built-in list for the domain is saved as the verified list. After that,
        // the saved JSON replaces the in-memory list for the domain.
        if (TextUtils.isEmpty(vivf)) {
            String jpi = new JSONArray(sKnownIpMap.get(domain)).toString();
            HCPrefUtils.setVerifiedIpArray(mContext, jpi);
        } else {
            updateMemoryList(domain, vivf);
        }
    }

    public String getIpAddress(String host) {
        String ip = host;
        try {
            // Only the hotchat domain runs the lookup. For other domains, and on any exception,
            // the host string itself is returned.
            if (DomainManager.getInstance().isHotchat()){
                IpLookupState state = new IpLookupState();
                state.host = host;
                // Each handler sets the next step. Example: the address resolves but is not known,
                // and the server rejects it, so the path is PARSE, KNOWN, QA_ENV, VERIFY, CACHE.
                // CACHE takes the first cached IP, FINAL merges it back into the cache, and DONE
                // ends the loop.
                while (state.step != LookupStep.DONE) {
                    state = state.step.handle(state);
                }
                ip = state.ip;
            }
        } catch (Exception e) {
            L.e("HostAddressManager getIpAddress", e);
        }
        return ip;
    }


    /* IP解析的各个步骤，依次执行直到DONE */
    public enum LookupStep {
        PARSE {
            @Override
            public IpLookupState handle(IpLookupState state) {
                state.ip = parseIp(state.host);
                boolean exist = !TextUtils.isEmpty(state.ip);
                debug("parse, res: " + exist + " ip: " + state.ip);
                state.step = exist ? KNOWN : CACHE;
                return state;
            }
        },
        KNOWN {
            @Override
            public IpLookupState handle(IpLookupState state) {
                boolean exist = isKnownIp(state);
                debug("known, res: " + exist + " ip: " + state.ip);
                state.step = exist ? FINAL : QA_ENV;
                return state;
            }
        },
        QA_ENV {
            @Override
            public IpLookupState handle(IpLookupState state) {
                boolean exist = isQaKnownIp(state);
                debug("qaenv, res: " + exist + " ip: " + state.ip);
                // A match here goes straight to DONE, skipping FINAL, so it is not added to the
                // cache.
                state.step = exist ? DONE : VERIFY;
                return state;
            }
        },
        VERIFY {
            @Override
            public IpLookupState handle(IpLookupState state) {
                boolean valid = isVerifiedIp(state);
                debug("valid, res: " + valid + " ip: " + state.ip);
                state.step = valid ? FINAL : CACHE;
                return state;
            }
        },
        CACHE {
            @Override
            public IpLookupState handle(IpLookupState state) {
                // When the cache is empty, a random known IP is used instead, so this step always
                // leaves an address.
                state.ip = getCachedIp();
                boolean success = !TextUtils.isEmpty(state.ip);
                if (!success) {
                    state.ip = randomKnownIp();
                }
                debug("cache, res: " + success + " ip: " + state.ip);
                state.step = FINAL;
                return state;
            }
        },
        FINAL {
            @Override
            public IpLookupState handle(IpLookupState state) {
                updateCachedIp(state.ip);
                state.step = DONE;
                debug("final, ip: " + state.ip);
                return state;
            }
        },
        DONE {
            @Override
            public IpLookupState handle(IpLookupState state) {
                return state;
            }
        };

        public abstract IpLookupState handle(IpLookupState state);
    }

    /**
     * Not static, so it belongs to the enum constant. step starts at PARSE for every new lookup.
     */
    public class IpLookupState {
        public String host;
        public String ip;
        public LookupStep step = LookupStep.PARSE;

        public IpLookupState() {
        }
    }

    /*默认的IP记录*/
    public static List<String> sDefaultIpList = new ArrayList<String>() {
        {
            add("203.0.113.1");
            add("203.0.113.2");
            add("203.0.113.3");
            add("203.0.113.4");
            add("203.0.113.5");
            add("203.0.113.6");
            add("203.0.113.7");
            add("203.0.113.8");
        }
    };
    /*所有的IP记录*/
    public static Map<String, List<String>> sKnownIpMap = new HashMap<String, List<String>>() {
        {
            put(Business.paopao.domain(), sDefaultIpList);
            put(Business.hotchat.domain(), new ArrayList<String>() {
                {
                    add("203.0.113.11");
                    add("203.0.113.12");
                    add("203.0.113.13");
                    add("203.0.113.14");
                    add("203.0.113.15");
                    add("203.0.113.16");
                    add("203.0.113.17");
                    add("203.0.113.18");
                    add("203.0.113.19");
                    add("203.0.113.20");
                }
            });
        }
    };

    /**
     * 重建内存中的Ip列表
     */
    public static void updateMemoryList(String domain, String config) {
        try {
            JSONArray array = new JSONArray(config);
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                tempList.add(array.optString(i));
            }
            // Replaces the domain's whole list. Invalid JSON leaves the earlier list in place.
            sKnownIpMap.put(domain, tempList);
        } catch (JSONException e) {
            L.e("HostAddressManager updateMemoryList", e);
        }
    }

    /**
     * 获取本地内存中的Ip列表，如果没有则使用默认的列表
     */
    public static List<String> getKnownIpList() {
        // Uses the domain set by init; an unknown or unset domain falls back to the default list.
        if (sKnownIpMap.containsKey(INSTANCE.domain)) {
            return sKnownIpMap.get(INSTANCE.domain);
        }
        return sDefaultIpList;
    }

    /**
     * 域名转化为IP地址
     */
    public static String parseIp(String host) {
        String ip = null;
        try {
            // A literal IP comes back as is. An unresolvable host throws an IOException subtype,
            // and the null result sends PARSE to CACHE.
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            L.e("HostAddressManager parseIp", e);
        }
        return ip;
    }

    /**
     * 是否在已知IP列表中
     */
    public static boolean isKnownIp(IpLookupState state) {
        try {
            List<String> ips = getKnownIpList();
            return ips.contains(state.ip);
        } catch (Exception e) {
            L.e("HostAddressManager isKnownIp", e);
            return false;
        }
    }

    public static boolean isQaKnownIp(IpLookupState state) {
        try {
            List<String> ips = new ArrayList<String>() {
                {
                    add("test-server.example");
                }
            };
            return ips.contains(state.ip);
        } catch (Exception e) {
            L.e("HostAddressManager isQaKnownIp", e);
            return false;
        }
    }

    /**
     * 调用服务器接口验证IP是否有效
     */
    public static boolean isVerifiedIp(IpLookupState state) {
        try {
            // A non-empty list from the server becomes the new verified list in preferences and
            // memory, and it clears the cache. The return value still comes from isVerify; any
            // exception counts as not verified.
            VerifiedHost host = HCHttpActions.verifyIp(state.host, state.ip);
            List<String> ips = host.getIpList();
            if (ips != null && !ips.isEmpty()) {
                HCPrefUtils.setVerifiedIpArray(INSTANCE.mContext, new JSONArray(ips).toString());
                // 删除已经验证通过的缓存
                HCPrefUtils.setCachedIpArray(INSTANCE.mContext, "");
                sKnownIpMap.put(INSTANCE.domain, ips);
            }
            return host.isVerify();
        } catch (Exception e) {
            L.e("HostAddressManager isVerifiedIp", e);
            return false;
        }
    }

    public static String getCachedIp() {
        try {
            String ips = HCPrefUtils.getCachedIpArray(INSTANCE.mContext);
            if (!TextUtils.isEmpty(ips)) {
                JSONArray array = new JSONArray(ips);
                if (array.length() != 0) {
                    // Only the first cached entry is used. Its order comes from the HashSet in
                    // mergeToList, not from insertion.
                    return array.getString(0);
                }
            }
        } catch (Throwable e) {
            L.e("HostAddressManager getCachedIpArray", e);
        }
        return null;
    }

    public static String randomKnownIp() {
        try {
            List<String> ips = getKnownIpList();
            Random random = new Random();
            // An empty list makes nextInt throw; the catch then returns the first default IP.
            int idx = random.nextInt(ips.size());
            return ips.get(idx);
        } catch (Throwable e) {
            L.e("HostAddressManager randomKnownIp", e);
            return sDefaultIpList.get(0);
        }
    }

    public static void updateCachedIp(String ip) {
        try {
            // Reads and writes the cache with the SDK context rather than mContext.
            Context ctx = HCSDK.INSTANCE.getSDKContext();
            String vivf = HCPrefUtils.getCachedIpArray(ctx);
            String config = mergeIp(vivf, ip);
            HCPrefUtils.setCachedIpArray(ctx, config);
        } catch (Throwable e) {
            L.e("HostAddressManager updateCachedIp", e);
        }
    }

    public static String mergeIp(String config, String... ips) {
        try {
            // If the stored JSON cannot be parsed, an empty array is returned, and updateCachedIp
            // stores it, dropping the old cache.
            JSONArray array = TextUtils.isEmpty(config) ? new JSONArray() : new JSONArray(config);
            return new JSONArray(mergeToList(array, Arrays.asList(ips))).toString();
        } catch (JSONException e) {
            L.e("HostAddressManager mergeIp", e);
            return new JSONArray().toString();
        }
    }

    public static List<String> mergeToList(JSONArray array, Collection<String> c) {
        // The set removes duplicates. Example: merging "b" into ["a","b"] gives two entries, in
        // hash order.
        Set<String> old = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            old.add(array.optString(i));
        }
        if (c != null) {
            old.addAll(c);
        }
        return new ArrayList<>(old);
    }
}
