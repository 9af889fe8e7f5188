package com.pelratra.android.streamingsearch.model.common

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * One item of a search result's provider display list; the details screen passes it in a parcel.
 */
abstract class ProviderDisplayDataItem : Parcelable {

    /**
     * Reads and writes a [DisplayDataItemType] by its name; a name it doesn't know reads as null.
     */
    class ProviderDisplayDataItemTypeAdapter : TypeAdapter<DisplayDataItemType>() {
        override fun write(out: JsonWriter, value: DisplayDataItemType?) {
            out.value(value?.name)
        }

        override fun read(reader: JsonReader): DisplayDataItemType? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            val name = reader.nextString()
            return DisplayDataItemType.entries.firstOrNull { it.name == name }
        }
    }

    companion object {
        /**
         * The adapter factory for the item types. No concrete item type is in the build yet, so it
         * adapts none and leaves every type to Gson's own adapters.
         */
        @JvmStatic
        fun generateProviderDisplayDataItemAdapterFactory(): TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = null
        }
    }
}
