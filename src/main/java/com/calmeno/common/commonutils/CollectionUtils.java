/*
 * Null-safe emptiness check that treats a null collection as empty.
 */
package com.calmeno.common.commonutils;

import java.util.Collection;

/**
 * Collection tool class
 */

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }
}
