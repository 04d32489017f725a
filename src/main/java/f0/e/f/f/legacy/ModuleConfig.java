/*
 * Global static module settings: a pool size of 16 by default, plus enabled, loaded and running
 * flags.
 */
package f0.e.f.f.legacy;

/**
 * @Description: 模块一些配置属性
 */
public final class ModuleConfig {
    public static int poolSize = 16;
    public static boolean enabled;
    public static volatile boolean loaded;
    public static volatile boolean running;

}
