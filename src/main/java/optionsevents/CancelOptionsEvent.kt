package optionsevents

import actions.FragmentActionHandler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Closes a search form's options picker without applying what was changed in it. */
object CancelOptionsEvent : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        (fragment as? DialogFragment)?.dismiss()
    }
}
