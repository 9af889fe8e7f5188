package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The root of a screen with its own toolbar: the toolbar on top, the screen's content under it. */
class R9ToolbarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
