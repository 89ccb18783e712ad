/*
 * Lists the audio files found in a "records" folder and plays them through a shared RadioManager,
 * with a mini player that expands into a full player. onCreateView binds the views and calls
 * saveCardPermission. Once write-storage permission is held, LongOperation scans the folder off
 * the main thread into listRadio, and onPostExecute builds a two-column grid and a zooming
 * carousel from it, or shows an empty-state text. Taps in either list reach onClickView, which
 * starts playback and stores the current item in shared preferences; setCD later rebuilds the
 * player from those preferences. Playback status strings arriving over EventBus between onStart
 * and onStop drive the icons, spinning artwork and a once-per-second elapsed-time loop.
 */
package com.app.Fragmenet;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.AudioSync;
import com.app.UtilityClass.CircleImageView;
import com.app.UtilityClass.CircularSeekBar;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.ScrollZoomLayoutManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.app.adapter.HorizantalRadioAdapter;
import com.app.adapter.RecordListAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantouzi.wheelview.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own player controls and as the item-click callback for both
 * list adapters, and turns circular seek bar moves into music-stream volume changes.
 */
public class RecordingRadio extends Fragment implements View.OnClickListener, MyOnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener {
    private ImageView alarm, next, previous, favorite;
    private ArrayList<RadioModel> listRadio;
    AnimatorSet pulseAnimator;
    private RecyclerView mRecyclerView;
    /**
     * Request code that onRequestPermissionsResult matches to tell the storage-permission answer
     * apart from other requests.
     */
    private final static int REQUEST_WRITE_STORAGE = 112;
    private CircleImageView albumbImage;
    /**
     * Static, so every instance shares the manager last passed to newInstance; onResume binds it
     * again if it has come unbound.
     */
    private static RadioManager radioManager;
    private RelativeLayout  playerLayout, mediaplayerLayout;
    private FloatingActionButton floatingActionButton;
    /**
     * Index in listRadio of the item now playing. -1 means unknown, and nextRadio and preRadio
     * then look it up by matching streamURL.
     */
    private int position = -1;
    private RecyclerView  queue_recyclerview_horizontal;
    private ImageButton trigger, uptrigger, imageView;
    private TextView triggerName, song_title,  duration, text_no_containt;
    private CircularSeekBar volumeSeekbar = null;
    private File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/records");
    /**
     * Runs the elapsed-time loop started by setProgress; setProgress replaces it each time, and
     * onDestroy clears it.
     */
    Handler progressHandler = new Handler();
    /**
     * True while the full player is collapsed; each expand or collapse toggle flips it.
     */
    boolean playerCollapsed = true;
    private String  streamURL;
    private Tracker mTracker;
    /**
     * Sleep-timer choices as strings for the wheel, filled by getList.
     */
    List timerValues;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private Dialog progressBar;
    private Utility utility;
    private RequestData requestVolleyData;

    /**
     * Prepares pulseAnimator as two scale animations played together on the same view; it does not
     * start them.
     */
    private void animate(View root) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(root, "scaleX", 0.8f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(root, "scaleY", 0.8f);
        scaleDownX.setDuration(600);
        scaleDownY.setDuration(600);
        // REVERSE with INFINITE repeats makes the view shrink to 80% over 600 ms, then grow back
        // over 600 ms, for a 1.2 s pulse that never ends.
        scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDownY.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleDownX, scaleDownY);
    }

    /**
     * On API 21 and up, returns the "records" folder under the external storage root, creating it
     * if it is absent; mkdir makes only that last level. Below 21 it returns the app's private
     * files folder. If an exception is thrown before root is set, null is returned.
     */
    private File createFile() {
        File root = null;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/records");
                if (!root.exists())
                    root.mkdir();
            } else
                root = new File(getActivity().getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            e.getMessage();
        }
        return root;
    }

    /**
     * Each call starts a new background scan. It is reached only once write permission is known to
     * be held.
     */
    private void fatchdata() {
        try {
            new LongOperation().execute();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores the manager in the static field, so it replaces the manager for all instances. The
     * URL goes into the arguments under "URL".
     */
    public static RecordingRadio newInstance(RadioManager radioManager, String streamURL) {
        RecordingRadio.radioManager = radioManager;
        RecordingRadio fragment = new RecordingRadio();
        Bundle args = new Bundle();
        args.putString("URL", streamURL);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With permission already granted, scans at once. Otherwise it asks, and
     * onRequestPermissionsResult either scans or calls this again.
     */
    private void saveCardPermission() {
        boolean saveCard = false;
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED)
            saveCard = true;
        if (!saveCard)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        else
            fatchdata();
    }


    /**
     * Drops the pending callbacks of the old handler before making a new one, so repeated calls
     * never leave two update loops running.
     */
    private void setProgress(final String type) {
        if (progressHandler == null)
            progressHandler = new Handler();
        else {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = new Handler();
        }
        duration.setVisibility(View.VISIBLE);
        progressHandler.post(new Runnable() {
            public void run() {
                if (radioManager != null && radioManager.isBind()) {
                    // The runnable posts itself again after 1000 ms only while the manager is
                    // bound, playing, and the type is "R". When any of these fails, the loop ends
                    // and the text keeps its last value.
                    if (radioManager.isPlaying() && type != null && type.equalsIgnoreCase("R")) {
                        duration.setText(radioManager.getCurrentTime());
                        progressHandler.postDelayed(this, 1 * 1000);
                    }
                }
            }
        });
    }

    /**
     * Shows the list in a two-column grid and in the horizontal carousel. The fragment is passed
     * as the callback so item taps reach onClickView.
     */
    private void setRecycleView(ArrayList<RadioModel> list) {
        RecordListAdapter mAdapter = new RecordListAdapter(getActivity(), list, utility, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        mRecyclerView.setAdapter(mAdapter);
        setRecycleViewHorizantal(list);

    }

    private void setRecycleViewHorizantal(ArrayList<RadioModel> list) {
        HorizantalRadioAdapter mAdapterHorizontal = new HorizantalRadioAdapter(getActivity(), list, utility, this);
        queue_recyclerview_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(getActivity(), 20);
        // The carousel's focused item grows to at most 1.3x on tablets, as given by
        // R.bool.isTablet, and 1.5x otherwise.
        float scale = isTablet ? 1.3f : 1.5f;
        layoutManager.setMaxScale(scale);
        queue_recyclerview_horizontal.setLayoutManager(layoutManager);
        queue_recyclerview_horizontal.setAdapter(mAdapterHorizontal);

    }

    /**
     * Shows a wheel of timerValues, so getList must have run first. The chosen value goes to the
     * activity's setTimer.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void alarmDialogSetTime() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_sleep);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        final WheelView wheelView = dialog.findViewById(R.id.set_timer_weel);
        wheelView.setItems(timerValues);
        final Button button = (Button) dialog.findViewById(R.id.time_set_button);
        final Button cancel = (Button) dialog.findViewById(R.id.timer_cancel);
        cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Buttons turn green while pressed and red once released. Returning false lets the
                // click listener still fire.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    cancel.setBackgroundColor(Color.RED);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    cancel.setBackgroundColor(Color.GREEN);
                }
                return false;

            }
        });
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    button.setBackgroundColor(Color.RED);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setBackgroundColor(Color.GREEN);
                }
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel holds strings, so the selected one is parsed back. For example,
                // selected position 0 holds "3", and setTimer receives 3.
                int selectedTimer = Integer.parseInt(wheelView.getItems().get(wheelView.getSelectedPosition()));
                dialog.dismiss();
                ((RadioActivity) getActivity()).setTimer(selectedTimer);
            }
        });
        dialog.show();
    }

    /**
     * Stops the rotation on the given view and on the album art. Either may be null.
     */
    public void clearAnimation(ImageView imageView) {
        if (imageView != null)
            imageView.clearAnimation();
        if (albumbImage != null)
            albumbImage.clearAnimation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCD();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.playTrigger || view.getId() == R.id.playpausefloating) {
                // With no stream chosen there is nothing to play or pause.
                if (TextUtils.isEmpty(streamURL)) return;
                radioManager.playOrPause(streamURL, listRadio);
                // isPlaying is read right after the toggle to decide whether the disc spins or
                // stops.
                if (radioManager.isPlaying())
                    setAnimation(imageView);
                else clearAnimation(imageView);
            } else if (view.getId() == R.id.imageCD || view.getId() == R.id.sub_player || view.getId() == R.id.Updrigger) {
                if (playerCollapsed) {
                    if (queue_recyclerview_horizontal != null) {
                        RecyclerView.LayoutManager lLayout = queue_recyclerview_horizontal.getLayoutManager();
                        ScrollZoomLayoutManager layoutManager = (ScrollZoomLayoutManager) lLayout;
                        int focusedItemPosition = layoutManager.getCurrentPosition();
                        // When the carousel's focused item is 0 or 1, a scroll to item 1 is posted
                        // to run 100 ms later, after the expand call below.
                        if (focusedItemPosition == 0 || focusedItemPosition == 1)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queue_recyclerview_horizontal.scrollToPosition(1);
                                }
                            }, 100);
                    }
                    ((RadioActivity) Objects.requireNonNull(getActivity())).expand(mediaplayerLayout);
                    utility.trackingMethod("Up", "SLIDE-PLAYER", "Recording", mTracker);
                } else {
                    ((RadioActivity) Objects.requireNonNull(getActivity())).collapse(mediaplayerLayout);
                    utility.trackingMethod("Down", "SLIDE-PLAYER", "Recording", mTracker);
                }
                // The flag is flipped after either branch, so the next tap on the same views does
                // the opposite.
                playerCollapsed = !playerCollapsed;
            } else if (view.getId() == R.id.next) {
                utility.trackingMethod("Click", "Next", "Recording", mTracker);
                nextRadio();
            } else if (view.getId() == R.id.previous) {
                preRadio();
                utility.trackingMethod("Click", "Previous", "Recording", mTracker);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * If position is unknown and the list has more than one item, the current item is found by a
     * case-insensitive URL match. Example: with three items and the last one playing, position
     * becomes 3, which is out of range, so a toast shows and position stays 3; a later preRadio
     * then goes to 2. If no URL matches, position stays -1 and steps to 0, the first item.
     */
    public void nextRadio() {
        if (position == -1 && listRadio != null && listRadio.size() > 1) {
            for (int i = 0; i < listRadio.size(); i++) {
                RadioModel str = listRadio.get(i);
                if (str.getRadioURL().equalsIgnoreCase(streamURL)) {
                    position = i;
                    break;
                }
            }
        }
        position = position + 1;
        if (position >= 0 && position < listRadio.size()) {
            onClickView(position);
        } else
            Toast.makeText(getActivity(), "no radio channel for next!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Starts the chosen item and saves it. The saved preferences are what setCD and the favorite
     * button read back later.
     */
    @Override
    public void onClickView(int position) {
        this.position = position;
        try {
            RadioModel str = listRadio.get(position);
            triggerName.setText(str.getRadioName());
            playerLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), str.getRadioName(), Toast.LENGTH_LONG).show();
            // An item with no URL only gets its name shown; playback, artwork and the saved
            // preferences are left unchanged.
            if (TextUtils.isEmpty(str.getRadioURL())) return;
            streamURL = str.getRadioURL();
            setCircularImage(str.getLogoImg(), streamURL, getActivity());
            radioManager.playOrPause(str.getRadioURL(), listRadio);
            setAnimation(imageView);
            setmRecyclerViewPading();
            song_title.setText(str.getRadioName());
            sharedPreferenceUtils.setValue("RADIO_URL", str.getRadioURL());
            sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", str.getLogoImg());
            sharedPreferenceUtils.setValue("RADIO_IMG", str.getRadioName());
            sharedPreferenceUtils.setValue("deep_link_", position);
            sharedPreferenceUtils.setValue("RADIO_BITRATE", str.getBitrate());
            // TYPE "R" marks this screen's items; setCD and the elapsed-time loop act only when it
            // is set.
            sharedPreferenceUtils.setValue("TYPE", "R");
            boolean exist = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL);
            if (exist)
                favorite.setImageResource(R.drawable.lovepink);
            else favorite.setImageResource(R.drawable.love);
            // A shared counter decides when showVideo runs. Starting from 0, the first play sets
            // it to 1. The second play reads 1, shows the video and resets to 2. Plays then count
            // up to 7, and the eighth play shows it again, so after the second play a video comes
            // every sixth play. setMetaData shares the same counter.
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((RadioActivity) Objects.requireNonNull(getActivity())).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Binds the views and listeners, loads the ad, then starts the storage scan. It returns the
     * inflated layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.man_ka_radio, container, false);
        mTracker = ((AppContoller) getActivity().getApplication()).getDefaultTracker();
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvNumbers);
        text_no_containt = (TextView) view.findViewById(R.id.text_no_containt);
        next = (ImageView) view.findViewById(R.id.next);
        previous = (ImageView) view.findViewById(R.id.previous);
        duration = (TextView) view.findViewById(R.id.duration);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        alarm = (ImageView) view.findViewById(R.id.alarmIcon);
        favorite = (ImageView) view.findViewById(R.id.favorite);
        song_title = (TextView) view.findViewById(R.id.song_title);
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Walt_Disney_Script_v4.1.ttf");
        song_title.setTypeface(font1);
        song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
        duration.setTypeface(font1);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        albumbImage = (CircleImageView) view.findViewById(R.id.albumbImage);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.playpausefloating);
        floatingActionButton.setOnClickListener(this);
        volumeSeekbar = (CircularSeekBar) view.findViewById(R.id.song_progress_circular);
        // The volume ring starts at the current music-stream level, on the stream's own scale.
        volumeSeekbar.setProgress(getStreamMusic());
        volumeSeekbar.setMax(getStreamMusicMax());
        volumeSeekbar.setOnSeekBarChangeListener(this);
        AudioSync audioSync = new AudioSync(getActivity(), volumeSeekbar);
        audioSync.setAudioSynk();
        queue_recyclerview_horizontal = (RecyclerView) view.findViewById(R.id.queue_recyclerview_horizontal);
        playerLayout = (RelativeLayout) view.findViewById(R.id.sub_player);

        // Lifting a touch on the mini player calls onClick for it, once per gesture. Returning
        // false lets the touch go on to the view.
        playerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops here once the mini player has been tapped.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) onClick(playerLayout);
                return false;
            }
        });
        uptrigger = view.findViewById(R.id.Updrigger);
        uptrigger.setOnClickListener(this);
        trigger = view.findViewById(R.id.playTrigger);
        imageView = view.findViewById(R.id.imageCD);
        mediaplayerLayout = view.findViewById(R.id.mediaplayer_layout);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        // The back arrow always collapses, but it only flips the flag instead of setting it, so it
        // assumes the player was expanded.
        view.findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                playerCollapsed = !playerCollapsed;
            }
        });
        AdRequest adRequest;
        Builder adRequestBuilder = new Builder();
        // Reads the "ME" preference, which defaults to "M". Any value other than "M"
        // (case-insensitive) gives female targeting.
        boolean male = sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M");
        if (male) {
            adRequestBuilder.setGender(AdRequest.GENDER_MALE);
        } else
            adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
        adRequest = adRequestBuilder.build();
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        animate(view.findViewById(R.id.recording));
        trigger.setOnClickListener(this);
        triggerName = view.findViewById(R.id.name);
        Typeface font2 = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/Bistecca.ttf");
        triggerName.setTypeface(font2);
        // Utility and its progress dialog must exist before saveCardPermission, because the scan's
        // onPreExecute shows that dialog and setRecycleView passes utility to the adapters.
        utility=new Utility(getActivity());
        progressBar=utility.getProgressDialog();
        // Storage is scanned online and offline, since recordings need no network. Offline, the
        // error alert is shown as well.
        saveCardPermission();
        if(!utility.checkInternetConnection())
        utility.SweetAlertInternetError(getActivity(), 1);
        // Toggles a favorite built from the saved current item. If create fails, the item is
        // assumed present and deleted. If both fail, nothing changes.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String img_logo = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String img_url = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                String radio_url = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                String bitrate = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_BITRATE", null);
                // Argument order is logo, URL, name, an empty string, bitrate, the same order
                // getDataFromSDCard uses.
                RadioModel favoriteData = new RadioModel(img_logo, radio_url, img_url, "", bitrate);
                if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(favoriteData)) {
                    Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                    favorite.setImageResource(R.drawable.lovepink);
                    utility.trackingMethod("Add-" + song_title.getText().toString(), "Favorite", "Recording", mTracker);
                } else if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(favoriteData.getRadioURL())) {
                    favorite.setImageResource(R.drawable.love);
                    Toast.makeText(getActivity(), "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();
                    utility.trackingMethod("Remove-" + song_title.getText().toString(), "Favorite", "Recording", mTracker);
                }
            }
        });
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarmDialogSetTime();
            }
        });
        // Fills the timer values the sleep dialog needs before any tap on the alarm icon.
        getList();
        view.findViewById(R.id.rlRecording).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the elapsed-time loop so it does not post to views that no longer exist.
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Adds one item per entry in dir, named after the file name and pointing to its absolute path.
     * Every item gets the same remote icon. Each scan starts a new list, so nothing is repeated.
     * A null or unreadable dir throws here, and the caller swallows it.
     */
    public void getDataFromSDCard(File dir) {
        listRadio = new ArrayList<>();
        for (int i = 0; i < dir.list().length; i++) {
            RadioModel radioModel = new RadioModel("http://media.example/mobapp/bhojpuri/Radio/radio_icon.png", dir.listFiles()[i].getAbsolutePath(), dir.list()[i], "", "");
            listRadio.add(radioModel);
        }
    }

  /**
   * Builds 29 values, from i = 1 to 29 times 3: "3", "6", … "87". A new list replaces the old one
   * on each call.
   */
  public   void getList() {
      timerValues = new ArrayList();
      for(int i = 1; i < 30; ++i) {
          timerValues.add(String.valueOf(i * 3));
      }
  }

    /**
     * Current music-stream volume, used as the ring's starting progress.
     */
    public int getStreamMusic() {
        AudioManager audio = (AudioManager) Objects.requireNonNull(getActivity()).getSystemService(Context.AUDIO_SERVICE);
        assert audio != null;
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * Top of the music-stream volume scale, used as the ring's maximum.
     */
    public int getStreamMusicMax() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audio != null;
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns true only when it has just collapsed a visible full player, so the caller can tell
     * whether it acted.
     */
    public boolean hideSlider() {
        if (mediaplayerLayout.getVisibility() == View.VISIBLE) {
            ((RadioActivity) Objects.requireNonNull(getActivity())).collapse(mediaplayerLayout);
            playerCollapsed = true;
            return true;
        }
        return false;
    }

    /**
     * Receives playback status strings while registered, between onStart and onStop. Strings not
     * listed are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_LOADING":
                utility.trackingMethod("LOADING-" + song_title.getText().toString(), "PLAYER", "Recording", mTracker);
                break;
            case "PlaybackStatus_PLAYING":
                // Playing shows the controls, swaps to pause icons, spins the disc and restarts
                // the elapsed-time loop.
                utility.trackingMethod("PLAY-" + song_title.getText().toString(), "PLAYER", "Recording", mTracker);
                imageView.setVisibility(View.VISIBLE);
                trigger.setVisibility(View.VISIBLE);
                setImaageTrigger(event);
                uptrigger.setVisibility(View.VISIBLE);
                setAnimation(imageView);
                setProgress("R");
                break;
            case "PlaybackStatus_PAUSED":
                setImaageTrigger(event);
                clearAnimation(imageView);
                utility.trackingMethod("PAUSE-" + song_title.getText().toString(), "PLAYER", "Recording", mTracker);

                break;
            case "PlaybackStatus_IDLE":
                clearAnimation(imageView);
                break;
            case "PlaybackStatus_ERROR":
                clearAnimation(imageView);
                utility.stationErrorAlert();
                utility.trackingMethod("ERROR-" + song_title.getText().toString(), "PLAYER", "Recording", mTracker);
                break;
            case "PlaybackStatus_STOPPED":
                setImaageTrigger(event);
                clearAnimation(imageView);
                utility.trackingMethod("STOP-" + song_title.getText().toString(), "PLAYER", "Recording", mTracker);
                break;
            // Previous and next from the player both reload the shown item from saved preferences.
            case "PlaybackStatus_PRE":
            case "PlaybackStatus_NEXT":
                setMetaData();
                break;
        }
    }

    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audio != null;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                fatchdata();
            else
                saveCardPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (radioManager != null && !radioManager.isBind()) radioManager.bind();
        try {
            setCD();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {

    }

    /**
     * Same lookup as nextRadio, stepping back. Example: with the first item playing, position
     * becomes -1 and a toast shows. Because -1 means unknown, the next call looks the item up by
     * URL again.
     */
    public void preRadio() {
        if (position == -1 && listRadio != null && listRadio.size() > 1) {
            for (int i = 0; i < listRadio.size(); i++) {
                RadioModel str = listRadio.get(i);
                if (str.getRadioURL().equalsIgnoreCase(streamURL)) {
                    position = i;
                    break;
                }
            }
        }
        position = position - 1;
        if (position >= 0 && position < listRadio.size()) {
            onClickView(position);
        } else
            Toast.makeText(getActivity(), "no radio channel for back!", Toast.LENGTH_SHORT).show();
    }

   /**
    * The adapter is set only after a scan that found files. Before that, requireNonNull throws.
    */
   public void refreshRecycleView() {
       if (mRecyclerView != null)
           Objects.requireNonNull(mRecyclerView.getAdapter()).notifyDataSetChanged();
   }

   /**
    * Spins the disc one full turn per second about its centre (type 1 is relative to self, 0.5 is
    * the midpoint), with -1 repeating it forever. The album art also starts spinning, once every
    * three seconds.
    */
   public void setAnimation(ImageView imageView) {
       RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
       LinearInterpolator lin = new LinearInterpolator();
       rotateAnimation.setInterpolator(lin);
       rotateAnimation.setRepeatCount(-1);
       rotateAnimation.setDuration(1000L);
       imageView.setAnimation(rotateAnimation);
       imageView.startAnimation(rotateAnimation);
       setAnimationCirculerImage();
   }

   public void setAnimationCirculerImage() {
       RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
       LinearInterpolator lin = new LinearInterpolator();
       rotateAnimation.setInterpolator(lin);
       rotateAnimation.setRepeatCount(-1);
       rotateAnimation.setDuration(3000L);
       albumbImage.setAnimation(rotateAnimation);
       albumbImage.startAnimation(rotateAnimation);
   }

    /**
     * Rebuilds the player from saved preferences only when the manager is bound and playing and
     * TYPE is "R". In every case, streamURL is reread and the favorite icon is refreshed.
     */
    public void setCD() {
        try {
            String type = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("TYPE", null);
            if (radioManager != null && radioManager.isBind() && radioManager.isPlaying() && type != null && type.equalsIgnoreCase("R")) {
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
                String img_logo = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String img_name = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                setCircularImage(img_logo, streamURL, getActivity());
                song_title.setText(img_name);
            }
            streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
            boolean exist = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL);
            if (exist) {
                favorite.setImageResource(R.drawable.lovepink);
            } else favorite.setImageResource(R.drawable.love);
            // The list gets bottom padding only while the mini player is showing.
            if (playerLayout != null && playerLayout.getVisibility() == View.VISIBLE)
                setmRecyclerViewPading();
        } catch (Exception e) {
            e.getMessage();
        }
    }

   /**
    * URLs containing "records" are treated as local files and take their art from the audio file.
    * Any other URL loads its logo through Glide with the launcher icon as placeholder and error
    * image, skipping the memory cache.
    */
   public void setCircularImage(String logo, String streamURL, Context context) {
       String contentUriString = streamURL;
       // local recordings take their artwork from the audio file itself
       if (streamURL.contains("records")) {
           utility.getAudioAlbumImageContentUri(context, contentUriString, albumbImage);
       } else {
           RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
           Glide.with(getActivity()).load(logo).apply(options).into(albumbImage);
       }
   }

   /**
    * Any status other than playing shows the play icons on both buttons.
    */
   public void setImaageTrigger(String event) {
       trigger.setImageResource(event.equals("PlaybackStatus_PLAYING") ? R.drawable.baseline_pause_black_48 : R.drawable.baseline_play_arrow_black_48);
       floatingActionButton.setImageResource(event.equals("PlaybackStatus_PLAYING") ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
   }

    /**
     * Refreshes the player after a previous or next. It uses the same TYPE_COUNTER cycle as
     * onClickView, so both paths count toward the same video turn.
     */
    public void setMetaData() {
        try {
            setCD();
            boolean exist = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL);
            if (exist)
                favorite.setImageResource(R.drawable.lovepink);
            else favorite.setImageResource(R.drawable.love);
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((RadioActivity) Objects.requireNonNull(getActivity())).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
        } catch (Exception e) {
            e.getMessage();
        }
    }

   /**
    * Moves the ring to the current music-stream volume, for example after it was changed outside
    * this screen.
    */
   public void setMusicValuem() {
       AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
       assert am != null;
       int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
       volumeSeekbar.setProgress(volume);
   }

    public void setmRecyclerViewPading() {
        // Converts 61 dp to pixels, rounded. At density 2.0, 61 × 2 + 0.5 = 122.5, which becomes
        // 122, leaving room for the mini player under the list.
        int padding = (int) (61 * getResources().getDisplayMetrics().density + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, padding);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around a background scan. listRadio is
     * written in the background and read only after it finishes.
     */
    private class LongOperation extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            StorageHelper storageHelper =  new StorageHelper();
            // If external storage is not writable, listRadio is not rebuilt, so the empty-state
            // text shows unless an earlier scan filled it.
            if (storageHelper.isExternalStorageAvailableAndWriteable()) {
                try {
                    File dir = createFile();
                    getDataFromSDCard(dir);
                }catch (Exception e){e.getMessage();}
            }
            return "Executed";
        }
        @Override
        protected void onPreExecute() {
            if(progressBar!=null && !progressBar.isShowing())
            progressBar.show();
        }
        @Override
        protected void onPostExecute(String result) {
            // A null or empty list hides the grid and shows the empty-state text. The carousel is
            // not built in that case.
            if (listRadio != null && listRadio.size() > 0)
                setRecycleView(listRadio);
            else {
                mRecyclerView.setVisibility(View.GONE);
                text_no_containt.setText("no recording available!");
                text_no_containt.setVisibility(View.VISIBLE);
            }
            if(progressBar!=null && progressBar.isShowing())
                progressBar.dismiss();
        }

    }
}
