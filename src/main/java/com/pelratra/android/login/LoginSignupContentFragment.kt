/*
 * Base for the login and signup content fragments. Subclasses implement hiding and showing their
 * content, each with and without animation. All of them share a LoginSignupViewModel scoped to the
 * host activity, and they get helpers for detecting landscape and for fading a view's alpha.
 */
package com.pelratra.android.login

import action.Action
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class LoginSignupContentFragment : Fragment() {
    /**
     * The owner is the activity, so the activity and all its content fragments get the same view
     * model instance.
     */
    protected val viewModel: LoginSignupViewModel by viewModel(ownerProducer = { requireActivity() })

    abstract fun hideContent()

    abstract fun hideContentWithAnimation(onEnd: Action)

    abstract fun showContent()

    abstract fun showContentWithAnimation()

    protected fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Animates the alpha of this view.
     */
    protected fun View.fadeViewInOut(
        startDelay: Int = 0,
        endingAlpha: Float = 0F,
        animatorListenerAdapter: AnimatorListenerAdapter? = null,
    ) {
        // With the default endingAlpha of 0 the view fades out, and passing 1 fades it in. The
        // delay is in milliseconds and the duration is fixed at 100 ms. A null listener is still
        // passed to setListener, which removes any listener left on the view's animator.
        animate()
            .alpha(endingAlpha)
            .setStartDelay(startDelay.toLong())
            .setInterpolator(AccelerateInterpolator())
            .setDuration(ANIMATION_DURATION_LONG_MILLIS)
            .setListener(animatorListenerAdapter)
    }

    companion object {
        /**
         * A 25 ms delay that subclasses can pass as startDelay to fadeViewInOut.
         */
        internal const val FADE_START_DELAY_MILLIS = 25

        private const val ANIMATION_DURATION_LONG_MILLIS = 100L
    }
}
