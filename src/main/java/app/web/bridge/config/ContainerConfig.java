package app.web.bridge.config;

/** Settings a web container view is built with. */
public class ContainerConfig {
}
