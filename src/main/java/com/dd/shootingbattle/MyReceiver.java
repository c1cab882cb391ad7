/*
 * Schedules local reminder alarms from a packed string and shows a notification with text from a
 * fixed table when one fires. add parses the entries and sets one RTC_WAKEUP alarm per valid
 * entry, using the entry's position as the request code. It also stores the largest entry count in
 * a preferences file. cancelAll removes shown notifications, cancels alarms by request code up to
 * that stored count, then resets the count. onReceive makes sure the channel exists and posts the
 * notification for the id carried in the intent; tapping it opens MainActivity.
 */
package com.dd.shootingbattle;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import java.util.Date;

/**
 * Schedules notification alarms through AlarmManager and shows a reminder when one fires.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * The notification id indexes this array directly, so it must lie in 0 to 12 for these 13
     * entries.
     */
    public static String[] text = new String[]{
            "What a nice day, come and enjoy a good time in Shooting Battle!", "It’s time for the game, are you ready to begin the battle?",
            "It’s time to show your skills on the shooting ground.", "Challenge new opponent, win a big prize!",
            "Come back and your opponent is waiting for you!", "Free Coins is ready for you!",
            "The Silver Chest is ready. Check your new equipment.", "The Camouflage Chest is ready. Check your new equipment.",
            "The Metal Chest is ready. Check your new equipment.", "The Toughened Chest is ready. Check your new equipment.",
            "Free Chest is ready.Come back and check it out.", "The new gift is on sale, and more value offers are waiting for you.",
            "Weekly league is over, Check your Reward!"};

    /**
     * Used only on API 26 and above, where a notification must name an existing channel.
     */
    static String channelID = "1";
    static String channelName = "ShootingBattle";

    private static int notificationCount = 0;
    static final String PREFS_FILE = "notification.xml";
    static final String PREFS_NOTIFICATION_COUNT = "notification_count";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A missing extra gives id 0, which selects the first text and notification slot.
        int id = intent.getIntExtra("id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(manager);

        Intent open = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the notification id as the request code keeps one content intent per id.
        PendingIntent content = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel constructor exists only from API 26; older versions use the plain builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelID) : new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.mipmap.front_icon_72, null)))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text[id])
                .setColor(Color.parseColor(ColorStr))
                .setContentIntent(content)
                .setAutoCancel(true);
        // Posting again with the same id replaces the earlier notification for that id.
        manager.notify(id, builder.build());
    }

    String ColorStr = "#53c95b";

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager manger) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is only created when none exists under channelID.
            if (manger.getNotificationChannel(channelID) == null) {
                NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                manger.createNotificationChannel(channel);
            }
        }
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Draws the drawable into a new ARGB bitmap of its intrinsic size, because setLargeIcon is
        // given a Bitmap here.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Entries are separated by '#' and each is "id,epochMillis". For example, "0,1000#4,2000" sets
     * alarms at 1000 and 2000 ms with request codes 0 and 1. An entry with fewer than two fields
     * is skipped but still uses up its position.
     */
    public static void add(Context context, final String idstr) {

        Log.i("Notification", idstr);
        String[] entries = idstr.split("#");

        try {
            // 注册事件
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Keeps the largest entry count since the last cancelAll, skipped entries included, and
            // stores it, so cancelAll reaches every request code used here, after a restart too.
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            notificationCount = Math.max(prefs.getInt(PREFS_NOTIFICATION_COUNT, 0), entries.length);
            prefs.edit().putInt(PREFS_NOTIFICATION_COUNT, notificationCount).apply();

            for (int idx = 0; idx < entries.length; ++idx) {
                String[] fields = entries[idx].split(",");
                if (fields.length < 2)
                    continue;

                // A non-numeric field throws a NumberFormatException, which the outer catch
                // swallows. Alarms set for earlier entries stay, and the remaining entries are
                // abandoned.
                int notificationId = Integer.valueOf(fields[0]);
                long pushTime = Long.valueOf(fields[1]);

                // Same component and action as makePendingIntent, so cancelAll's intents match
                // these; PendingIntent matching ignores extras such as "id".
                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                intent.putExtra("id", notificationId);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent broadcast;

                // Android 12 and above require a mutability flag on every PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request code is the entry position, not the notification id. Adding
                    // again at the same position replaces that slot's alarm through
                    // FLAG_UPDATE_CURRENT.
                    broadcast = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    broadcast = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19, set() is
                // inexact, so delivery may be later than pushTime.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, pushTime, broadcast);
                Log.i("Notification", "send notify id=" + notificationId + "  Notification Time : " + new Date(pushTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAll(Context context) {

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // This clears all of the app's shown notifications, not only the scheduled ones.
            notificationManager.cancelAll();
            AlarmManager manger = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The inclusive bound cancels request codes 0 through notificationCount, using the
            // stored count from the adds since the last cancelAll.
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            notificationCount = prefs.getInt(PREFS_NOTIFICATION_COUNT, notificationCount);
            for (int i = 0; i <= notificationCount; ++i) {
                manger.cancel(makePendingIntent(context, i));
                Log.i("Notification", "cancel notify id=" + i);
            }
            notificationCount = 0;
            prefs.edit().putInt(PREFS_NOTIFICATION_COUNT, 0).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the broadcast PendingIntent for request code id so AlarmManager.cancel can match an
     * alarm set by add; FLAG_IMMUTABLE is added on API 31 and above.
     */
    public static PendingIntent makePendingIntent(Context context, int id) {
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, id, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", id), flag);
    }


    /**
     * NotificationChannel exists only from API 26, so this must not be called on older versions.
     */
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void prepare() {
    }

    /**
     * The layoutInDisplayCutoutMode field exists only from API 28.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
