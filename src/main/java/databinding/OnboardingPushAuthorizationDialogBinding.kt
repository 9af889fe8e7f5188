/*
 * Inflates the push-permission dialog's layout and finds its title and two call-to-action buttons
 * once, when the binding is built; callers set their text and click handlers through these fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/** View binding of the onboarding's push-permission dialog (R.layout.onboarding_push_authorization_dialog). */
class OnboardingPushAuthorizationDialogBinding private constructor(private val rootView: View) : ViewBinding {

    val title: TextView = rootView.findViewById(R.id.title)
    /**
     * The two buttons get no click handler here; whoever shows the dialog attaches what each tap
     * does.
     */
    val positiveCTA: Button = rootView.findViewById(R.id.positiveCTA)
    val negativeCTA: Button = rootView.findViewById(R.id.negativeCTA)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingPushAuthorizationDialogBinding =
            OnboardingPushAuthorizationDialogBinding(inflater.inflate(R.layout.onboarding_push_authorization_dialog, parent, attachToParent))
    }
}
