/*
 * Finds the service the manifest registers for FCM's MESSAGING_EVENT in this package and creates
 * it under Robolectric. It then delivers a push with two data entries and expects the data map to
 * be logged under the Tapjoy tag.
 */
package com.jalrorio.c200.tapjoypushsupport;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPushReachesTapjoyWithItsData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        // Requiring exactly one match makes the test exercise whatever service the manifest
        // actually registers, with no class named in the test.
        assertEquals(1, services.size());
        Class<? extends Service> registered = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(registered).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("a", "1").addData("b", "2").build());

        // The map prints as {a=1, b=2}, and the assertion depends on that order.
        assertEquals("setReceiveRemoteNotification {a=1, b=2}", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
    }
}
