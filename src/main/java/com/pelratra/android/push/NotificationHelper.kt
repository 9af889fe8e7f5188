package com.pelratra.android.push

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

object NotificationHelper {
    /** A notification on [channelId] with a title, a message (also expanded) and a small icon. */
    @JvmStatic
    fun getDefaultBuilder(context: Context, channelId: String, title: String?, message: String?, @DrawableRes icon: Int): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
}
