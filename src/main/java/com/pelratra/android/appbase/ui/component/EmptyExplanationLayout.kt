package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The older empty-state view of a results list (hidden where the model-bound one shows). */
class EmptyExplanationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
