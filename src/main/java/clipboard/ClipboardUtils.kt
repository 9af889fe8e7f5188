/*
 * Copies text to the system clipboard as a plain-text clip.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts text on the device's clipboard.
 */
object ClipboardUtils {
    @JvmStatic
    fun pushToClipboard(context: Context, text: String) {
        // The text is also the clip's label, and the copy is skipped when there is no clipboard
        // service.
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
