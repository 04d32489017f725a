/*
 * Base for send policies. It copies timing values from a RetryController, grows them once per
 * earlier try, and uses the registry's per-class PolicyStats so that policies sort by fail rate.
 */
package app.net.queue.policy;

import app.net.queue.RetryController;

abstract public class SendPolicy implements SendPolicyCallback, Comparable {
    public int timeout;
    public int retryTimeout;
    public int retryCount;
    public float timeoutMultiplier;
    public int disabled = 0;// 0 mean enable, others mean disabled
    public PolicyStats policyStats;

    public SendPolicy(RetryController policy, int tryCount) {
        this.timeout = policy.initialTimeoutMs;
        this.retryTimeout = policy.connectTimeoutMs;
        this.retryCount = policy.readTimeoutMs;
        this.timeoutMultiplier = policy.backoffMultiplier;
        // Copies priority into disabled; any nonzero value disables the policy.
        this.disabled = policy.priority;

        // Every instance of a class shares one stats object, and a class missing from the registry
        // gets null.
        policyStats = SendPolicyRegistry.getInstance().getStats(this.getClass());

        // Each try multiplies the values by 1 + multiplier and truncates: 10000 with multiplier
        // 0.5 and tryCount 2 gives 15000, then 22500.
        for (int i = 1; i < tryCount + 1; i++) {
            this.timeout = (int) (this.timeout + this.timeout * timeoutMultiplier);
            this.retryTimeout = (int) (this.retryTimeout + this.retryTimeout * timeoutMultiplier);
            this.retryCount = (int) (this.retryCount + this.retryCount * timeoutMultiplier);
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnabled() {
        return disabled == 0;
    }

    @Override
    public int compareTo(Object other) {
        SendPolicy otherPolicy = (SendPolicy) other;
        return policyStats.compareTo(otherPolicy.policyStats);
    }

    public boolean isDefaultTimeout() {
        // True only when all three values are exactly 10000, for example with tryCount 0 and a
        // controller set to 10000.
        return timeout == 10000 && retryTimeout == 10000 && retryCount == 10000;
    }
}
