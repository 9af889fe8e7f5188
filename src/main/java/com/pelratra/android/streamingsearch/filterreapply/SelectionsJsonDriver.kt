package com.pelratra.android.streamingsearch.filterreapply

import org.json.JSONObject

/** Reads and writes one vertical's filter selections as JSON. */
interface SelectionsJsonDriver<T> {
    fun read(jsonObject: JSONObject): T
    fun write(record: T): JSONObject
}
