/*
 * Shared registry that maps a class to one implementation; PlatformPlugin registers itself here
 * under SIPlatformFinal.
 */
package com.s.core.module;

import java.util.HashMap;
import java.util.Map;

public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<Class<?>, Object> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T module) {
        // Registering the same type again replaces the earlier module.
        modules.put(type, module);
    }

    public synchronized <T> T getModule(Class<T> type) {
        // Returns null for a type that was never registered.
        return type.cast(modules.get(type));
    }
}
