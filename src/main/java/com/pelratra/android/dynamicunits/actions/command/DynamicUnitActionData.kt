package com.pelratra.android.dynamicunits.actions.command

import android.content.Context
import com.pelratra.android.dynamicunits.actions.DynamicUnitAction

/**
 * A click on a unit element: the view's context, the element's action, and a callback for when
 * the action is done.
 */
class DynamicUnitActionData(
    val context: Context,
    val action: DynamicUnitAction,
    val onFinished: (() -> Unit)? = null,
)
