package sheets

import actions.FragmentActionHandler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass

/**
 * A screen shown as a bottom sheet: run as an action, it shows a new [dialog] over the activity.
 */
open class BottomSheetScreen(private val dialog: KClass<out DialogFragment>) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        dialog.java.getDeclaredConstructor().newInstance().show(activity.supportFragmentManager, dialog.java.name)
    }
}
