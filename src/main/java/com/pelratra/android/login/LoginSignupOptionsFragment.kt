/*
 * Shows the login options screen and wires every view to the activity's view model. The image,
 * texts and re-login buttons are bound once when the view is created. The email, Google and Naver
 * buttons are bound again each time their observed model changes. The hide and show overrides act
 * on the alpha of the whole root view, and the animated hide hands control back through its
 * callback once the fade ends.
 */
package com.pelratra.android.login

import action.Action
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.appbase.ui.component.LoginTypeOptionButtonViewModel

/**
 * The login options: heading, subtitle, the email, Google and Naver buttons, the re-login
 * buttons and the privacy disclaimer, all taken from the activity's view model.
 */
class LoginSignupOptionsFragment : LoginSignupContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_signup_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The view model is shared with the activity, so these values reflect its state at the
        // moment the view is created.
        view.findViewById<ImageView>(R.id.login_image).setImageResource(viewModel.getLoginImageResId())
        view.findViewById<TextView>(R.id.login_heading).text = viewModel.getHeadingText(context)
        view.findViewById<TextView>(R.id.login_subtitle).apply {
            // GONE also frees the subtitle's space, so the layout closes up when it is hidden.
            visibility = if (viewModel.isSubtitleVisible()) View.VISIBLE else View.GONE
            text = viewModel.getSubtitleText(context)
        }
        view.findViewById<TextView>(R.id.login_privacy_disclaimer).apply {
            text = viewModel.getPrivacyDisclaimerText(context)
            movementMethod = viewModel.getPrivacyDisclaimerMovementMethod()
        }
        bindButton(view.findViewById(R.id.login_relogin_button), viewModel.reloginViewModel)
        bindButton(view.findViewById(R.id.login_relogin_secondary_button), viewModel.reloginSecondaryViewModel)
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so no binding
        // reaches a dead view.
        viewModel.emailViewModel.observe(viewLifecycleOwner) { bindButton(view.findViewById(R.id.login_email_button), it) }
        viewModel.googleViewModel.observe(viewLifecycleOwner) { bindButton(view.findViewById(R.id.login_google_button), it) }
        viewModel.naverViewModel.observe(viewLifecycleOwner) { bindButton(view.findViewById(R.id.login_naver_button), it) }
    }

    /** A loading button shows its state by being disabled until the attempt ends. */
    private fun bindButton(button: Button, model: LoginTypeOptionButtonViewModel) {
        button.visibility = if (model.isVisible) View.VISIBLE else View.GONE
        // A model that is enabled but loading still gives a disabled button.
        button.isEnabled = model.isEnabled && !model.isLoading
        button.isAllCaps = model.isTextAllCaps
        // Literal text wins over the resource. With both missing, the button has no text.
        button.text = model.text ?: model.textRes?.let { getString(it) }
        // A missing icon becomes 0, which clears the start drawable.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(model.iconDrawableResId ?: 0, 0, 0, 0)
        // setOnClickListener replaces the earlier listener, so rebinding on each change never
        // stacks handlers, and a custom listener takes the place of onClicked.
        button.setOnClickListener(model.customClickListener ?: View.OnClickListener { model.onClicked() })
    }

    /**
     * requireView throws when there is no view, before onCreateView or after onDestroyView.
     */
    private val content: View
        get() = requireView()

    override fun hideContent() {
        // Alpha 0 hides the view without changing its layout, and the view can still be touched.
        content.alpha = 0F
    }

    override fun hideContentWithAnimation(onEnd: Action) {
        content.fadeViewInOut(
            startDelay = FADE_START_DELAY_MILLIS,
            animatorListenerAdapter = object : AnimatorListenerAdapter() {
                // onEnd runs only after the fade completes, so callers act after the content is
                // gone.
                override fun onAnimationEnd(animation: Animator) = onEnd.invoke()
            },
        )
    }

    override fun showContent() {
        content.alpha = 1F
    }

    override fun showContentWithAnimation() {
        // The ending alpha of 1 brings the content back to fully visible.
        content.fadeViewInOut(startDelay = FADE_START_DELAY_MILLIS, endingAlpha = 1F)
    }
}
