package com.pelratra.android.dynamicunits.actions

import links.Link

/**
 * The action of a unit element that follows a [Link].
 */
data class DynamicUnitLinkAction(
    val link: Link? = null,
)
