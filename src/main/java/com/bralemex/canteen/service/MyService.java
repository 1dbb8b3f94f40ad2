/*
 * A started service that turns an incoming "aliNotification" intent whose "type" extra is
 * "ERRANDS" into an in-app local broadcast with action "com.bralemex.canteen.errands". Other
 * intents only get the default start handling. It also holds a helper that builds and posts a
 * system notification, with a separate path for Android O and later, where a notification channel
 * is required.
 */
package com.bralemex.canteen.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralemex.canteen.R;
import com.bralemex.canteen.main.MainActivity;

import java.util.Random;

public class MyService extends Service {
    /**
     * With this request code, showNotification attaches a tap action that opens MainActivity; any
     * other code posts a notification with no tap action.
     */
    public static final int NOTIFICATION_NOTICE = 10;

    private static final String TAG = "MyService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty action skips all work and returns the default start mode.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(action)) {
            return super.onStartCommand(intent, flags, startId);
        }
        if ("aliNotification".equals(action)) {
            if (TextUtils.equals(type, "ERRANDS")) {
                refreshErrandsOrder();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知
     */
    @SuppressLint("WrongConstant")
    private void showNotification(int requestCode, String title, String content) {
        try {
            NotificationManager notificationManager;
            Notification notification;
            notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            if (requestCode == NOTIFICATION_NOTICE) {
                // Adds 0 to 29, so the id lands in 10..39. For example, nextInt returning 7 gives
                // 17. Different notices then usually get different ids and request codes instead
                // of each replacing the last one.
                requestCode += new Random().nextInt(30);
                Intent resultIntent = new Intent(this, MainActivity.class);
                // These flags start MainActivity in a new task, or bring an existing instance
                // forward and clear the activities above it.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                        requestCode,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(resultPendingIntent);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name, and its display name is this notification's
                // content text. Creating a channel with an existing id updates that channel rather
                // than adding a second one.
                NotificationChannel channel = new NotificationChannel(getPackageName(), content, NotificationManager.IMPORTANCE_DEFAULT);
                builder.setContentTitle(title)
                        .setAutoCancel(true)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_login_logo))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setChannelId(getPackageName())
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                notificationManager.createNotificationChannel(channel);
                notification =  builder.build();
                // The channel must be registered before notify; on Android O and later a
                // notification on an unregistered channel is not shown.
                notificationManager.notify(requestCode,notification);
            }else{
                // Below O there are no channels, so importance comes from PRIORITY_HIGH instead.
                notification = builder.setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_login_logo))
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)
                        .build();
                notificationManager.notify(requestCode, notification);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failure means no notification rather
            // than a crash.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshErrandsOrder() {
        LocalBroadcastManager broadcastManager;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // app's process for this action get it.
        intent.setAction("com.bralemex.canteen.errands");
        broadcastManager.sendBroadcast(intent);
    }
}
