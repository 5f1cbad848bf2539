// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage: only the
// parameter type of FirebaseMessagingService.onMessageReceived; it carries nothing.
package com.google.firebase.messaging;

public final class RemoteMessage {
    public RemoteMessage() {
    }
}
