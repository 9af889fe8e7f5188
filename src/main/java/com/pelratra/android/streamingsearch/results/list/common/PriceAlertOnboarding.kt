package com.pelratra.android.streamingsearch.results.list.common

import actions.FragmentActionHandler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.dynamicunits.actions.DynamicUnitAction
import com.pelratra.android.dynamicunits.actions.command.DynamicUnitActionData
import com.pelratra.android.frontdoor.FrontDoorViewModel
import dynamicunitsdata.DynamicUnitData
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The arguments of the price alert onboarding. */
object PriceAlertOnboardingArgs {
    /** The unit action that the onboarding stands before, and the unit it came from. */
    data class PriceAlertOnboardingAction(val dynamicUnitAction: DynamicUnitAction, val data: DynamicUnitData)
}

/**
 * Shows the price alert onboarding before the user's first price alert of a vertical: what
 * tracking prices does, for the action in [onboardingAction].
 */
class PriceAlertOnboardingNavigation(
    val onboardingAction: PriceAlertOnboardingArgs.PriceAlertOnboardingAction,
) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.PRICE_ALERTS_ONBOARDING_MESSAGE)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.getViewModel<FrontDoorViewModel>()
                    .handleAction(onboardingAction.data, DynamicUnitActionData(activity, onboardingAction.dynamicUnitAction))
            }
            .show()
    }
}
