/*
 * Android service that holds the process in the foreground with an ongoing notification while the
 * game runs. It cannot be bound, and apart from touching the NettyClient singleton it does no
 * network work itself.
 */
package cn.evlelix.weltenix.network;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.weltenix.resources.R;

public class NettyService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only reads the singleton, which exists once NettyClient is loaded.
        NettyClient.getInstance();

        // From Android 8.0 the channel must exist before a notification can be posted to it.
        createNotificationChannel();

        Notification notification = createNotification();
        // 1111 is the notification id shared by startForeground, notify and the cancel in
        // onDestroy.
        startForeground(1111, notification);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(1111, notification);

    }

    private Notification createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id_01");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("守护荣光");
        builder.setContentText("游戏中");
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(0);
        builder.setOngoing(true);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(1111);

        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    private void createNotificationChannel() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = new NotificationChannel("notification_channel_id_01", "Foreground Service Notification", NotificationManager.IMPORTANCE_HIGH);
            nc.setDescription("Channel description");
            nm.createNotificationChannel(nc);
        }
    }
}
