package com.app.Notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers for notification images.
 */
class NotificationHelper {

    /**
     * Method checks if the link is an http(s) URL or not
     *
     * @return boolean
     */
    static boolean isHttpUrl(String urlString) {
        boolean urlObject = false;
        try {
            if (urlString != null && !urlString.isEmpty()) {
                if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
                    urlObject = true;
                }

            }

        } catch (Exception ex) {
            return false;
        }

        return urlObject;
    }


    /**
     * Method is used for downloading image as Bitmap from the given image URL
     *
     * @return Bitmap
     */
    public static Bitmap getBitmapFromURL(String mURL) {
        Bitmap myBitmap = null;
        // Allows network access on the current thread by replacing its StrictMode policy, which
        // stays in place for that thread after this call returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        try {
            URL uri = new URL(mURL);
            // Get bitmap from URL
            HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream attachmentImageStream = connection.getInputStream();
            // Create the bitmap
            myBitmap = BitmapFactory.decodeStream(attachmentImageStream);
            attachmentImageStream.close();
            connection.disconnect();

        } catch (Exception ex) {
            // Any network or decode error gives null; decodeStream also returns null for data that
            // is not an image.
            myBitmap = null;
        }

        return myBitmap;


    }

}
