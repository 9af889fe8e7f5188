package com.pelratra.android.dynamicunits.impression

import com.pelratra.android.dynamicunits.actions.ImpressionAction

/**
 * A list item that reports an impression when it is seen; null when it reports none.
 */
interface ImpressionItem {
    val impressionAction: ImpressionAction?
}
