package com.pelratra.android.core.iris

import links.IrisUrlType

/**
 * An address the server sends: a path on the app's server ([IrisUrlType.RELATIVE]) or a full
 * address ([IrisUrlType.ABSOLUTE]).
 */
data class IrisUrl(
    val url: String,
    val type: IrisUrlType,
)
