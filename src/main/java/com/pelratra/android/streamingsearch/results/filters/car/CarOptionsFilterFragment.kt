package com.pelratra.android.streamingsearch.results.filters.car

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter

/**
 * One car filter's own screen, opened from its row of the car filters screen: a switch for each
 * choice the filter data of the host (the activity) offers; each change filters the results anew.
 */
abstract class CarOptionsFilterFragment(@StringRes private val titleRes: Int, override val trackingLabel: String) :
    DialogFragment(), TrackableFilter {

    protected abstract fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice>

    protected fun options(options: List<com.pelratra.android.search.filters.model.OptionFilter>?, host: CarFilterHost) =
        options.orEmpty().filter { it.isActive }.map { CarFilterChoice.option(it, host) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val host = requireActivity() as CarFilterHost
        val choices = host.filterData?.let { choices(it, host) }.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMultiChoiceItems(choices.map { it.label }.toTypedArray(), choices.map { it.isChecked }.toBooleanArray()) { _, which, checked ->
                choices[which].onChange(checked)
            }
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
