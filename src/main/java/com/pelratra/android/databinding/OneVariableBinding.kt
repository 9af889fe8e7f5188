package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

/**
 * The bookkeeping of a hand-written binding of one variable ([variableId]), kept as generated bindings keep it: setting
 * the variable, or a change of the LiveData that [observed] names for it while bound, marks the binding dirty and asks
 * for a rebind, which [bind] shows.
 */
abstract class OneVariableBinding<T>(
    bindingComponent: DataBindingComponent?,
    root: View,
    private val variableId: Int,
) : ViewDataBinding(bindingComponent, root, 1) {

    protected var variable: T? = null
        private set
    private var dirty = true

    init {
        setRootTag(root)
    }

    /** The LiveData of [variable] that the views follow; none unless a binding names one. */
    protected open fun observed(variable: T?): LiveData<*>? = null

    protected abstract fun bind(variable: T?)

    protected fun bindVariable(variable: T?) {
        this.variable = variable
        updateLiveDataRegistration(0, observed(variable))
        invalidateAll()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != this.variableId) return false
        bindVariable(variable as T?)
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        bind(variable)
    }
}
