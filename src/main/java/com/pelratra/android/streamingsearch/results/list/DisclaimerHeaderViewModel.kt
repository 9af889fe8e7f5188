package com.pelratra.android.streamingsearch.results.list

import androidx.annotation.StringRes

/** A disclaimer shown over a results list: its title, its text and the site's legal notice path. */
class DisclaimerHeaderViewModel(@StringRes val titleId: Int, @StringRes val textId: Int, val impressumPath: String)
