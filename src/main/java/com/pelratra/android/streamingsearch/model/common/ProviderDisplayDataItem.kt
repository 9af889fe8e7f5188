package com.pelratra.android.streamingsearch.model.common

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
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
         * The adapter factory for the items: an item is a JSON object whose "type" names its kind
         * ([DisplayDataItemType]) beside its class's fields; an unknown kind reads as null.
         */
        @JvmStatic
        fun generateProviderDisplayDataItemAdapterFactory(): TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                if (type.rawType != ProviderDisplayDataItem::class.java) return null
                val elements = gson.getAdapter(JsonElement::class.java)
                @Suppress("UNCHECKED_CAST")
                return object : TypeAdapter<ProviderDisplayDataItem>() {
                    override fun write(out: JsonWriter, value: ProviderDisplayDataItem?) {
                        if (value == null) return elements.write(out, JsonNull.INSTANCE)
                        val json = gson.toJsonTree(value).asJsonObject
                        json.addProperty("type", DisplayDataItemType.entries.firstOrNull { it.itemClass == value.javaClass }?.name)
                        elements.write(out, json)
                    }

                    override fun read(reader: JsonReader): ProviderDisplayDataItem? {
                        val json = elements.read(reader)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
                        val kind = DisplayDataItemType.entries.firstOrNull { it.name == json.get("type")?.takeIf { type -> type.isJsonPrimitive }?.asString }
                        return kind?.let { gson.fromJson(json, it.itemClass) }
                    }
                } as TypeAdapter<T>
            }
        }
    }
}
