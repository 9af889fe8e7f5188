package actions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A one-off UI action that a view model posts and the screen runs with its activity and, when it
 * has one, the fragment it came from.
 */
fun interface FragmentActionHandler {
    fun execute(activity: FragmentActivity, fragment: Fragment?)
}
