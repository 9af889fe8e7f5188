package com.pelratra.android.streamingsearch.filterreapply

import org.json.JSONArray
import org.json.JSONObject

/** The stored filter selections of one vertical, at most [MAXIMUM_RECORDS] of them. */
class SelectionsDatabase<T>() {

    val records: MutableList<TimestampedSelections<T>> = mutableListOf()

    constructor(json: JSONObject, driver: SelectionsJsonDriver<T>) : this() {
        val array = json.optJSONArray(KEY_RECORDS) ?: JSONArray()
        for (i in 0 until array.length()) records.add(TimestampedSelections(array.getJSONObject(i), driver))
    }

    /** Drops the oldest record when the database is full, making room for one more. */
    fun removeOldestRecordIfFull() {
        if (records.size >= MAXIMUM_RECORDS) records.minByOrNull { it.timeStamp }?.let { records.remove(it) }
    }

    fun toJson(): JSONObject = JSONObject().put(KEY_RECORDS, JSONArray(records.map { it.toJson() }))

    private companion object {
        const val KEY_RECORDS = "records"
        const val MAXIMUM_RECORDS = 20
    }
}
