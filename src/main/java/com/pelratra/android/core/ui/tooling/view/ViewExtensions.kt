package com.pelratra.android.core.ui.tooling.view

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.doOnLayout

/**
 * Runs [action] once this view has been laid out: at once if it already is, else after its
 * next layout.
 */
fun View.executeWhenLaidOut(action: (View) -> Unit) = doOnLayout(action)

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideSoftKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses [view] and shows the soft keyboard for it.
 */
fun showSoftKeyboard(view: View) {
    view.requestFocus()
    view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
