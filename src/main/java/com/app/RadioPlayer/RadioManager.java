/*
 * Binds to RadioService and forwards playback calls to it. onServiceConnected sets the bound
 * service in a static field, so all RadioManager objects share it and getService reads it, while
 * serviceBound tracks the connection for each object. Every forwarding method dereferences that
 * static field, so a connection has to be complete before any of them is called.
 */
package com.app.RadioPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.Model.RadioModel;
import com.google.android.exoplayer2.Format;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RadioManager {
    /**
     * Static, so it outlives the manager that bound it; onServiceDisconnected clears only
     * serviceBound and leaves this reference set.
     */
    private static RadioService service;
    private Context context;
    private boolean serviceBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RadioService.LocalBinder binder = (RadioService.LocalBinder) service;
            RadioManager.service = binder.getService();
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;

        }
    };

    private static RadioManager instance;

    private RadioManager(Context context) {
        this.context = context;

        serviceBound = false;
    }

    /**
     * Builds a new manager on every call and stores it as the instance; no existing manager is
     * reused.
     */
    public static RadioManager with(Context context) {
        instance = new RadioManager(context);

        return instance;

    }


    public static RadioService getService() {
        return service;
    }


    public void bind() {
        Intent intent = new Intent(context, RadioService.class);

        // Binding completes asynchronously, and onServiceConnected sets the service reference
        // later, not this call.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // On a first bind the service is still null here, so no status is posted; EventBus
        // subscribers get the status only when an earlier connection already set the service.
        if (service != null) {
            EventBus.getDefault().post(service.getStatus());
        }
    }

    public boolean isBind() {
        try {
            // The connection state, which onServiceConnected and onServiceDisconnected keep.
            return serviceBound;
        } catch (Exception e) {
            return false;
        }

    }

    public void unbind() {
        context.unbindService(serviceConnection);
    }


    public void resume() {
        service.resume();
    }

    public void pause() {
        service.pause();
    }

    public void play() {

    }

    public void playOrPause(String name, ArrayList<RadioModel> list) {
        service.playOrPause(name, list);
    }

    public boolean getPlayingStatus() {
        return service.getPlayingStatus();
    }


    public String getTabName() {
        return service.getTabName();
    }

    public void setTabName(String tabName) {
        service.setTabName(tabName);
    }

    public String getStreamTitle() {
        return service.getStreamTitle();
    }

    public String getCurrentTime() {
        return service.getCurrentTime();
    }


    public Format getAudioFormate() {
        return service.getAudioFormate();
    }

    public void stopServices() {
        service.stopServices();
    }

    public boolean isPlaying() {
       return service.isPlaying();
    }
}
