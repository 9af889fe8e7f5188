/*
 * Shows a dialog for a car form choice and writes the answer back to the activity's
 * CarSearchFormViewModel. Both actions read the car settings from the server config held by
 * ServerMonitor. The driver age action offers a list of ages, and a tap updates the driver age at
 * once. The car types action offers a checkbox list of classes and sends them only when OK is
 * pressed.
 */
package com.pelratra.android.frontdoor.searchforms.car.parameters

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler
import com.pelratra.android.R
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import di.ServiceLocator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import server.ServerMonitor

/** Asks the driver's age, within the server's young to senior driver range, for the car form. */
object CarDriverAgeAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val cars = ServiceLocator.get(ServerMonitor::class.java).serverConfig().cars
        // The range includes both ends, so a minimum of 21 and a maximum of 80 give 60 rows. The
        // tapped row's index picks the age from this same list.
        val ages = (cars.minYoungDriverAgeUK..cars.maxSeniorDriverAgeUK).toList()
        AlertDialog.Builder(activity)
            .setTitle(R.string.CAR_DRIVER_AGE_TITLE)
            .setItems(ages.map(Int::toString).toTypedArray()) { _, which ->
                activity.getViewModel<CarSearchFormViewModel>().updateDriverAge(ages[which])
            }
            .show()
    }
}

/** Asks which of the server's car classes the car search is narrowed to. */
object CarTypesAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val viewModel = activity.getViewModel<CarSearchFormViewModel>()
        val allTypes = ServiceLocator.get(ServerMonitor::class.java).serverConfig().cars.classTypes
        // There is one flag per server class, set where the class is already chosen. Ticking boxes
        // changes this array in place. OK sends the ticked classes in server order, and dismissing
        // the dialog sends nothing.
        val selected = allTypes.map { it in viewModel.getCurrentCarTypes() }.toBooleanArray()
        AlertDialog.Builder(activity)
            .setTitle(R.string.CAR_TYPES_TITLE)
            .setMultiChoiceItems(allTypes.map { it.title }.toTypedArray(), selected) { _, which, checked -> selected[which] = checked }
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.onCarTypesUpdated(allTypes.filterIndexed { i, _ -> selected[i] }) }
            .show()
    }
}
