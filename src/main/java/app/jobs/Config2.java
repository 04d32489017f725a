/*
 * Holds job-manager settings with fixed defaults; the constructor ignores its builder, so every
 * instance keeps these values.
 */
package app.jobs;

public class Config2  {

    public static boolean initialized;

    public String managerName = "default_job_manager";
    public int maxConsumers = 5;
    public int minConsumers = 0;
    public int keepAliveSeconds = 15;
    public int loadFactor = 3;
    public JobScheduler scheduler;

    public Config2(ConfigBuilder builder) {
    }


}
