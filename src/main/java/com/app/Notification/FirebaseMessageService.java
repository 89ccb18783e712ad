/*
 * Hands each incoming Firebase Cloud Messaging message to a new GenerateNotification, which reads
 * its data payload and may post a notification.
 */
package com.app.Notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new GenerateNotification().getBaseNotificationCompatBuilder(this,remoteMessage);
    }

}
