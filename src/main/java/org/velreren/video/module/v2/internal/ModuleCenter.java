package org.velreren.video.module.v2.internal;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import f0.e.f.f.legacy.ModuleResolver;

/**
 * The modules registered in this process, by name. The app runs in one process, so no module
 * lives in a remote one.
 */
public final class ModuleCenter {
    public static final ModuleCenter INSTANCE = new ModuleCenter();

    public final ConcurrentHashMap<String, Object> modules = new ConcurrentHashMap<>();

    private ModuleCenter() {
    }

    public static ModuleCenter getInstance() {
        return INSTANCE;
    }

    public void registerModule(String name, Object module) {
        if (name != null && module != null) {
            modules.put(name, module);
        }
    }

    public void unregisterModule(String name) {
        if (name != null) {
            modules.remove(name);
        }
    }

    public Object getModule(String name) {
        return name == null ? null : modules.get(name);
    }

    /** No module is built by a resolver in this app. */
    public ModuleResolver getModuleProvider(String name) {
        return null;
    }

    /** The process that runs the module, when it is another one: never here. */
    public String findRemoteProcess(String name) {
        return null;
    }

    public List<String> findAllRemoteProcesses(String name) {
        return null;
    }
}
