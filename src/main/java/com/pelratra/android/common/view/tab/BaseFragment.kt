package com.pelratra.android.common.view.tab

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of the app's fragments. Work that touches the fragment manager (dialogs) is held as a
 * pending action until the fragment is resumed; subscriptions end with the fragment.
 */
abstract class BaseFragment : Fragment() {
    private val pendingActions = ArrayList<Runnable>()
    private val subscriptions = CompositeDisposable()

    /** Runs [action] now when the fragment is resumed, otherwise on its next resume. */
    fun addPendingAction(action: Runnable) {
        if (isResumed) {
            action.run()
        } else {
            pendingActions.add(action)
        }
    }

    /** Disposes [subscription] when the fragment is destroyed. */
    fun addSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }

    override fun onResume() {
        super.onResume()
        val actions = ArrayList(pendingActions)
        pendingActions.clear()
        actions.forEach { it.run() }
    }

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }
}
