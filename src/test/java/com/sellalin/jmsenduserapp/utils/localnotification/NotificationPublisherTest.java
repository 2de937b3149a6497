package com.sellalin.jmsenduserapp.utils.localnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A scheduled alarm carries its notification and id in the publisher intent, as scheduleNotification
 * fills it; the receiver posts it under that id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPublisherTest {

    @Test
    public void alarmPostsTheNotificationItCarries() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "channel")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentText("Your booking starts in 15 minutes")
                .build();
        NotificationPublisherIntentProvider.INSTANCE.init(context);
        Intent intent = NotificationPublisherIntentProvider.INSTANCE.getNotificationPublisherIntent();
        intent.putExtra("notification_id", 7);
        intent.putExtra("notification", notification);

        new NotificationPublisher().onReceive(context, intent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your booking starts in 15 minutes",
                shadowOf(notificationManager).getNotification(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
