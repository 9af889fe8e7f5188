/*
 * Adds the dialog that the prompt data creates to the activity's fragment manager, under the
 * data's tag, in a single transaction.
 */
package dialogs

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.feedback.ui.userprompt.VestigoUserPromptData

/**
 * Shows the dialog that [dialogData] describes, committed the way [transactionMode] says.
 */
class ShowDialogAction(
    private val transactionMode: FragmentTransactionMode,
    private val dialogData: VestigoUserPromptData,
) : FragmentActionHandler {

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .add(dialogData.createDialog(), dialogData.tag)
        when (transactionMode) {
            FragmentTransactionMode.COMMIT -> transaction.commit()
            // commitAllowingStateLoss lets the add go through after the activity has saved its
            // state, where commit would throw; the dialog can then be lost when the activity is
            // restored.
            FragmentTransactionMode.ALLOWING_STATE_LOSS -> transaction.commitAllowingStateLoss()
        }
    }
}
