package com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any

import androidx.annotation.LayoutRes

/**
 * A row of an [AnyAdapter]: a data-bound layout and the object bound to it.
 */
interface AdapterItem {

    /** The layout this item is shown with, and the binding variable it is set on. */
    val bindingGenerator: BindingGenerator

    data class BindingGenerator(
        @LayoutRes val layoutResId: Int,
        val variableId: Int,
    )
}
