// Stand-in for the JPush client's JPushInterface: the push service can't be had, so this keeps the
// registration state on the device and answers every operation at once with success.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the JPush client. It keeps the registration id (made up once per install), the
 * alias, the tags and the stopped state in SharedPreferences. init broadcasts
 * ACTION_REGISTRATION_ID once, when the id is made. Each alias or tag operation updates the kept
 * state and is answered, as the service answers, by a broadcast of ACTION_RECEIVE_MESSAGE that
 * JPushMessageReceiver turns into onAliasOperatorResult / onTagOperatorResult with a JPushMessage
 * of error code 0 and the caller's sequence. No message ever arrives from a server.
 */
public class JPushInterface {

    // Intent actions and extras the service's broadcasts use.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    // Extras of the stand-in's operation results (read by JPushMessageReceiver).
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_OPERATION_RESULT = "cn.jpush.android.OPERATION_RESULT";
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_TAGS = "tags";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private static final Map<Integer, BasicPushNotificationBuilder> builders = new ConcurrentHashMap<>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Registers the device: on the first call of an install a registration id is made up, kept,
     * and announced with ACTION_REGISTRATION_ID.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            context.sendBroadcast(intent);
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * The stand-in shows no notifications, so there are none to clear.
     */
    public static void clearAllNotifications(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        answer(context, OPERATION_ALIAS, new JPushMessage(alias, null, sequence, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answer(context, OPERATION_ALIAS, new JPushMessage(null, null, sequence, 0));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        storeTags(context, new HashSet<>(tags));
        answer(context, OPERATION_TAGS, new JPushMessage(null, new HashSet<>(tags), sequence, 0));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = keptTags(context);
        kept.addAll(tags);
        storeTags(context, kept);
        answer(context, OPERATION_TAGS, new JPushMessage(null, new HashSet<>(tags), sequence, 0));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = keptTags(context);
        kept.removeAll(tags);
        storeTags(context, kept);
        answer(context, OPERATION_TAGS, new JPushMessage(null, new HashSet<>(tags), sequence, 0));
    }

    public static void cleanTags(Context context, int sequence) {
        storeTags(context, new HashSet<>());
        answer(context, OPERATION_TAGS, new JPushMessage(null, null, sequence, 0));
    }

    private static Set<String> keptTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
    }

    private static void storeTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    private static void answer(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_OPERATION_RESULT, message);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
