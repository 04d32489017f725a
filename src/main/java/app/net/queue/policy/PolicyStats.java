/*
 * Keeps the last ten outcome bytes for one send policy and orders policies by the resulting fail
 * rate, then by priority. addData writes into a ring buffer and recomputes the rate. The rate
 * stays at its starting value until four samples exist.
 */
package app.net.queue.policy;

import app.net2.Logger2;

public class PolicyStats implements Comparable<PolicyStats> {
    public byte[] history; // ring buffer of the last ten samples
    public int writeIndex = 0;
    public int priority = 0;
    /**
     * Starts at 1, so an unmeasured policy sorts after any policy with a lower measured rate.
     */
    public float failRate= 1;
    public String name;
    public int sampleCount = 0;

    public PolicyStats(int priority, String name) {
        this.name = name;
        this.priority = priority;
        history = new byte[10];
    }

    synchronized public void addData(byte success) {
        Logger2.debug("%s addData %d", name, success);

        // Caps at ten, the buffer size, so the average never reads beyond the slots that were
        // written.
        if (sampleCount < 10) {
            sampleCount++;
        }

        this.history[writeIndex] = success;
        writeIndex = (writeIndex + 1) % 10;
        updateFailRate();
    }

    public final void updateFailRate() {
        // needs at least four samples
        if (sampleCount < 4) {
            return;
        }
        float sum = 0;
        for (int i = 1; i <= sampleCount; i++) {
            // Walks backwards from the slot just written: with writeIndex 2 and ten samples it
            // reads 1, 0, 9 and so on down to 2. Samples 1, 0, 0, 1 give sum 2 and rate 0.5.
            sum += history[(writeIndex - i + 10) % 10];
        }
        failRate = sum / sampleCount;
        Logger2.debug("%s fail rate : %f, sum : %f, total : %d", name , failRate, sum, sampleCount);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("failRate = ").append(getFailRate()).append(";")
                .append("priority = ").append(priority);
        return buffer.toString();
    }

    public float getFailRate() {
        return failRate;
    }

    @Override
    public int compareTo(PolicyStats other) {
        // lower fail rate sorts first; ties go by priority
        if (this.getFailRate() < other.getFailRate()) {
            return -1;
        }
        if (this.getFailRate() > other.getFailRate()) {
            return 1;
        }

        // Equal rates fall back to ascending priority.
        return priority - other.priority;
    }
}
