package com.pelratra.android.streamingsearch.filterreapply

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDateTime

/** Reads and writes one vertical's filter selections as JSON. */
interface SelectionsJsonDriver<T> {
    fun read(jsonObject: JSONObject): T
    fun write(record: T): JSONObject
}

/** Selections with the time they were last stored or searched. */
class TimestampedSelections<T>(var timeStamp: LocalDateTime, val selections: T, private val driver: SelectionsJsonDriver<T>) {

    fun toJson(): JSONObject = JSONObject().put(KEY_TIME, timeStamp.toString()).put(KEY_SELECTIONS, driver.write(selections))

    companion object {
        private const val KEY_TIME = "time"
        private const val KEY_SELECTIONS = "selections"

        fun <T> fromJson(json: JSONObject, driver: SelectionsJsonDriver<T>) =
            TimestampedSelections(LocalDateTime.parse(json.getString(KEY_TIME)), driver.read(json.getJSONObject(KEY_SELECTIONS)), driver)
    }
}

/** One vertical's stored selections, oldest first, at most [MAXIMUM_RECORDS] of them. */
class SelectionsDatabase<T>() {

    val records: MutableList<TimestampedSelections<T>> = mutableListOf()

    constructor(json: JSONObject, driver: SelectionsJsonDriver<T>) : this() {
        val array = json.getJSONArray(KEY_RECORDS)
        for (i in 0 until array.length()) {
            records.add(TimestampedSelections.fromJson(array.getJSONObject(i), driver))
        }
    }

    /** Drops the record stored or searched longest ago when no room is left for another. */
    fun removeOldestRecordIfFull() {
        if (records.size >= MAXIMUM_RECORDS) {
            records.minByOrNull { it.timeStamp }?.let { records.remove(it) }
        }
    }

    fun toJson(): JSONObject = JSONObject().put(KEY_RECORDS, JSONArray(records.map { it.toJson() }))

    companion object {
        const val MAXIMUM_RECORDS = 20
        private const val KEY_RECORDS = "records"
    }
}
