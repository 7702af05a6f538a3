/*
 * Keeps a process-wide key/value map that is loaded lazily from storage under one fixed name and
 * reported to listeners per key. getStore creates or loads the map on first use. putAll changes
 * entries, saves the whole map, and only then notifies. notifyListeners skips values that did not
 * change.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PreferenceStore
{

    private static Hashtable<String, Object> store;
    private static final HashMap<String, ArrayList<b.a.l.v>> listeners = new HashMap<String, ArrayList<b.a.l.v>>();
    private static String storeName = "CN1english";
    
    /**
     * Equal or identical values are skipped, and a null old value with a non-null new value counts
     * as a change; listeners are then called from the last in the list to the first.
     */
    private static void notifyListeners(String prop, Object oldValue, Object newValue){
        if (oldValue != newValue && (oldValue == null || !oldValue.equals(newValue))) {
            ArrayList<b.a.l.v> l = listeners.get(prop);
            if (l != null) {
                for (int i = l.size() - 1; i >= 0; i--) {
                    l.get(i).a(prop, oldValue, newValue);
                }
            }
        }
    }
     
    public static int getInt(String key, int defaultValue) {
        // Returns the default for a missing key; the cast throws ClassCastException if the stored
        // value is not an Integer.
        Integer i = (Integer) getStore().get(key);
        if (i == null) return defaultValue;
        return i.intValue();
    }
    
    public static String getString(String key, String defaultValue) {
        Object i = getStore().get(key);
        if (i == null) return defaultValue;
        return i.toString();
    }
    
    /**
     * Synchronized so that two first calls cannot both load the map; if nothing is stored, or the
     * stored object reads back as null, an empty map is used.
     */
    private static synchronized Hashtable<String, Object> getStore() {
        if(store == null) {
            if(b.a.l.x.g().e(storeName)) {
                store = (Hashtable<String, Object>)b.a.l.x.g().i(storeName);
            }
            if(store == null) {
                store = new Hashtable<String, Object>();
            }
        }
        return store;
    }
    
    private static synchronized void save() {
        b.a.l.x.g().j(storeName, store);
    }
    
    public static void putAll(Map<String, Object> map) {
        ArrayList<Object[]> notificationList = new ArrayList<Object[]>();
        
        for(Map.Entry<String,Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value =entry.getValue();
            
            // The old value is read before the write so that listeners get both; a null value
            // removes the key instead of storing it, since Hashtable rejects null values.
            Object oldValue = getStore().get(key);
            if(value == null){
                getStore().remove(key);
            } else{
                getStore().put(key,value);
            }
                
            notificationList.add(new Object[]{key, oldValue, value});
        }
        // Writes the whole map once after the loop, and listeners run only afterwards.
        save();
        for(Object[] row : notificationList) {
                notifyListeners((String)row[0], row[1], row[2]);
            }
            
        }
    
        }
