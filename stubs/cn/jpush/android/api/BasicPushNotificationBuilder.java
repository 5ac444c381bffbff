// Stand-in for the JPush client's BasicPushNotificationBuilder: the style of a push notification.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush notification style: the status bar icon, the Notification flags and the
 * Notification defaults (sound, vibration, lights).
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
