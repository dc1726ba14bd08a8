/*
 * Forwards the data payload of each incoming Firebase message to Tapjoy's remote-notification
 * handling, using the application context.
 */
package com.jalrorio.c200.tapjoypushsupport;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.cpp.ListenerService;
import com.tapjoy.Tapjoy;

public class FCMMessageService extends ListenerService {





    @Override
    public void onMessageReceived(RemoteMessage data)
    {
        Tapjoy.setReceiveRemoteNotification(getApplicationContext(), data.getData());
    }






}
