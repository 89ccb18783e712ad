/*
 * Turns Firebase data payloads into system notifications. getBaseNotificationCompatBuilder reads
 * fixed keys from the data map and branches on the "Type" value. When a notification is wanted, it
 * downloads the image through NotificationHelper, packs the fields into a DeepLinkModel and passes
 * them to notification(). notification() builds the notification, picks the tap target and posts
 * it. Sound and vibration are taken from boolean preferences at the moment of posting. Type "3"
 * posts nothing and only stores the payload in shared preferences.
 */
package com.app.Notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.Model.DeepLinkModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.SplashScreen;
import com.google.firebase.messaging.RemoteMessage;
import com.vodyasov.amr.R;

class GenerateNotification {
    private void notification(final Context context, Bitmap bitmap, DeepLinkModel deepLinkModel) {
        try {

            // The current time in milliseconds, cut to an int, serves as both the PendingIntent
            // request code and the notification id. Notifications posted in different milliseconds
            // therefore stack instead of replacing each other, and each gets its own
            // PendingIntent.
            int yourApplicationCode = (int) System.currentTimeMillis();
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // The big-picture style is filled only when an image was downloaded; the message then
            // becomes its summary line.
            if (bitmap != null) {
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.setBigContentTitle(context.getString(R.string.app_name));
                bigPictureStyle.setSummaryText(deepLinkModel.getMessage());
            }
            Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mNotifyBuilder;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8.0 (API 26), a notification must name an existing channel. The channel
            // id is the app_name string, which must match the id given to the Builder below, and
            // its visible name is app_name plus "PUSH".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(context.getString(R.string.app_name), context.getString(R.string.app_name) + "PUSH", importance);
                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannel(mChannel);
            }
            mNotifyBuilder = new NotificationCompat.Builder(context, context.getString(R.string.app_name))
                    .setSound(notificationSoundURI)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(deepLinkModel.getMessage());
            if (bitmap != null) {
                mNotifyBuilder.setStyle(bigPictureStyle);
            }

            // Every notification needs a small icon before it is posted.
            mNotifyBuilder.setSmallIcon(com.app.artistradio.R.drawable.ic_stat_radio_notification);

            Intent intent;
            if (deepLinkModel.getMessageType().equalsIgnoreCase("2")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(deepLinkModel.getVideoID() .replace("\\","")));
            }
            else {
                intent = new Intent(context, SplashScreen.class);

            }
            // Type "4" passes the whole DeepLinkModel to the launched screen under the key "DEEP".
            if (deepLinkModel.getMessageType().equalsIgnoreCase("4")) {
                intent.putExtra("DEEP", deepLinkModel);
            }

            // NEW_TASK is needed because the context may be a service rather than an activity.
            // CLEAR_TOP finishes any activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, yourApplicationCode,intent, 0);

            Notification notification;
            notification = mNotifyBuilder.build();

            // The tap intent and AUTO_CANCEL are set on the built Notification, so tapping it both
            // opens the target and dismisses it.
            notification.contentIntent = pendingNotificationIntent;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Both preference flags default to false. Flag "4" adds the default sound and also
            // plays the ringtone separately; flag "6" adds vibration.
            if (SharedPreferenceUtils.getInstance(context).getBoolanValue("4", false)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (SharedPreferenceUtils.getInstance(context).getBoolanValue("6", false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (SharedPreferenceUtils.getInstance(context).getBoolanValue("4", false)) {
                ringtone(context);
            }
            assert mNotificationManager != null;
            mNotificationManager.notify(yourApplicationCode, notification);

        } catch (Exception e) {
           e.getMessage();
        }
    }


    /**
     * Reads "message", "bigPictureUrl", "Type", "web_url" and "title" from the data map. A missing
     * or unrecognised Type does nothing.
     */
    public void getBaseNotificationCompatBuilder(final Context context, RemoteMessage message) {
        String messageTitle;
        String ImgUrl;
        String flag;
        String VideoID;
        String bannerHomeFlag;
        Bitmap bitmap = null;

        messageTitle = message.getData().get("message");
        ImgUrl = message.getData().get("bigPictureUrl");
        flag = message.getData().get("Type");
        VideoID = message.getData().get("web_url");
        bannerHomeFlag = message.getData().get("title");

        if (NotificationHelper.isHttpUrl(ImgUrl) && flag != null && flag.equalsIgnoreCase("1")) {
            bitmap = NotificationHelper.getBitmapFromURL(ImgUrl);
            DeepLinkModel deepLinkModel = new DeepLinkModel();
            deepLinkModel.setImgUrl(ImgUrl);
            deepLinkModel.setMessageType(flag);
            deepLinkModel.setMessage(messageTitle);
            deepLinkModel.setVideoID(VideoID);

            notification(context, bitmap, deepLinkModel);
        } else if (NotificationHelper.isHttpUrl(ImgUrl) && flag != null && flag.equalsIgnoreCase("2")) {
            bitmap = NotificationHelper.getBitmapFromURL(ImgUrl);
            DeepLinkModel deepLinkModel = new DeepLinkModel();
            deepLinkModel.setImgUrl(ImgUrl);
            deepLinkModel.setMessageType(flag);
            deepLinkModel.setMessage(messageTitle);
            deepLinkModel.setVideoID(VideoID);

            notification(context, bitmap, deepLinkModel);
        }
        else if (flag != null && flag.equalsIgnoreCase("3")) {
            // Type "3" stores the image, message and link as they are, nulls included, and shows
            // nothing.
            SharedPreferenceUtils.getInstance(context).setValue("SP_IMG", ImgUrl);
            SharedPreferenceUtils.getInstance(context).setValue("SP_MSG", messageTitle);
            SharedPreferenceUtils.getInstance(context).setValue("SP_link", VideoID);
        } else if (flag != null && flag.equalsIgnoreCase("4")) {
            // Type "4" skips the URL check: getBitmapFromURL returns null on any failure, so the
            // notification then appears without a picture. Its text comes from the "title" key,
            // not "message".
            Bitmap bitmapH = NotificationHelper.getBitmapFromURL(ImgUrl);
            DeepLinkModel deepLinkModel = new DeepLinkModel();
            deepLinkModel.setImgUrl(ImgUrl);
            deepLinkModel.setMessageType(flag);
            deepLinkModel.setMessage(bannerHomeFlag);
            deepLinkModel.setVideoID(VideoID);
            deepLinkModel.setTitle(bannerHomeFlag);
            notification(context, bitmapH, deepLinkModel);
        }
    }

    public void openWebPage(String url, Activity activity) {
        try {
            String myString = url.substring(1, url.length() - 1);
            Uri webpage = Uri.parse(myString);
            if (!myString.startsWith("http://") && !myString.startsWith("https://")) {
                webpage = Uri.parse("http://" + myString);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Plays the default notification sound once. If no ringtone can be loaded, the resulting
     * exception is printed.
     */
    public void ringtone(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, uri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
