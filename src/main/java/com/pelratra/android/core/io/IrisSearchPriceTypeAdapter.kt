package com.pelratra.android.core.io

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * Reads an Iris search price, a JSON number with the NumericPrices feature and a decimal string
 * without it, as an exact BigDecimal; writes it as a number.
 */
class IrisSearchPriceTypeAdapter : TypeAdapter<BigDecimal>() {

    override fun write(out: JsonWriter, value: BigDecimal?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): BigDecimal? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // nextString also reads a number token, keeping its exact digits.
        return BigDecimal(reader.nextString())
    }
}
