/*
 * Lets Gson store an InlineCarouselAd as a JSON string nested in the outer JSON and read it back,
 * with null kept as JSON null.
 */
package com.pelratra.android.search.cars.db

import app.search.ad.InlineCarouselAd
import app.search.iris.CarIrisAd
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Converter to transform Inline Ad model into JSon String and vise versa
 */
class InlineAdResultAdapter : TypeAdapter<InlineCarouselAd>() {
    override fun write(out: JsonWriter?, value: InlineCarouselAd?) {
        value
            ?.let {
                // The ad is serialized by a new default Gson and written as one escaped string
                // value.
                out?.value(Gson().toJson(value))
            } ?: out?.nullValue()
    }

    override fun read(jsonReader: JsonReader): InlineCarouselAd? {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }
        val carInline = jsonReader.nextString()
        // Every non-null value is read back as a CarIrisAd.
        return Gson().fromJson(carInline, CarIrisAd::class.java)
    }
}
