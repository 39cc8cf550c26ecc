/*
 * Persists each incoming push's data payload into PushPreferences, replacing the previously stored
 * message.
 */
package com.cydavo.johannes.push

import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val pushPreferences by lazy { PushPreferences.getInstance(this) }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Map entries become Bundle pairs; any expected key absent from the payload ends up stored
        // as null.
        pushPreferences.storePushMessageData(bundleOf(*remoteMessage.data.toList().toTypedArray()))
    }
}
