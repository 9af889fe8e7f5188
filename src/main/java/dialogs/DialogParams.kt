/*
 * When run as a fragment action, it builds an AlertDialog from its fields and shows it; a null
 * title, message or button is left off the dialog.
 */
package dialogs

import actions.FragmentActionHandler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog a view model asks the screen to show: title, message and its buttons.
 */
data class DialogParams(
    val title: String? = null,
    val message: String? = null,
    val positiveButton: DialogButton? = null,
    val cancelButton: DialogButton? = null,
) : FragmentActionHandler {

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // A given fragment's context is used before the activity's; requireContext throws if that
        // fragment is not attached.
        AlertDialog.Builder(fragment?.requireContext() ?: activity)
            .setTitle(title)
            .setMessage(message)
            .apply {
                positiveButton?.let { setPositiveButton(it.text, it.listener) }
                cancelButton?.let { setNegativeButton(it.text, it.listener) }
            }
            .show()
    }
}
