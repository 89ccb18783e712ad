/*
 * Shows and updates the foreground media notification for RadioService. startNotify loads artwork
 * from a URL with Glide and, whether the load succeeds or fails, passes the drawable to notifing.
 * notifing builds the notification with previous, play or pause, next and stop buttons that send
 * actions back to the service. It posts the notification through startForeground, and cancelNotify
 * removes it along with the foreground state.
 */
package com.app.RadioPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.artistradio.RadioActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MediaNotificationManager {

    /**
     * The one id used for every post and cancel, so each update replaces the previous
     * notification.
     */
    public static final int NOTIFICATION_ID = 555;

    /**
     * The channel id that notifing registers on API 26 and later and that the builder posts to.
     */
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";


    private NotificationManagerCompat notificationManager;
    private RadioService service;
    private Resources resources;
    private String strAppName;
    /**
     * The notification title; it starts as the live broadcast string and each startNotify call
     * replaces it.
     */
    private String strLiveBroadcast;

    public MediaNotificationManager(RadioService service) {
        this.service = service;
        resources = service.getResources();
        strAppName = resources.getString(com.vodyasov.amr.R.string.app_name);
        strLiveBroadcast = resources.getString(com.app.artistradio.R.string.live_broadcast);
        notificationManager = NotificationManagerCompat.from(service);
    }

    public void cancelNotify() {

        // Passing true removes the notification as the service leaves the foreground state.
        service.stopForeground(true);
    }

    /**
     * Builds and posts the notification; the drawable has to be a BitmapDrawable, since its bitmap
     * becomes the large icon.
     */
    public void notifing(Drawable drawable, String status, String postTitle) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        int icon;
        PendingIntent playPauseAction;

        // Defaults to a pause button; only the PAUSED status switches it to play, so PLAYING,
        // LOADING, ERROR and every other status show pause.
        Intent intent = new Intent(service, RadioService.class);
        intent.setAction(RadioService.ACTION_PAUSE);
        // Each PendingIntent here has its own request code: pause 1, play 2, stop 3, previous 4,
        // next 5, and 0 for the activity.
        playPauseAction = PendingIntent.getService(service, 1, intent, 0);
        icon = com.app.artistradio.R.drawable.ic_pause_white;

        if (status.equals(PlaybackStatus.PAUSED)) {
            intent.setAction(RadioService.ACTION_PLAY);
            playPauseAction = PendingIntent.getService(service, 2, intent, 0);
            icon = com.app.artistradio.R.drawable.ic_play_white;


        }
        PendingIntent stopAction;

        Intent stopIntent = new Intent(service, RadioService.class);
        stopIntent.setAction(RadioService.ACTION_STOP);
        stopAction = PendingIntent.getService(service, 3, stopIntent, 0);


        PendingIntent preActon;

        Intent previousIntent = new Intent(service, RadioService.class);
        previousIntent.setAction(RadioService.ACTION_PRE);
        preActon = PendingIntent.getService(service, 4, previousIntent, 0);

        PendingIntent nextAction;

        Intent nextIntent = new Intent(service, RadioService.class);
        nextIntent.setAction(RadioService.ACTION_NEXT);
        nextAction = PendingIntent.getService(service, 5, nextIntent, 0);


        Intent notificationIntent = new Intent(service, RadioActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(service, 0,
                notificationIntent, 0);

        notificationManager.cancel(NOTIFICATION_ID);

        // Channels exist from API 26 on; creating a channel whose id already exists leaves that
        // channel in place, so repeating this on each update does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            assert mNotificationManager != null;
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The order of the actions matters, because setShowActionsInCompactView(0, 1, 2, 3)
        // indexes into it: 0 is previous, 1 play or pause, 2 next and 3 stop. Adding or reordering
        // actions changes what the compact view shows.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
                .setAutoCancel(false)
                .setContentTitle(strLiveBroadcast)
                .setContentText(strAppName)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingNotificationIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                .addAction(com.app.artistradio.R.drawable.exo_controls_previous, "pre", preActon)
                .addAction(icon, "pause", playPauseAction)
                .addAction(com.app.artistradio.R.drawable.exo_controls_next, "next", nextAction)
                .addAction(com.app.artistradio.R.drawable.ic_stop_white, "stop", stopAction)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2, 3)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(stopAction)
                );

        // Posts the notification and moves the service into the foreground under the same id.
        service.startForeground(NOTIFICATION_ID, notificationBuilder.build());

    }


    /**
     * Loads the artwork at url asynchronously and calls notifing from the Glide callback, so the
     * notification appears when the load ends, not before this method returns.
     */
    public void startNotify(final String status, final String postTitle, String url) {


        try {
            // Overwrites the stored title, so later notifications keep this post title until the
            // next call.
            strLiveBroadcast = postTitle;

            // The launcher icon serves as both placeholder and error image; skipping the memory
            // cache means each call decodes the image again from the disk cache or the network.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(com.app.artistradio.R.mipmap.ic_launcher)
                    .error(com.app.artistradio.R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);


            Glide.with(service)
                    .load(url)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {


                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // errorDrawable is the error image set above, so a failed load still
                            // posts a notification, with the launcher icon as its artwork.
                            notifing(errorDrawable, status, postTitle);

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                            notifing(drawable, status, postTitle);

                        }
                    });
        } catch (Exception e) {
            e.getMessage();
        }


    }


}
