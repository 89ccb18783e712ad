/*
 * Shows the user's favorite radio stations from the local database as a two-column grid and a
 * horizontal zooming queue, with a slide-up player that starts, pauses and steps through them.
 * Playback goes through a RadioManager held in a static field that newInstance fills, so
 * newInstance has to run before play, next or previous is used. The station now playing is written
 * to shared preferences (RADIO_URL, RADIO_IMG_LOGO, RADIO_IMG, RADIO_BITRATE, TYPE), and setCD
 * reads those keys back to rebuild the player view after a resume or a track change. Player state
 * arrives as plain strings on EventBus, and the subscription is held only between onStart and
 * onStop. The fragment also controls the music-stream volume and a sleep timer, and sends
 * analytics events through Utility.
 */
package com.app.Fragmenet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.FavoriteRemove;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.CircleImageView;
import com.app.UtilityClass.CircularSeekBar;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.ScrollZoomLayoutManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.FavoriteAdapter;
import com.app.adapter.HorizantalRadioAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantouzi.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides its own clicks, the fragment receives removals from FavoriteAdapter (FavoriteRemove),
 * item taps from both adapters (MyOnClickListener) and volume-dial changes (the CircularSeekBar
 * listener).
 */
public class FavoriteRadio extends Fragment implements View.OnClickListener, FavoriteRemove, MyOnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener {
    /**
     * Static, because the static newInstance factory hands it in. Every instance of this fragment
     * therefore shares the manager passed most recently.
     */
    private static RadioManager radioManager;
    private Tracker mTracker;
    private RecyclerView mRecyclerView;
    private RelativeLayout mediaplayerLayout,playerLayout;
    private RecyclerView queue_recyclerview_horizontal;
    private Utility utility;
    private FloatingActionButton floatingActionButton;
    private RequestData requestVolleyData;
    private Dialog progressBar;
    private ArrayList<RadioModel> listRadio;
    private TextView text_no_containt;
    private ImageView favorite, next, previous;
    private TextView duration;
    private CircleImageView albumbImage;
    private TextView song_title, triggerName;
    private ImageView alarm;
    /**
     * Index in listRadio of the station last started through onClickView. While it is -1,
     * nextRadio and preRadio first look up streamURL to find where they stand.
     */
    private int position = -1;
    /**
     * URL of the current station, set by onClickView or read back from preferences by setCD. While
     * it is empty, the play/pause buttons do nothing.
     */
    private String streamURL;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private ImageButton trigger,uptrigger, imageView;
    private CircularSeekBar volumeSeekbar = null;
    /**
     * Runs the elapsed-time refresh loop. setProgress replaces it, and onDestroy drops whatever it
     * still has queued.
     */
    private Handler handler = new Handler();

    AnimatorSet animatorSet;
    /**
     * True means the next toggle in onClick expands the player, and false means it collapses it.
     * Every toggle flips it, and so does the back arrow.
     */
    boolean expanded=true;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Looks up every view and wires its listener before the favorites are loaded further down,
        // because fatchdata and the click handlers use these fields.
        View root = inflater.inflate(R.layout.man_ka_radio, container, false);
        // Analytics tracker that is passed to utility.trackingMethod for each play, slide, next,
        // previous and favorite event.
        mTracker = ((AppContoller) getActivity().getApplication()).getDefaultTracker();
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        mRecyclerView = root.findViewById(R.id.rvNumbers);
        next = root.findViewById(R.id.next);
        previous = root.findViewById(R.id.previous);
        duration = root.findViewById(R.id.duration);
        next.setOnClickListener(this);
        text_no_containt = root.findViewById(R.id.text_no_containt);
        previous.setOnClickListener(this);
        alarm = root.findViewById(R.id.alarmIcon);
        favorite = root.findViewById(R.id.favorite);
        song_title = root.findViewById(R.id.song_title);
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Walt_Disney_Script_v4.1.ttf");
        song_title.setTypeface(typeface1);
        song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
        duration.setTypeface(typeface1);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        albumbImage = root.findViewById(R.id.albumbImage);
        floatingActionButton = root.findViewById(R.id.playpausefloating);
        floatingActionButton.setOnClickListener(this);
        volumeSeekbar = root.findViewById(R.id.song_progress_circular);
        // The circular dial starts at the current music-stream volume and can reach the stream's
        // maximum. Moving it writes the new volume back in onProgressChanged.
        volumeSeekbar.setProgress(getStreamMusic());
        volumeSeekbar.setMax(getStreamMusicMax());
        volumeSeekbar.setOnSeekBarChangeListener(this);
        queue_recyclerview_horizontal = root.findViewById(R.id.queue_recyclerview_horizontal);
        playerLayout= (RelativeLayout) root.findViewById(R.id.sub_player);
        // Lifting a touch on the collapsed player runs the same expand and collapse toggle as a
        // click. Returning false lets the touch continue to the layout's other handlers.
        playerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) onClick(playerLayout);
                return false;
            }
        });
        uptrigger= (ImageButton) root.findViewById(R.id.Updrigger);
        uptrigger.setOnClickListener(this);
        trigger = root.findViewById(R.id.playTrigger);
        imageView =  root.findViewById(R.id.imageCD);
        mediaplayerLayout= root.findViewById(R.id.mediaplayer_layout);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        // The back arrow always collapses the player, whatever its state, and then flips expanded.
        root.findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                expanded=!expanded;
            }
        });

        // The ad request's gender comes from the "ME" preference. When nothing is stored, the
        // default "M" selects male, and any other stored value selects female. The match ignores
        // case.
        AdRequest.Builder builder = new AdRequest.Builder();
        if(sharedPreferenceUtils.getStringValue("ME","M").equalsIgnoreCase("M")) {
            builder.setGender(AdRequest.GENDER_MALE);
        }else {
            builder.setGender(AdRequest.GENDER_FEMALE);
        }
        AdRequest adRequest = builder.build();
        AdView mAdView = root.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // Builds the endless pulse for the recording indicator. Building it does not start it.
        animate(root.findViewById(R.id.recording));
        // Returning true consumes every touch on the blurred album art, so touches on it never
        // reach the views underneath.
        root.findViewById(R.id.album_art_blurred).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        trigger.setOnClickListener(this);
        triggerName = root.findViewById(R.id.name);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bistecca.ttf");
        triggerName.setTypeface(typeface);
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        // The favorites list is loaded only when a connection is present. Otherwise a connection
        // alert is shown with mode 1, and the grid stays empty.
        if (utility.checkInternetConnection()) {
            fatchdata();
        } else {
            utility.SweetAlertInternetError(getActivity(), 1);
        }

        // The heart button acts on the station recorded in preferences, not on a list item.
        // RADIO_IMG holds the station name because onClickView stores getRadioName under that key.
        // The model is built in the constructor's order: logo, URL, name, an empty string, and
        // bitrate.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioModel videoModel = null;
                String image = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String title = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                String videoID = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                String deepLink = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_BITRATE", null);
                videoModel = new RadioModel(image, videoID, title, "", deepLink);

                // When create does not report success, the station is taken to be in favorites
                // already and is deleted by its URL. One button therefore both adds and removes.
                if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(videoModel)) {
                    Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                    favorite.setImageResource(R.drawable.lovepink);
                    utility.trackingMethod("Add-" + song_title.getText().toString(), "Favorite", "Favorite", mTracker);
                } else {
                    if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(videoModel.getRadioURL())) {
                        favorite.setImageResource(R.drawable.love);
                        Toast.makeText(getActivity(), "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();
                        utility.trackingMethod("Remove-" + song_title.getText().toString(), "Favorite", "Favorite", mTracker);
                    }
                }
            }
        });


        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarmDialogSetTime();
            }
        });

        // Fills the sleep-timer choices now, so they exist before the alarm dialog can be opened.
        getList();
        return root;
    }

    /**
     * Scales the view to 0.8 of its size over 600 ms, then back, with no end. Both axes sit in one
     * AnimatorSet so they move in step.
     */
    private void animate(View recording) {
        ObjectAnimator scaleDown_x = ObjectAnimator.ofFloat(recording, "scaleX", 0.8f);
        ObjectAnimator scaleDown_y = ObjectAnimator.ofFloat(recording, "scaleY", 0.8f);
        scaleDown_x.setDuration(600);
        scaleDown_y.setDuration(600);
        scaleDown_x.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown_y.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown_x.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown_y.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleDown_x, scaleDown_y);
    }

    /**
     * Stores the service in the shared static field and puts the URL into the fragment's arguments
     * under "URL". It returns a fresh instance each time.
     */
    public static FavoriteRadio newInstance(RadioManager service, String url) {
        radioManager = service;
        FavoriteRadio f = new FavoriteRadio();
        Bundle b = new Bundle();
        b.putString("URL", url);
        f.setArguments(b);
        return f;
    }

    /**
     * Before a new Handler is made, pending callbacks on the old one are removed, so two refresh
     * loops never run at once. The loop ends by not posting itself again once the manager is
     * unbound or stops playing, or when status is not "R".
     */
    private void setProgress(final String status) {
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler = new Handler();
        }

        duration.setVisibility(View.VISIBLE);
        // Refreshes the elapsed time every second while a radio stream is playing
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (radioManager != null && radioManager.isBind() && radioManager.isPlaying()) {
                    if (status != null && status.equalsIgnoreCase("R")) {
                        duration.setText(radioManager.getCurrentTime());
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        });

    }

    /**
     * Two columns with 50 px gaps, edges included. The same list object also feeds the horizontal
     * queue, so both views show one set of stations.
     */
    private void setRecycleView(ArrayList<RadioModel> list) {
        FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), list,utility,this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int spanCount = 2;
        int spacing = 50; // 50px
        boolean includeEdge = true;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mRecyclerView.setAdapter(adapter);
        setRecycleViewHorizantal(list);
    }


    /**
     * The linear manager set first is replaced two lines later by the ScrollZoomLayoutManager. The
     * zooming manager, which scales items up to 1.5 times, is the one that stays. onClick later
     * casts getLayoutManager to this type.
     */
    private void setRecycleViewHorizantal(ArrayList<RadioModel> list) {
        HorizantalRadioAdapter adapter = new HorizantalRadioAdapter(getActivity(), list,utility,this);
        queue_recyclerview_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(getActivity(), 20);
        layoutManager.setMaxScale(1.5f);

        queue_recyclerview_horizontal.setLayoutManager(layoutManager);
        queue_recyclerview_horizontal.setAdapter(adapter);
    }

    /**
     * Called by the grid adapter when an item is removed. listRadio is the same object the adapter
     * received, so removing from it and notifying refreshes the grid. When the last item goes, the
     * empty-list text replaces the grid.
     */
    @Override
    public void OnRemoveLisner(int pos) {
        listRadio.remove(pos);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        if (listRadio.size() == 0) {
            text_no_containt.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sleep-timer choices as minute strings from getList, shown in the wheel.
     */
    List timerMinutes;

    @SuppressLint("ClickableViewAccessibility")
    public void alarmDialogSetTime() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_sleep);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;

        final WheelView view = dialog.findViewById(R.id.set_timer_weel);
        view.setItems(timerMinutes);

        final Button button = dialog.findViewById(R.id.time_set_button);
        final Button cancelButton = dialog.findViewById(R.id.timer_cancel);

        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    cancelButton.setBackgroundColor(Color.RED);
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelButton.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }
                return false;
            }
        });


        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    button.setBackgroundColor(Color.RED);
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }
                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel items are numeric strings. For example, selected position 4 holds
                // "15", which becomes 15 minutes.
                int timmer = Integer.parseInt(view.getItems().get(view.getSelectedPosition()));
                dialog.dismiss();
                ((RadioActivity) getActivity()).setTimer(timmer);

            }
        });
        dialog.show();

    }

    /**
     * Stops both rotations at once: the view passed in, and the album image that setAnimation
     * always starts alongside it.
     */
    public void clearAnimation(ImageView imageView) {
        if (imageView != null) imageView.clearAnimation();
        if (albumbImage != null) albumbImage.clearAnimation();
    }

    /**
     * Rebinds the manager if the service connection was lost, then rebuilds the player view from
     * the saved station. Exceptions from that rebuild are swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (radioManager != null) {
            if (!radioManager.isBind()) {
                radioManager.bind();
            }
        }

        try {
            setCD();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reads the favorites (type "F") from the database and shows either the grid or the empty-list
     * text. The dismiss sits outside the try, so the progress dialog closes even when the read
     * throws.
     */
    public void fatchdata() {
        try {
            if (progressBar != null) {
                if (!progressBar.isShowing()) progressBar.show();
            }
            listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).readAll("F");
            if (listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                setRecycleView(listRadio);
            } else {
                text_no_containt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.getMessage();
        }
        if (progressBar != null) {
            if (progressBar.isShowing()) progressBar.dismiss();
        }
    }

    /**
     * Runs setCD once the hosting activity exists, so a station that is already playing shows up
     * as soon as the fragment appears.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCD();
    }

    /**
     * Dispatches on view id. Play/pause toggles the manager with the whole list, then starts or
     * stops the rotation depending on whether the manager reports it is playing afterwards.
     * Exceptions from any branch are swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.playTrigger || v.getId() == R.id.playpausefloating) {
                if (TextUtils.isEmpty(streamURL)) {
                    return;
                }
                radioManager.playOrPause(streamURL,listRadio);
                if (radioManager.isPlaying()) {
                    setAnimation(imageView);
                } else {
                    clearAnimation(imageView);
                }

            } else if (v.getId() == R.id.imageCD||v.getId() == R.id.sub_player||v.getId()==R.id.Updrigger) {
                // When expanding with the queue sitting at position 0 or 1, the queue is scrolled
                // to 1 after 100 ms. The scroll is posted before the expand call but runs after
                // it.
                if (expanded){
                    if (queue_recyclerview_horizontal != null) {
                        ScrollZoomLayoutManager layoutManager = (ScrollZoomLayoutManager) queue_recyclerview_horizontal.getLayoutManager();
                        int currentPosition = layoutManager.getCurrentPosition();
                        if (currentPosition == 0 || currentPosition == 1) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queue_recyclerview_horizontal.scrollToPosition(1);
                                }
                            }, 100);
                        }
                    }
                    ((RadioActivity) getActivity()).expand(mediaplayerLayout);
                    utility.trackingMethod("Up", "SLIDE-PLAYER", "Favorite", mTracker);
                }else {
                    ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                    utility.trackingMethod("Down", "SLIDE-PLAYER", "Favorite", mTracker);
                }
                expanded=!expanded;

            }else if (v.getId() == R.id.next) {
                utility.trackingMethod("Click", "Next", "Favorite", mTracker);
                nextRadio();
            } else if (v.getId() == R.id.previous) {
                utility.trackingMethod("Click", "previous", "Favorite", mTracker);
                preRadio();
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Builds 29 choices, i from 1 to 29 times 3: "3", "6", and so on up to "87" minutes.
     */
    public void getList() {
        timerMinutes = new ArrayList();
        for (int i = 1; i < 30; i++) {
            timerMinutes.add(String.valueOf(i * 3));
        }

    }

    /**
     * Current volume of the music stream, used as the dial's starting value. The next method gives
     * that stream's maximum.
     */
    public int getStreamMusic() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getStreamMusicMax() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Applies every dial change, by the user or by code, directly to the music stream. Flags 0
     * means no system volume panel is shown.
     */
    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progressValue, boolean fromUser) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progressValue, 0);
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {

    }
    /**
     * Registration here and unregistration in onStop keep player events arriving only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    /**
     * Handles state strings from the player. PRE and NEXT reload the station details. PLAYING
     * shows the controls, sets pause icons, starts the rotation and starts the time loop with "R".
     * STOPPED and PAUSED restore play icons, and ERROR shows an alert. Any other string is
     * ignored.
     */
    @Subscribe
    public void onEvent(String playbackState) {
        switch (playbackState) {
            case "PlaybackStatus_PRE":
            case "PlaybackStatus_NEXT":
                setMetaData();
                break;
            case "PlaybackStatus_PLAYING":
                utility.trackingMethod("PLAY-" + song_title.getText().toString(), "PLAYER", "Favorite", mTracker);
                imageView.setVisibility(View.VISIBLE);
                trigger.setVisibility(View.VISIBLE);
                setImaageTrigger(playbackState);

                uptrigger.setVisibility(View.VISIBLE);
                setAnimation(imageView);
                setProgress("R");
                break;
            case "PlaybackStatus_LOADING":
                utility.trackingMethod("LOADING-" + song_title.getText().toString(), "PLAYER", "Favorite", mTracker);

                break;

            case "PlaybackStatus_STOPPED":
                setImaageTrigger(playbackState);
                clearAnimation(imageView);
                utility.trackingMethod("STOP-" + song_title.getText().toString(), "PLAYER", "Favorite", mTracker);

                break;
            case "PlaybackStatus_PAUSED":
                setImaageTrigger(playbackState);
                clearAnimation(imageView);
                utility.trackingMethod("PAUSE-" + song_title.getText().toString(), "PLAYER", "Favorite", mTracker);

                break;
            case "PlaybackStatus_ERROR":
                clearAnimation(imageView);
                utility.stationErrorAlert();
                utility.trackingMethod("ERROR-" + song_title.getText().toString(), "PLAYER", "Favorite", mTracker);

                break;
            case "PlaybackStatus_IDLE":
                clearAnimation(imageView);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    /**
     * Drops any pending elapsed-time refresh so it cannot run against views that are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }


    /**
     * If the position is unknown, it is found from streamURL, but only when there are at least two
     * stations. Then it is moved back one. For example, from index 0 it becomes -1 and the toast
     * is shown instead of playing.
     */
    public void preRadio() {
        if (position == -1)
            if (listRadio != null && listRadio.size() > 1)
                for (int i = 0; i < listRadio.size(); i++) {
                    if (listRadio.get(i).getRadioURL().equalsIgnoreCase(streamURL)) {
                        position = i;
                        break;
                    }
                }
        position--;
        if (position >= 0 && position < listRadio.size()) {
            onClickView(position);
        } else {
            Toast.makeText(getActivity(), "no radio channel for back!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same lookup as preRadio, then one step forward. If streamURL is not in the list, position
     * goes from -1 to 0 and the first station plays. From the last index it moves past the end and
     * the toast appears.
     */
    public void nextRadio() {
        if (position == -1)
            if (listRadio != null && listRadio.size() > 1)
                for (int i = 0; i < listRadio.size(); i++) {
                    if (listRadio.get(i).getRadioURL().equalsIgnoreCase(streamURL)) {
                        position = i;
                        break;
                    }
                }
        position++;
        if (position >= 0 && position < listRadio.size()) {
            onClickView(position);
        } else {
            Toast.makeText(getActivity(), "no radio channel for next!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts the station at pos. The name and player bar appear even when the URL is empty, but
     * playback stops there. With a URL, the station is saved to preferences, which setCD and the
     * heart button read later. TYPE "R" is what setCD and setProgress check, and deep_link_ keeps
     * the index.
     */
    @Override
    public void onClickView(int pos) {
        position = pos;
        try {

            RadioModel videoModel = listRadio.get(pos);

            triggerName.setText(videoModel.getRadioName());
            playerLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), videoModel.getRadioName(), Toast.LENGTH_LONG).show();
            if (TextUtils.isEmpty(videoModel.getRadioURL())) return;
            streamURL = videoModel.getRadioURL();
            setCircularImage(videoModel.getLogoImg(), streamURL, getActivity());
            sharedPreferenceUtils.setValue("RADIO_URL", videoModel.getRadioURL());
            sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", videoModel.getLogoImg());
            sharedPreferenceUtils.setValue("RADIO_IMG", videoModel.getRadioName());
            sharedPreferenceUtils.setValue("RADIO_BITRATE", videoModel.getBitrate());
            sharedPreferenceUtils.setValue("TYPE", "R");
            sharedPreferenceUtils.setValue("deep_link_", pos);
            radioManager.playOrPause(videoModel.getRadioURL(),listRadio);
            setAnimation(imageView);
            setmRecyclerViewPading();
            song_title.setText(videoModel.getRadioName());

            // The heart shows pink when this URL is already a favorite.
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL))
                favorite.setImageResource(R.drawable.lovepink);
            else
                favorite.setImageResource(R.drawable.love);

            // Shows a video ad on certain counter values, otherwise advances the counter
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((RadioActivity) getActivity()).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else {
                // With the counter starting at 0, the first start sets it to 1, and the second
                // start shows the video and resets it to 2. It then climbs from 3 to 7, and the
                // eighth start shows the video again. This counter is shared with setMetaData.
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
            }
        }catch (Exception e){
            e.getMessage();
        }

    }
    /**
     * Only the exact, case-sensitive "PlaybackStatus_PLAYING" gives pause icons on both buttons.
     * Every other state gives play icons.
     */
    public void setImaageTrigger(String string){
        trigger.setImageResource(string.equals("PlaybackStatus_PLAYING")? R.drawable.baseline_pause_black_48:R.drawable.baseline_play_arrow_black_48);
        floatingActionButton.setImageResource(string.equals("PlaybackStatus_PLAYING")?android.R.drawable.ic_media_pause:android.R.drawable.ic_media_play);
    }
    /**
     * Restores the playing view only when the manager is bound, is playing, and TYPE is "R". After
     * that, streamURL is always reloaded from preferences, so play/pause works on the last saved
     * station even when nothing is playing. The heart is refreshed, and padding is added when the
     * player bar is visible.
     */
    public void setCD() {
        try {
            String type = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("TYPE", null);
            if (radioManager != null && radioManager.isBind() && radioManager.isPlaying() && type != null) {
                if (type.equalsIgnoreCase("R")) {

                    trigger.setImageResource(R.drawable.baseline_pause_black_48);
                    floatingActionButton.setImageResource(android.R.drawable.ic_media_pause);
                    triggerName.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null));
                    setAnimation(imageView);
                    setProgress(type);
                    if (playerLayout != null) {
                        uptrigger.setVisibility(View.VISIBLE);
                        playerLayout.setVisibility(View.VISIBLE);
                    }
                    streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                    String image = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                    String title = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);

                    setCircularImage(image, streamURL, getActivity());
                    song_title.setText(title);
                }
            }

            streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL))
                favorite.setImageResource(R.drawable.lovepink);
            else
                favorite.setImageResource(R.drawable.love);
            if(playerLayout != null && playerLayout.getVisibility()==View.VISIBLE)
                setmRecyclerViewPading();

        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Turns the album image once every 3000 ms, without end, around its own center.
     */
    public void setAnimationCirculerImage() {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        albumbImage.setAnimation(anim);
        albumbImage.startAnimation(anim);

    }

    /**
     * Turns the given view once every 1000 ms and always starts the slower album rotation as well.
     * clearAnimation stops both.
     */
    public void setAnimation(ImageView imageView) {

        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        imageView.setAnimation(anim);
        imageView.startAnimation(anim);
        setAnimationCirculerImage();
    }

    /**
     * Callers pass the stream URL as audioTitle. URLs that contain "records" get their art through
     * Utility from the content resolver. All others are loaded with Glide, using the launcher icon
     * as placeholder and on error, and skipping the memory cache.
     */
    public void setCircularImage(String imageUrl, String audioTitle, Context context) {
        if (audioTitle.contains("records")) {
            utility.getAudioAlbumImageContentUri(context, audioTitle, albumbImage);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(options)
                    .into(albumbImage);
        }

    }


    /**
     * The grid only has an adapter after fatchdata has found at least one favorite.
     */
    public void refreshRecycleView() {
        if (mRecyclerView != null) mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called on previous/next events. It rebuilds the view from preferences, refreshes the heart,
     * and advances the same video counter that onClickView uses.
     */
    public void setMetaData() {
        try {
            setCD();
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL))
                favorite.setImageResource(R.drawable.lovepink);
            else
                favorite.setImageResource(R.drawable.love);

            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((RadioActivity) getActivity()).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else {
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Converts 61 dp to pixels, rounding to nearest. At density 2.0 that is 61 × 2 + 0.5 = 122.5,
     * which becomes 122 px. This keeps the last grid row clear of the player bar.
     */
    public void setmRecyclerViewPading() {
        final float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (61 * scale + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, dpAsPixels);
    }
}
