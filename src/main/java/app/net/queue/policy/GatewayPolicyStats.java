/*
 * Gateway stats that start at fail rate 0 and report rates below 0.3 as 0, so 0.2 reads as 0.
 */
package app.net.queue.policy;

public class GatewayPolicyStats extends PolicyStats {
    public GatewayPolicyStats(int priority, String name) {
        super(priority, name);
        failRate = 0;
    }

    @Override
    public float getFailRate() {
        return failRate < 0.3 ? 0 : failRate;
    }
}
