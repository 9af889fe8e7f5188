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

    /** The view of [id] in this fragment's view, null before it has one. */
    fun <T : android.view.View> findViewById(id: Int): T? = view?.findViewById(id)

    /** Whether a Google map can be shown now. */
    fun isGoogleMapsReady(): Boolean = maps.MapAvailability(requireContext()).isAvailable

    /** Whether Google Maps could be made ready (installed or updated) by the user. */
    fun isGoogleMapsRecoverable(): Boolean = false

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
