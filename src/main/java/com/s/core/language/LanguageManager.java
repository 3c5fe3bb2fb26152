/*
 * Looks up display strings by key in a fixed table.
 */
package com.s.core.language;

import java.util.Map;

public final class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    private final Map<String, String> strings = Map.of("buy", "购买");

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // An unknown key is returned unchanged, e.g. getString("pay") gives "pay".
        return strings.getOrDefault(key, key);
    }
}
