/*
 * Keeps a process-wide list of keys already requested, created lazily on first use, so callers can
 * check a key before requesting it again; clear empties the list.
 */
package com.lanbedex.dm.framework.networking;

import java.util.ArrayList;
import java.util.List;

public class ImageNetworkTracker {

    private static List<String> keys;

    public static boolean hasKeyBeenRequested(String key) {
        return getKeys().contains(key);
    }

    public static void markKeyRequested(String key) {
        // Duplicates are not checked, so marking the same key twice stores it twice.
        getKeys().add(key);
    }

    private static List<String> getKeys() {
        if (keys == null) {
            keys = new ArrayList<>();
        }
        return keys;
    }

    public static void clear() {
        getKeys().clear();
    }
}
