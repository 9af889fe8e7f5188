package com.pelratra.android.streamingsearch.filterreapply

import org.json.JSONObject
import java.time.LocalDateTime

/** Filter selections with the time they were last stored or searched. */
class TimestampedSelections<T>(
    var timeStamp: LocalDateTime,
    val selections: T,
    private val driver: SelectionsJsonDriver<T>,
) {
    constructor(json: JSONObject, driver: SelectionsJsonDriver<T>) :
        this(LocalDateTime.parse(json.getString(KEY_TIME)), driver.read(json.getJSONObject(KEY_SELECTIONS)), driver)

    fun toJson(): JSONObject = JSONObject().put(KEY_TIME, timeStamp.toString()).put(KEY_SELECTIONS, driver.write(selections))

    private companion object {
        const val KEY_TIME = "time"
        const val KEY_SELECTIONS = "selections"
    }
}
