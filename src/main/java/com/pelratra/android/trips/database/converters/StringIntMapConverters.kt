/*
 * Room converters that store a String-to-Int map as a Gson JSON object, so mapOf("a" to 1) becomes
 * {"a":1}, and parse it back into a HashMap.
 */
package com.pelratra.android.trips.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

public object StringIntMapConverters {
    @JvmStatic
    @TypeConverter
    public fun fromStringIntMap(source: Map<String, Int>?): String? = source?.let {
        Gson().toJson(source)
    }

    @JvmStatic
    @TypeConverter
    public fun toStringIntMap(source: String?): Map<String, Int>? = Gson().let {
        // Gson returns null for a null source, so null columns read back as null.
        it.fromJson(source, object : TypeToken<HashMap<String, Int>>() {}.type)
    }
}
