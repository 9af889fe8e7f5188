/*
 * Keeps JSON copies of check-in templates, travel stats and the preferences overview as files in a
 * subdirectory of the app's internal files directory, using one shared Gson. Every save goes
 * through write and every load through read, and both find the directory through the service
 * locator's Context on each call. Failures while writing, and I/O or parse failures while reading,
 * are logged to Crashlytics and not thrown. A read returns null when its file is missing or can't
 * be read. Check-in snippets get one file per trip and event, and clearCache empties the
 * directory.
 */
package com.pelratra.android.trips.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.trips.models.checkin.CheckInTemplates;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import di.ServiceLocator;
import travelstats.TravelStats2;

/**
 * Caches trips data in JSON files in the app's private storage, so it can be shown without a
 * network call.
 */
public class TripsPreferenceCache {

    private static final String CACHE_DIRECTORY = "trips_preference_cache";
    private static final String TRAVEL_STATS_FILE = "travel_stats.json";
    private static final String PREFERENCES_FILE = "preferences_overview.json";

    private static final Gson GSON = new Gson();

    private TripsPreferenceCache() {
    }

    private static File cacheDirectory() {
        return new File(ServiceLocator.get(Context.class).getFilesDir(), CACHE_DIRECTORY);
    }

    private static void write(String fileName, Object value) {
        final File directory = cacheDirectory();
        // The directory is created on first write and the boolean result is ignored; if creation
        // fails, the FileWriter below throws an IOException that gets logged.
        directory.mkdirs();
        // FileWriter truncates an existing file, so each save replaces the earlier copy
        // completely.
        try (Writer writer = new FileWriter(new File(directory, fileName))) {
            GSON.toJson(value, writer);
        } catch (IOException e) {
            Logger.crashlytics(e);
        }
    }

    @Nullable
    private static <T> T read(String fileName, Class<T> type) {
        final File file = new File(cacheDirectory(), fileName);
        // A missing file is an ordinary cache miss, so it returns null without logging anything.
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            Logger.crashlytics(e);
            return null;
        }
    }

    public static void saveCheckInSnippet(String tripId, long tripEventId, CheckInTemplates templates) {
        write(checkInSnippetFileName(tripId, tripEventId), templates);
    }

    @Nullable
    public static CheckInTemplates readCheckInSnippet(String tripId, long tripEventId) {
        return read(checkInSnippetFileName(tripId, tripEventId), CheckInTemplates.class);
    }

    public static void deleteSavedCheckInSnippet(String tripId, long tripEventId) {
        // The boolean result is ignored, and deleting a file that doesn't exist has no effect.
        new File(cacheDirectory(), checkInSnippetFileName(tripId, tripEventId)).delete();
    }

    private static String checkInSnippetFileName(String tripId, long tripEventId) {
        // For example, trip "abc" with event 42 maps to "checkin_abc_42.json".
        return "checkin_" + tripId + "_" + tripEventId + ".json";
    }

    public static void saveTravelStats(TravelStats2 travelStats) {
        write(TRAVEL_STATS_FILE, travelStats);
    }

    @Nullable
    public static TravelStats2 readTravelStats() {
        return read(TRAVEL_STATS_FILE, TravelStats2.class);
    }

    public static void cachePreferencesToFile(PreferencesOverviewResponse preferences) {
        write(PREFERENCES_FILE, preferences);
    }

    @Nullable
    public static PreferencesOverviewResponse readPreferencesFromCache() {
        return read(PREFERENCES_FILE, PreferencesOverviewResponse.class);
    }

    /**
     * Deletes every cached file, e.g. when the user's trips are removed from the device.
     */
    public static void clearCache() {
        // listFiles returns null when nothing has been written yet and the directory doesn't
        // exist, so there is nothing to delete.
        final File[] files = cacheDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the files directly inside are deleted, and the directory itself is kept for
                // later writes.
                file.delete();
            }
        }
    }
}
