/*
 * Opens two date pickers in a row from the options in the launching intent, the first for pickup
 * and the second for dropoff. Once both are chosen, it finishes with the two days and the
 * unchanged times as ISO text. Cancelling either picker finishes it with no result set.
 */
package com.pelratra.android.dateselector

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.dateselector.cars.CarDateSelectorOptions
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * Picks a car rental's pickup and dropoff days, one after the other; the times stay as given. The
 * result carries the range and the times (DateSelectorIntents); going back picks nothing.
 */
class DateSelectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val options = intent.getSerializableExtra(EXTRA_OPTIONS) as CarDateSelectorOptions
        val parameters = options.parameters
        // Both days are read as UTC calendar days, to match the UTC-midnight millis the parameters
        // carry; for example, 0 millis becomes 1970-01-01 in any device zone.
        val start = dateOf(parameters.startDateMillis)
        val end = dateOf(parameters.endDateMillis)
        // The dropoff picker is only created inside the pickup callback, so the two dialogs never
        // show at once. It opens on the later of pickup and the given end: for a pickup on the
        // 12th and an end on the 10th, it opens on the 12th.
        pick(start) { pickup ->
            pick(maxOf(pickup, end)) { dropoff ->
                setResult(RESULT_OK, Intent()
                    .putExtra(DateSelectorIntents.EXTRA_RANGE_START, pickup.toString())
                    .putExtra(DateSelectorIntents.EXTRA_RANGE_END, dropoff.toString())
                    .putExtra(DateSelectorIntents.EXTRA_PICKUP_TIME, LocalTime.ofSecondOfDay(parameters.startSec.toLong()).toString())
                    .putExtra(DateSelectorIntents.EXTRA_DROPOFF_TIME, LocalTime.ofSecondOfDay(parameters.endSec.toLong()).toString()))
                // Finishing comes after setResult, so the caller receives the extras.
                finish()
            }
        }
    }

    private fun pick(initial: LocalDate, onPicked: (LocalDate) -> Unit) {
        // DatePickerDialog counts months from 0 and LocalDate counts them from 1, hence the −1
        // going in and the +1 coming out; March is 2 in the dialog and 3 in LocalDate.
        DatePickerDialog(this, { _, year, month, day -> onPicked(LocalDate.of(year, month + 1, day)) },
            initial.year, initial.monthValue - 1, initial.dayOfMonth).apply {
            // Cancelling at either step finishes the whole activity, so a cancelled pickup never
            // reaches the dropoff step.
            setOnCancelListener { finish() }
            show()
        }
    }

    private fun dateOf(epochMillis: Long): LocalDate = Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC).toLocalDate()

    companion object {
        private const val EXTRA_OPTIONS = "DateSelectorActivity.EXTRA_OPTIONS"

        @JvmStatic
        fun getActivityIntent(context: Context, options: CarDateSelectorOptions): Intent =
            Intent(context, DateSelectorActivity::class.java).putExtra(EXTRA_OPTIONS, options)
    }
}
