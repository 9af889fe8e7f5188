package com.pelratra.android.common.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens. Work that touches the fragment manager (dialogs) is held as a
 * pending action until the screen is resumed.
 */
open class BaseActivity : AppCompatActivity() {
    private val pendingActions = ArrayList<Runnable>()
    private var resumed = false

    /** Runs [action] now when the screen is resumed, otherwise on its next resume. */
    fun addPendingAction(action: Runnable) {
        if (resumed) {
            action.run()
        } else {
            pendingActions.add(action)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        val actions = ArrayList(pendingActions)
        pendingActions.clear()
        actions.forEach { it.run() }
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }
}
