// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService,
// the base class of com.wellalia.secure.notice.CommonService, which overrides onCreate, onDestroy
// and onMessageReceived. A plain Service: no messages arrive, it does not stop itself, and it
// cannot be bound.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
