/*
 * Turns a media button press into a pause or a resume on the shared RadioManager; super.onReceive
 * is never called, so the base class does none of its own handling.
 */
package com.app.RadioPlayer;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.app.AppController.AppContoller;

public class MyMediaButtonReceiver extends MediaButtonReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                return;
            }

            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (event == null) {
                return;
            }

            // Only the key-down half of a press toggles, so one press gives one toggle rather than
            // two.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                RadioManager radioManager = AppContoller.getRadioManagerInstance();
                // isBind() is true while the service is connected.
                if (radioManager.isBind() && radioManager.isPlaying()) {
                    radioManager.pause();
                } else {
                    radioManager.resume();
                }
            }

            // Reached on both key-down and key-up; it keeps lower-priority receivers from getting
            // an ordered broadcast.
            this.abortBroadcast();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
