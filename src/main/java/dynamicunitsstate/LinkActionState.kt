package dynamicunitsstate

import com.pelratra.android.dynamicunits.actions.DynamicUnitLinkAction

/**
 * The state of a unit's link action while it runs: loading, and for save actions whether the
 * item is now saved (null when unknown).
 */
data class LinkActionState(
    val action: DynamicUnitLinkAction,
    val isLoading: Boolean,
    val isSaved: Boolean? = null,
)
