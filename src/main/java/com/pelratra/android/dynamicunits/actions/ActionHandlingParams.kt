package com.pelratra.android.dynamicunits.actions

import android.content.Context
import com.pelratra.android.dynamicunits.actions.command.DynamicActionCommand
import dynamicunitsdata.DynamicUnitData

/**
 * What the action manager needs to run a unit's action: the screen's context, the action, the
 * vertical tab it came from, where to send the commands the action results in, a callback for
 * when it is done and the unit it came from.
 */
class ActionHandlingParams(
    val context: Context,
    val action: DynamicUnitAction,
    val tabCategory: String,
    val dispatcher: (DynamicActionCommand) -> Unit,
    val onFinished: (() -> Unit)? = null,
    val unitData: DynamicUnitData? = null,
)
