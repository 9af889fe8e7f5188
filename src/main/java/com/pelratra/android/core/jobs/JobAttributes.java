/*
 * Holds a job's values in a plain map that converts to and from WorkManager Data. JobManager fills
 * one through storeAttributes and turns it into input data with toData, and BackgroundJobWorker
 * rebuilds one from that data. Each getter checks the stored type, so a missing key or a value of
 * another type reads as the default: null, false, 0 or 0L.
 */
package com.pelratra.android.core.jobs;

import androidx.work.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored values of a background job: what a job writes in storeAttributes and reads back in
 * its JobAttributes constructor. Absent keys read as the default, as in a PersistableBundle.
 */
public class JobAttributes {

    private final Map<String, Object> values;

    public JobAttributes() {
        this.values = new HashMap<>();
    }

    JobAttributes(Data data) {
        // The data's values are copied into a map of this object's own.
        this.values = new HashMap<>(data.getKeyValueMap());
    }

    Data toData() {
        // Each put method stores a String, Boolean, Integer or Long, types that Data can hold.
        return new Data.Builder().putAll(values).build();
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        // The get must match the put: a value stored with putLong is a Long, so getInt reads it as
        // 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    /**
     * Stored by name; a null value removes the key.
     */
    public <E extends Enum<E>> void putEnum(String key, E value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value.name());
        }
    }

    public <E extends Enum<E>> E getEnum(String key, Class<E> enumClass) {
        String name = getString(key);
        // A stored name that matches no constant of enumClass makes valueOf throw
        // IllegalArgumentException.
        return name == null ? null : Enum.valueOf(enumClass, name);
    }
}
