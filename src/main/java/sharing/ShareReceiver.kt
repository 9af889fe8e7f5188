package sharing

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Receives the app the user picked in the share chooser that [ShareUtils.share] opened and hands
 * its package to the tracking callback with the shared item's page and position.
 */
class ShareReceiver(
    private val onShared: (String, VestigoActivityInfo?, String?, Int?, ShareUtils.ShareType) -> Unit,
    private val activityInfo: VestigoActivityInfo?,
    private val resultId: String?,
    private val resultPosition: Int?,
    private val shareType: ShareUtils.ShareType,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val chosen = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        onShared(chosen?.packageName.orEmpty(), activityInfo, resultId, resultPosition, shareType)
    }
}
