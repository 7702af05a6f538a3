/*
 * Keeps a string-keyed Hashtable, loaded once from x.g() under languageKey, as a settings cache.
 * putAll writes the cache, stores the whole table back through x.g().j, and only then notifies
 * listeners for keys whose value changed.
 */
package com.mycompany.beautifulmood;

import b.a.l.v;
import b.a.l.x;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class SettingsStore {
    private static String languageKey = "CN1otherLanguage";
    private static Hashtable<String, Object> cache;
    private static final HashMap<String, ArrayList<v>> listeners = new HashMap();

    /**
     * No notification when the values are the same reference or equal, so null to null stays
     * silent. Listeners are called from last to first.
     */
    private static void notifyChanged(String key, Object oldValue, Object newValue) {
        if ((oldValue != newValue && (oldValue == null || !oldValue.equals(newValue)))) {
            ArrayList<v> ls = listeners.get(key);
            if (ls != null) {
                for (int i = ls.size() - 1; i >= 0; i--) {
                    ls.get(i).a(key, oldValue, newValue);
                }
            }
        }
    }

    public static String get(String key, String defaultValue) {
        Hashtable<String, Object> cacheRef = loadCache();
        Object value = cacheRef.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.toString();
    }

    /**
     * Synchronized so that only one thread builds the cache. If x.g().e reports no entry, or i
     * returns null, an empty table is used.
     */
    private static synchronized Hashtable<String, Object> loadCache() {
        if (cache == null) {
            if (x.g().e(languageKey)) {
                cache = (Hashtable) x.g().i(languageKey);
            }
            if (cache == null) {
                cache = new Hashtable();
            }
        }
        return cache;
    }

    private static synchronized void saveCache() {
        x.g().j(languageKey, cache);
    }

    /**
     * A null value removes the key, since Hashtable rejects null values. Each old value is
     * captured in its toString form before the write.
     */
    public static void putAll(Map<String, Object> entries) {
        ArrayList<Object[]> notifications = new ArrayList();
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            String key = entry.getKey();
            Object newValue = entry.getValue();
            String oldValue = get(key, null);
            if (newValue == null) {
                loadCache().remove(key);
            } else {
                loadCache().put(key, newValue);
            }
            notifications.add(new Object[]{key, oldValue, newValue});
        }
        // Saving before notifying means listeners run only after the whole batch is written.
        saveCache();
        for (Object[] notification : notifications) {
            notifyChanged((String) notification[0], notification[1], notification[2]);
        }
    }
}
