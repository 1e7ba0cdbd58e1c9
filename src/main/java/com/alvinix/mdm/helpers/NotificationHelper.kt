/*
 * Posts and removes the app's notifications through NotificationManagerCompat, using the context
 * taken from ContextHolder when the helper is built. showNotification first makes sure the channel
 * exists. It then posts an auto-cancelling notification with the given title, text and tap intent
 * under the caller's id, for example Constants.NOTIFICATION_PASSWORD_EXPIRED. Posting again with
 * the same id replaces the earlier notification, and that id is what cancelNotification takes.
 */
package com.alvinix.mdm.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R

/**
 * Shows and cancels the app's notifications on the Constants.NOTIFICATION_CHANNEL_ID channel.
 */
class NotificationHelper {
    private val context: Context = ContextHolder.context()
    private val notificationManager = NotificationManagerCompat.from(context)

    fun showNotification(titleRes: Int, textRes: Int, pendingIntent: PendingIntent, id: Int) {
        createChannel()

        val notification = NotificationCompat.Builder(context, Constants.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(titleRes))
                .setContentText(context.getString(textRes))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

        notificationManager.notify(id, notification)
    }

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    fun cancelAllNotification() {
        // Clears every notification this app posted, not only those on this channel.
        notificationManager.cancelAll()
    }

    // Creating an existing channel again does nothing.
    private fun createChannel() {
        // Channels exist only from Android 8.0 (API 26); below that the notification is posted
        // without one and the channel id is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channel = NotificationChannel(
                Constants.NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.notification_channel_mdm),
                NotificationManager.IMPORTANCE_DEFAULT
        )
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
    }
}
