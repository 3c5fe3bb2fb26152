/*
 * Builds a HashMap of parameters with chained calls and silently drops null values, so optional
 * fields can be chained without checks.
 */
package com.s.core.common;

import java.util.HashMap;
import java.util.Map;

public final class ParamsBuilder<K, V> {
    private final Map<K, V> params = new HashMap<>();

    public ParamsBuilder() {
    }

    public ParamsBuilder(Map<K, V> map) {
        if (map != null) {
            // Entries copied from the source map go through put, so they are filtered the same
            // way.
            map.forEach(this::put);
        }
    }

    /**
     * A null value leaves any existing entry for that key unchanged.
     */
    public ParamsBuilder<K, V> put(K key, V value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<K, V> build() {
        // Returns the builder's own map, not a copy.
        return params;
    }
}
