package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.connector.Connector;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The IM SDK's settings: the service (domain) and business it signs in to, the client version,
 * this device's unique id and platform (resource), the hosts, how it authenticates, and the
 * executors it runs on. toString gives the JSON that fill reads back, which HCSDK keeps in the
 * preferences (the executors are not kept).
 */
public class HCConfig {

    public String serviceName;
    public String business;
    public String clientVersion;
    public String uniqueId;
    public String resource;
    public String processName;
    public boolean debuggerEnable;
    public boolean allowBackup = true;
    public long senderQueueTimeout;
    public Connector.SaslType authType = Connector.SaslType.PASSPORT;
    public Map<String, String> hostMap = new HashMap<>();
    public ExecutorService executors;
    public ScheduledExecutorService scheduledExecutors;

    public static HCConfig fill(JSONObject json) {
        HCConfig config = new HCConfig();
        config.serviceName = json.optString("serviceName", null);
        config.business = json.optString("business", null);
        config.clientVersion = json.optString("clientVersion", null);
        config.uniqueId = json.optString("uniqueId", null);
        config.resource = json.optString("resource", null);
        config.processName = json.optString("processName", null);
        config.debuggerEnable = json.optBoolean("debuggerEnable");
        config.allowBackup = json.optBoolean("allowBackup", true);
        config.senderQueueTimeout = json.optLong("senderQueueTimeout");
        String authType = json.optString("authType", null);
        if (authType != null) {
            for (Connector.SaslType type : Connector.SaslType.values()) {
                if (type.name().equals(authType)) {
                    config.authType = type;
                }
            }
        }
        JSONObject hosts = json.optJSONObject("hostMap");
        if (hosts != null) {
            Iterator<String> keys = hosts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                config.hostMap.put(key, hosts.optString(key));
            }
        }
        return config;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HCConfig setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public HCConfig setBusiness(String business) {
        this.business = business;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public HCConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public HCConfig setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public String getResource() {
        return resource;
    }

    public HCConfig setResource(String resource) {
        this.resource = resource;
        return this;
    }

    public String getProcessName() {
        return processName;
    }

    public HCConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public boolean isDebuggerEnable() {
        return debuggerEnable;
    }

    public HCConfig setDebuggerEnable(boolean debuggerEnable) {
        this.debuggerEnable = debuggerEnable;
        return this;
    }

    public boolean isAllowBackup() {
        return allowBackup;
    }

    public HCConfig setAllowBackup(boolean allowBackup) {
        this.allowBackup = allowBackup;
        return this;
    }

    /** How long a queued message may wait to be sent, in ms; 0 means the sender's default. */
    public long getSenderQueueTimeout() {
        return senderQueueTimeout;
    }

    public HCConfig setSenderQueueTimeout(long senderQueueTimeout) {
        this.senderQueueTimeout = senderQueueTimeout;
        return this;
    }

    public Connector.SaslType getAuthType() {
        return authType;
    }

    public HCConfig setAuthType(Connector.SaslType authType) {
        this.authType = authType;
        return this;
    }

    public Map<String, String> getHostMap() {
        return hostMap;
    }

    public HCConfig setHostMap(Map<String, String> hostMap) {
        this.hostMap = hostMap;
        return this;
    }

    public ExecutorService getExecutors() {
        return executors;
    }

    public HCConfig setExecutors(ExecutorService executors) {
        this.executors = executors;
        return this;
    }

    public ScheduledExecutorService getScheduledExecutors() {
        return scheduledExecutors;
    }

    public HCConfig setScheduledExecutors(ScheduledExecutorService scheduledExecutors) {
        this.scheduledExecutors = scheduledExecutors;
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceName", serviceName);
            json.put("business", business);
            json.put("clientVersion", clientVersion);
            json.put("uniqueId", uniqueId);
            json.put("resource", resource);
            json.put("processName", processName);
            json.put("debuggerEnable", debuggerEnable);
            json.put("allowBackup", allowBackup);
            json.put("senderQueueTimeout", senderQueueTimeout);
            json.put("authType", authType == null ? null : authType.name());
            json.put("hostMap", new JSONObject(hostMap == null ? new HashMap<String, String>() : hostMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
