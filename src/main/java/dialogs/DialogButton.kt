package dialogs

import android.content.DialogInterface

/**
 * A dialog button: its label and what a tap on it does.
 */
data class DialogButton(
    val text: String,
    val listener: DialogInterface.OnClickListener,
)
