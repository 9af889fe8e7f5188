/*
 * Treats a null collection or map as empty, so callers need no separate null check.
 */
package com.pelratra.android.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection checks.
 */
public final class CollectionUtils {

    /**
     * Only static checks; no instances.
     */
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
