package app.jobs;

/** Settings handed to {@link Config2}'s constructor; the job manager passes none. */
public class ConfigBuilder {
}
