package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.pelratra.android.BR

/**
 * The part that the data-binding compiler repeats in each binding of a layout with one `viewModel`
 * variable (or the one [variableId] names): the variable, the pending-rebind flag and the rebind,
 * which hands the current view model to [bind].
 */
abstract class ViewModelBinding<T : Any>(
    bindingComponent: DataBindingComponent?,
    root: View,
    private val viewModelClass: Class<T>,
    private val variableId: Int = BR.viewModel,
) : ViewDataBinding(bindingComponent, root, 0) {

    // Not named viewModel: the screens set it inside `binding.apply { }`, where their own view
    // model must stay the one that `viewModel` names.
    private var boundViewModel: T? = null

    private var dirty = false

    /** Shows [viewModel] (null: nothing bound) in the views. */
    protected abstract fun bind(viewModel: T?)

    fun setViewModel(viewModel: T?) {
        boundViewModel = viewModel
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != this.variableId) return false
        setViewModel(viewModelClass.cast(variable))
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        bind(boundViewModel)
    }

    protected fun bindRoot(root: View) {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }
}

/** Rows that are the same object: the lists of these bindings are replaced whole on each rebind. */
internal fun <T : Any> identityDiff() = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem === newItem
}
