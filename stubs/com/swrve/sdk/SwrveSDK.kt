// Stand-in for the Swrve engagement and push SDK (com.swrve.sdk): the static entry points the app's
// SwrveSdkWrapper calls. It keeps the instance, its user id (made on the device, or the one identify names)
// and the push registration id; no engagement server is reached. A Swrve push is shown as the notification config asks;
// its tap (SwrveEngageActivity, in the app's manifest as the SDK's own manifest declares it) is the engagement.
// The registry serves the Swrve SDK (com.swrve.sdk.android:swrve-firebase 7.4.0), but it needs the app's Swrve
// account (SWRVE_APP_ID and SWRVE_API_KEY, which can't be had and are left empty) and Swrve's servers, and its
// push half runs on Firebase Cloud Messaging (a stand-in here); one class can't come from both.
package com.swrve.sdk

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.swrve.sdk.config.SwrveConfig
import java.util.UUID
import org.json.JSONObject

/** The SDK instance that createInstance starts. */
class ISwrve internal constructor(val appId: Int, val apiKey: String, val config: SwrveConfig) {
    var userId: String = UUID.randomUUID().toString()
        internal set
    var registrationId: String? = null
        internal set
}

/** The answer to identify. */
interface SwrveIdentityResponse {
    fun onSuccess(status: String?, swrveId: String?)
    fun onError(responseCode: Int, errorMessage: String?)
}

/** Told the payload of each Swrve push the SDK handles. */
fun interface SwrvePushNotificationListener {
    fun onPushNotification(payload: JSONObject)
}

/** How Swrve pushes are shown: status bar icons, channel and the activity a tap opens. */
class SwrveNotificationConfig private constructor(val builder: Builder) {
    class Builder(val iconDrawableId: Int, val iconMaterialDrawableId: Int, val defaultNotificationChannel: NotificationChannel?) {
        var activityClass: Class<*>? = null
        fun activityClass(activityClass: Class<*>) = apply { this.activityClass = activityClass }
        fun build() = SwrveNotificationConfig(this)
    }
}

object SwrveSDK {
    private var instance: ISwrve? = null

    @JvmStatic
    fun createInstance(application: Application, appId: Int, apiKey: String, config: SwrveConfig): ISwrve =
        ISwrve(appId, apiKey, config).also { instance = it }

    @JvmStatic
    fun getUserId(): String? = instance?.userId

    /** The external id becomes the user's id; without an instance the SDK answers an error. */
    @JvmStatic
    fun identify(userId: String, callback: SwrveIdentityResponse) {
        val swrve = instance ?: return callback.onError(0, "SDK not initialised")
        swrve.userId = userId
        callback.onSuccess("new", userId)
    }

    @JvmStatic
    fun setRegistrationId(registrationId: String) {
        instance?.registrationId = registrationId
    }

    internal fun current(): ISwrve? = instance
}

object SwrvePushServiceDefault {
    /** A Swrve push carries its id under "_p": its "text" is shown as the notification config asks. Others aren't Swrve's. */
    @JvmStatic
    fun handle(context: Context, data: Map<String, String>, messageId: String?, sentTime: Long): Boolean {
        if (!data.containsKey("_p")) return false
        SwrveSDK.current()?.config?.notificationConfig?.let { show(context, it.builder, data) }
        return true
    }

    /** The push's text under the app's name, with the config's status bar icon on its channel; a tap is its engagement. */
    private fun show(context: Context, config: SwrveNotificationConfig.Builder, data: Map<String, String>) {
        val manager = NotificationManagerCompat.from(context)
        config.defaultNotificationChannel?.let(manager::createNotificationChannel)
        val id = data.getValue("_p").hashCode()
        val engage = Intent(context, SwrveEngageActivity::class.java).putExtras(bundleOf(*data.toList().toTypedArray()))
        val tap = PendingIntent.getActivity(context, id, engage, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, config.defaultNotificationChannel?.id.orEmpty())
            .setSmallIcon(config.iconDrawableId)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(data["text"])
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }
}

/**
 * A tap on a Swrve push, started by the notification (an activity, as a notification's tap may not start one from a
 * receiver): its payload goes to the config's listener, and its link ("_sd") opens, else the config's activity.
 */
class SwrveEngageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        val config = SwrveSDK.current()?.config ?: return
        val payload = intent.extras ?: return
        config.notificationListener?.onPushNotification(JSONObject(payload.keySet().associateWith { payload.getString(it) }))
        val link = payload.getString("_sd")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(packageName) }
        startActivity(link ?: Intent(this, config.notificationConfig?.builder?.activityClass ?: return))
    }
}
