package com.pelratra.android.admin.features.common.ui

import com.pelratra.android.R

/** The illustrations of the admin server-features screens. */
object Illustrations {
    val EMPTY_NO_RESULTS = R.drawable.illustration_empty_no_results
}
