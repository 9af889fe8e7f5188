package genericactions

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A unit action whose work the action manager has already done: the screen has nothing more to run.
 */
object GenericViewAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) = Unit
}
