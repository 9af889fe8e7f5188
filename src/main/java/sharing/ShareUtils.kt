package sharing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import org.koin.java.KoinJavaComponent
import settings.ApplicationSettings

/**
 * Shares a [Shareable] as a link on the app's server through the system share chooser.
 */
object ShareUtils {

    enum class ShareType { RESULT_CARD }

    private const val ACTION_SHARED = "sharing.ShareUtils.ACTION_SHARED"

    /**
     * Opens the chooser with the shareable's link (and [text] before it, when given) under
     * [subject]; the returned receiver, registered on the activity, reports the app picked. Null
     * when the shareable has no path.
     */
    @JvmStatic
    fun share(
        activity: FragmentActivity,
        shareable: Shareable,
        subject: String,
        text: String?,
        onShared: (String, VestigoActivityInfo?, String?, Int?, ShareType) -> Unit,
        activityInfo: VestigoActivityInfo?,
        resultId: String?,
        resultPosition: Int?,
        shareType: ShareType,
    ): ShareReceiver? {
        val path = shareable.sharingPath ?: return null
        val link = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerUrl(path)
        val receiver = ShareReceiver(onShared, activityInfo, resultId, resultPosition, shareType)
        ContextCompat.registerReceiver(activity, receiver, IntentFilter(ACTION_SHARED), ContextCompat.RECEIVER_NOT_EXPORTED)
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, link).joinToString("\n"))
        val chosen = PendingIntent.getBroadcast(
            activity, 0, Intent(ACTION_SHARED).setPackage(activity.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
        activity.startActivity(Intent.createChooser(send, subject, chosen.intentSender))
        return receiver
    }
}
