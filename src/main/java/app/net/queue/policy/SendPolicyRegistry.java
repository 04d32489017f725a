/*
 * Lazily created singleton that maps each send policy class to its PolicyStats. Priorities 0 to 8
 * serve as the tie-break when sorting.
 */
package app.net.queue.policy;

import java.util.HashMap;

public class SendPolicyRegistry {
    public HashMap<Class, PolicyStats> policyStats;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built map.
     */
    public static volatile SendPolicyRegistry instance;

    public static SendPolicyRegistry getInstance() {
        if (null == instance) {
            synchronized (SendPolicyRegistry.class) {
                if (null == instance) {
                    instance = new SendPolicyRegistry();
                }
            }
        }
        return instance;
    }

    public SendPolicyRegistry() {
        policyStats = new HashMap<>();
        policyStats.put(DefaultSendPolicy.class, new PolicyStats(0, "DefaultSendPolicy"));
        // Only the gateway gets GatewayPolicyStats, which starts at fail rate 0 instead of 1.
        policyStats.put(GatewaySendPolicy.class, new GatewayPolicyStats(1, "GatewaySendPolicy"));
        policyStats.put(MultiLinkTurboPolicy.class, new PolicyStats(2, "MultiLinkTurboSendPolicy"));
        policyStats.put(GatewayFallbackPolicy.class, new PolicyStats(3, "GatewayFallbackSendPolicy"));
        policyStats.put(LocalCertificatePolicy.class, new PolicyStats(4, "LocalCertificateSendPolicy"));
        policyStats.put(FallbackToHttpPolicy.class, new PolicyStats(5, "FallbackToHttpSendPolicy"));
        policyStats.put(Http11SendPolicy.class, new PolicyStats(6, "Http11SendPolicy"));
        policyStats.put(ChangeTimeoutPolicy.class, new PolicyStats(7, "ChangeTimeoutSendPolicy"));
        policyStats.put(ScheduleSystemPolicy.class, new PolicyStats(8, "SuperPipeSendPolicy"));
    }

    public PolicyStats getStats(Class cls) {
        // Looks up the exact class only; subclasses and unlisted classes get null.
        return policyStats.get(cls);
    }
}
