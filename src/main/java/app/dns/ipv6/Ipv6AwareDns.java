/*
 * Resolves hostnames through OkHttp's system DNS and reorders the result so that IPv6 addresses
 * come first only for configured domains whose IPv6 connections have been reliable. The
 * constructor fills the shared Ipv6Config singleton once, with context, storage, requester and any
 * JSON config cached in SharedPreferences. It then builds an Ipv6FallbackListener from the
 * configured fail rate, exposes it as eventListener and gives it to AddressSorter. lookup reads
 * the sorter's comparators and filter together with the singleton's enabled flag and domain set to
 * choose an order.
 */
package app.dns.ipv6;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Dns;
import okhttp3.EventListener;

import net.dalvenia.AddressSorter;
import net.dalvenia.ConfigRequester;
import net.dalvenia.ConfigStorage;
import net.dalvenia.ErrorListener;
import net.dalvenia.Ipv6Config;
import net.dalvenia.Ipv6ConfigFetcher;
import net.dalvenia.PrefsStorage;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPV6 解析
 */
public class Ipv6AwareDns implements Dns {

    public EventListener eventListener;
    public Ipv6Config config;
    public AddressSorter resolver;

    /**
     * IPV6解析
     */
    public Ipv6AwareDns(Context context, ConfigStorage storage, ConfigRequester requester,
                        ErrorListener errorListener) {
        Ipv6Config instance = Ipv6Config.getInstance();
        // Only the first construction sets up the singleton; later instances skip this block, so
        // their storage and requester arguments have no effect.
        if (instance.context == null) {
            instance.context = context;
            if (storage == null) {
                instance.storage = new PrefsStorage(context);
            } else {
                instance.storage = storage;
            }
            if (requester == null) {
                instance.requester = new Ipv6ConfigFetcher(instance.context);
            } else {
                instance.requester = requester;
            }
            ConfigStorage configStorage = instance.storage;
            // The cached config is only preloaded when the storage is a PrefsStorage, including
            // the default one; a custom ConfigStorage gets no preload here.
            if (configStorage instanceof PrefsStorage) {
                // 读取本地缓存的 IPV6 配置
                String cachedConfig = ((PrefsStorage) configStorage).appContext
                        .getSharedPreferences("default", 0)
                        .getString("key_network_ipv6_configuration_info", "");
                // A missing key yields the empty default and skips parsing; malformed JSON is
                // printed and the config is left as it was.
                if (!TextUtils.isEmpty(cachedConfig)) {
                    try {
                        instance.updateConfig(new JSONObject(cachedConfig));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Re-read so that config is the shared singleton whether or not this instance initialised
        // it.
        config = Ipv6Config.getInstance();

        // The fail-rate threshold is passed as a double value at construction time.
        Ipv6FallbackListener fallbackListener = new Ipv6FallbackListener(
                config.ipv6FailRate, errorListener);
        eventListener = fallbackListener;

        resolver = new AddressSorter(config, fallbackListener);

        boolean ipv6Enabled = config.ipv6Enabled;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An unresolvable host throws UnknownHostException from here; otherwise the returned list
        // is sorted in place and returned.
        List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(hostname);
        AddressSorter sorter = resolver;

        // Only lists holding at least one IPv6 address are reordered; IPv4-only results come back
        // in resolver order.
        boolean hasIpv6 = false;
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            Iterator<InetAddress> iterator = inetAddressList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof Inet6Address) {
                    hasIpv6 = true;
                    break;
                }
            }
        }

        if (hasIpv6) {
            Ipv6Config ipv6Config = sorter.config;
            // IPv6-first needs the config to be enabled, both sorter members to be set, the host
            // to be in ipv6Domains and the filter to call it reliable; any miss falls back to
            // ipv4First. Example: a listed host with 2 failures in 3 attempts against a 0.5
            // threshold has a rate of 0.67 and gets ipv4First.
            if (ipv6Config.ipv6Enabled && sorter.ipv6First != null && sorter.domainFilter != null) {
                Set<String> ipv6Domains = ipv6Config.ipv6Domains;
                if (ipv6Domains != null && !ipv6Domains.isEmpty() && ipv6Domains.contains(hostname)) {
                    if (sorter.domainFilter.matches(hostname)) {
                        Collections.sort(inetAddressList, sorter.ipv6First);
                    } else {
                        Collections.sort(inetAddressList, sorter.ipv4First);
                    }
                } else {
                    Collections.sort(inetAddressList, sorter.ipv4First);
                }
            } else {
                Collections.sort(inetAddressList, sorter.ipv4First);
            }
        }
        return inetAddressList;
    }
}
