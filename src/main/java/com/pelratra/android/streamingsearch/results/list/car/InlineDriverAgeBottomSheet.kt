/*
 * Lists the driver ages from the server's car settings as a single-choice list in a bottom sheet,
 * and checks the age that the shared form view model already holds. A tap hands the picked age to
 * that view model and closes the sheet.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.R
import di.ServiceLocator
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import server.ServerMonitor

/**
 * The driver's age picker of the car results' inline search form: the ages the server's car
 * settings allow, the form's current age checked; a pick goes to the form's view model.
 */
class InlineDriverAgeBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: InlineCarsSearchFormViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.inline_driver_age_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cars = ServiceLocator.get(ServerMonitor::class.java).serverConfig().cars
        // The range is inclusive, so both ends can be picked; a minimum above the maximum gives an
        // empty list.
        val ages = (cars.minYoungDriverAgeUK..cars.maxSeniorDriverAgeUK).toList()
        view.findViewById<ListView>(R.id.driverAges).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_single_choice, ages)
            // indexOf gives -1 when the form's age lies outside the range, and then no row is
            // checked; for example, with the range 18..80 and an age of 25, row 7 is checked.
            ages.indexOf(viewModel.driverAge).takeIf { it >= 0 }?.let { setItemChecked(it, true) }
            setOnItemClickListener { _, _, position, _ ->
                viewModel.changedDriverAge(ages[position])
                dismissAllowingStateLoss()
            }
        }
    }
}
