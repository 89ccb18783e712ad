/*
 * Fetches a list of radio stations from the URL given to newInstance, shows it as a vertical list
 * and a horizontal zoom carousel, and controls playback through the RadioManager held in a static
 * field. Selecting a station plays it and stores its URL, logo, name and bitrate in shared
 * preferences; setCD later reads these back to restore the player bar, artwork and favorite icon
 * on resume and on next or previous events. Between onStart and onStop, string events from
 * EventBus switch the play and pause icons, the rotation animations and the elapsed-time display.
 * The fragment also holds a circular volume control for the music stream, a sleep-timer dialog, a
 * favorites toggle and a banner ad that falls back to a second ad network. Create instances only
 * through newInstance, so that radioManager is set and the arguments carry "URL".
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.AudioSync;
import com.app.UtilityClass.CircleImageView;
import com.app.UtilityClass.CircularSeekBar;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.ScrollZoomLayoutManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.HorizantalRadioAdapter;
import com.app.adapter.RadioAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantouzi.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PodcastSub extends Fragment implements View.OnClickListener, CallbackVolley, MyOnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener {

    /**
     * URL of the current station. It is set by onClickView and by setCD from the "RADIO_URL"
     * preference, and nextRadio and preRadio use it to find a position. While it is empty, the
     * play button does nothing.
     */
    private String streamURL;
    private RequestData requestVolleyData;
    private Utility utility;
    /**
     * Dialog shown while the station list is loading and dismissed in getResponce.
     */
    private Dialog progressBar;
    private TextView song_title, duration;
    private ImageView next, previous, alarm, favorite;
    /**
     * Raw list of strings from "3" to "87", filled by getList and handed to the sleep-timer wheel.
     */
    List timerOptions;
    private SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Static, so it is shared by every instance of this fragment; each call to newInstance
     * replaces it.
     */
    private static RadioManager radioManager;
    /**
     * Index in listRadio of the station chosen last. It stays -1 until a choice is made, and until
     * then nextRadio and preRadio look it up by streamURL.
     */
    private int position = -1;
    private RecyclerView mRecyclerView;
    /**
     * Parsed from the server response in getResponce; stays null until a successful response
     * arrives.
     */
    private ArrayList<RadioModel> listRadio;
    private RadioAdapter latestAdapter;
    private RelativeLayout playerLayout, mediaplayerLayout;
    private RecyclerView queue_recyclerview_horizontal;
    private TextView triggerName;
    private ImageButton trigger, uptrigger, imageView;
    private Tracker mTracker;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private FloatingActionButton floatingActionButton;
    private CircleImageView albumbImage;

    /**
     * Holds the pair of pulsing animators built by animate.
     */
    AnimatorSet animatorSet;
    /**
     * Circular control tied to the system music-stream volume.
     */
    private CircularSeekBar volumeSeekbar = null;

    /**
     * Builds two 600 ms animators that shrink the view to 80% of its width and height and grow it
     * back, reversing and repeating forever, and groups them to run together in animatorSet.
     */
    private void animate(View waveForm) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(waveForm, "scaleX", .8f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(waveForm, "scaleY", .8f);
        scaleDownX.setDuration(600);
        scaleDownY.setDuration(600);
        scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDownY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleDownX, scaleDownY);
    }

    /**
     * Shows the progress dialog, then starts a network request for the station list under the tag
     * "STATE_DASHBOARD_PAGE_RADIO". Any exception is caught and ignored.
     */
    private void fatchdata() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            // Cancels any request still pending under the same tag, so that a second call does not
            // leave two responses racing to fill the list.
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }
            // The URL comes from the fragment arguments written by newInstance, and this fragment
            // is passed as the CallbackVolley that receives the result.
            requestVolleyData = new RequestData(PodcastSub.this, "STATE_DASHBOARD_PAGE_RADIO", getArguments().getString("URL"));
            requestVolleyData.getNetworkData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores the manager in the static field, which affects every instance, and puts the URL in
     * the arguments bundle, which the framework keeps when the fragment is recreated.
     */
    public static PodcastSub newInstance(RadioManager rm, String url) {
        radioManager = rm;
        PodcastSub frag = new PodcastSub();

        Bundle args = new Bundle();
        args.putString("URL", url);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Drives the once-a-second elapsed-time updates started by setProgress; onDestroy clears it.
     */
    Handler progressHandler = new Handler();

    /**
     * Starts a loop that writes radioManager.getCurrentTime() into the duration label every 1000
     * ms. The loop keeps going only while the manager is bound and playing and type is "R"; once a
     * tick finds any of these false, it stops reposting and the loop ends.
     */
    private void setProgress(String type) {
        if (progressHandler == null) {
            progressHandler = new Handler();
        } else {
            // Drops pending ticks from the old handler before swapping in a new one, so that
            // repeated calls from setCD and onEvent do not stack several loops.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = new Handler();
        }
        duration.setVisibility(View.VISIBLE);

        // The first tick runs on the next pass of the main loop, so the label is filled at once
        // rather than after one second.
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                if (radioManager != null && radioManager.isBind() && radioManager.isPlaying()) {
                    if (type != null && type.equalsIgnoreCase("R")) {
                        duration.setText(radioManager.getCurrentTime());
                        progressHandler.postDelayed(this, 1000);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the vertical list for the given data, then the carousel. The preference "20" picks
     * the layout: "1" gives one column with the adapter flag false, "2" gives two columns, and any
     * other value, including the empty default, gives three columns with the flag true.
     */
    private void setRecycleView(ArrayList<RadioModel> data) {
        try {
            // Removes all earlier item decorations, so that switching layout modes on a refresh
            // does not pile decorations on top of each other.
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.removeAllViewsInLayout();
            // On the first call no layout manager may be set yet, and getLayoutManager then
            // returns null; the catch ignores the failure so the setup below still runs.
            mRecyclerView.getLayoutManager().removeAllViews();
        } catch (Exception e) {
            e.getMessage();
        }

        if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("1")) {
            latestAdapter = new RadioAdapter(getActivity(), data, utility, PodcastSub.this, false);
            utility.setRecycleviewONE(mRecyclerView, getActivity());
        } else {
            latestAdapter = new RadioAdapter(getActivity(), data, utility, PodcastSub.this, true);
            gridSpacingItemDecoration = new GridSpacingItemDecoration();
            if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("2")) {
                utility.setRecycleviewTWO(mRecyclerView, getActivity());
            } else {
                utility.setRecycleviewTHREE(mRecyclerView, getActivity());
            }
        }

        // Items slide in using the right_animation layout animation when the adapter is attached.
        int resId = R.anim.right_animation;
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), resId);
        mRecyclerView.setLayoutAnimation(animation);
        mRecyclerView.setAdapter(latestAdapter);
        setRecycleViewHorizantal(data);
    }


    /**
     * Fills the horizontal carousel with the same stations as the vertical list. The layout
     * manager that stays in place is the ScrollZoomLayoutManager, built with the value 20. Its
     * maximum item scale is 1.3 when the isTablet resource is true and 1.5 otherwise.
     */
    private void setRecycleViewHorizantal(ArrayList<RadioModel> data) {
        HorizantalRadioAdapter adapter = new HorizantalRadioAdapter(getActivity(), data, utility, PodcastSub.this);
        queue_recyclerview_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(getActivity(), 20);
        float maxScale = (getResources().getBoolean(R.bool.isTablet)) ? 1.3f : 1.5f;
        layoutManager.setMaxScale(maxScale);
        queue_recyclerview_horizontal.setLayoutManager(layoutManager);
        queue_recyclerview_horizontal.setAdapter(adapter);
    }

    /**
     * Calls setCD once the views exist, so that a station already playing shows in the player bar
     * when the fragment first appears.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCD();
    }

    /**
     * This method will be invoked when a channel is clicked
     */
    @Override
    public void onClickView(int position) {
        // The position is stored before anything else. Because of this, nextRadio and preRadio
        // continue from this index even if the station has no URL and the method returns early. A
        // null listRadio or an index out of range throws at the get call, and the catch then skips
        // all the steps below.
        this.position = position;
        try {
            RadioModel sampleModel = listRadio.get(position);
            triggerName.setText(sampleModel.getRadioName());
            playerLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), sampleModel.getRadioName(), Toast.LENGTH_LONG).show();
            // A station without a URL only shows its name in the player bar and a toast; nothing
            // plays and nothing is saved.
            if (TextUtils.isEmpty(sampleModel.getRadioURL())) {
                return;
            }
            streamURL = sampleModel.getRadioURL();
            setCircularImage(sampleModel.getLogoImg(), streamURL, getActivity());
            // The whole list is passed along with the URL, together with the station to play.
            radioManager.playOrPause(sampleModel.getRadioURL(), listRadio);
            setAnimation(imageView);
            setmRecyclerViewPading();
            song_title.setText(sampleModel.getRadioName());
            // These keys are read back by setCD and by the favorite button, and TYPE "R" is what
            // lets setCD and setProgress treat the playback as radio.
            sharedPreferenceUtils.setValue("RADIO_URL", sampleModel.getRadioURL());
            sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", sampleModel.getLogoImg());
            sharedPreferenceUtils.setValue("RADIO_IMG", sampleModel.getRadioName());
            sharedPreferenceUtils.setValue("RADIO_BITRATE", sampleModel.getBitrate());
            sharedPreferenceUtils.setValue("TYPE", "R");
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                favorite.setImageResource(R.drawable.lovepink);
            } else {
                favorite.setImageResource(R.drawable.love);
            }
            // TYPE_COUNTER counts selections. At 1 or 7 it calls showVideo and resets to 2. From
            // 0, the first pick stores 1 and the second pick shows the video; after that, the
            // picks raise it 2→3→4→5→6→7 and the next pick shows it again, so the video comes on
            // every sixth pick.
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((com.app.artistradio.RadioActivity) getActivity()).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else {
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Sends clicks by view id to one of four actions: play or pause, expand or collapse the player
     * slider, next station, or previous station. Any exception is caught and ignored.
     */
    @Override
    public void onClick(View view) {
        try {

            if (view.getId() == R.id.playTrigger || view.getId() == R.id.playpausefloating) {
                // Does nothing until a station has been chosen or restored from preferences.
                if (TextUtils.isEmpty(streamURL)) {
                    return;
                }
                radioManager.playOrPause(streamURL, listRadio);
                // The rotation follows the state the manager reports after the toggle: it spins
                // when playing and stops otherwise.
                if (radioManager.isPlaying()) {
                    setAnimation(imageView);
                } else {
                    clearAnimation(imageView);
                }
            } else if (view.getId() == R.id.imageCD || view.getId() == R.id.sub_player || view.getId() == R.id.Updrigger) {
                // When playerExpanded is true, the next tap expands the slider, and it is flipped
                // after each tap. It starts out true, so the first tap expands.
                if (playerExpanded) {
                    if (queue_recyclerview_horizontal != null) {
                        // If the carousel sits at item 0 or 1, it is moved to item 1 after 100 ms;
                        // any other position is left alone.
                        int position = ((ScrollZoomLayoutManager) queue_recyclerview_horizontal.getLayoutManager()).getCurrentPosition();
                        if (position == 0 || position == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queue_recyclerview_horizontal.scrollToPosition(1);
                                }
                            }, 100);
                        }
                    }
                    ((RadioActivity) getActivity()).expand(mediaplayerLayout);
                    utility.trackingMethod("Up", "SLIDE-PLAYER", "Podcast", mTracker);
                } else {
                    ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                    utility.trackingMethod("Down", "SLIDE-PLAYER", "Podcast", mTracker);

                }
                playerExpanded = !playerExpanded;

            } else if (view.getId() == R.id.next) {
                utility.trackingMethod("Click", "Next", "Podcast", mTracker);
                nextRadio();
            } else if (view.getId() == R.id.previous) {
                utility.trackingMethod("Click", "Previous", "Podcast", mTracker);
                preRadio();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Advances to the next station. If no position is known and the list has more than one entry,
     * it takes the first index whose URL equals streamURL, ignoring case. Example: with 5 stations
     * and the stream at index 2, position goes -1 → 2 → 3 and index 3 plays. At index 4 it becomes
     * 5 and a toast is shown instead. If no URL matches, -1 becomes 0 and the first station plays.
     */
    public void nextRadio() {
        if (position == -1 && listRadio != null && listRadio.size() > 1) {
            for (int i = 0; i < listRadio.size(); i++) {
                if (listRadio.get(i).getRadioURL().equalsIgnoreCase(streamURL)) {
                    position = i;
                    break;
                }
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
     * Mirror of nextRadio, stepping backwards. From index 0 the position becomes -1 and a toast is
     * shown. With no matching URL, -1 becomes -2, which is also out of range and also shows the
     * toast.
     */
    public void preRadio() {
        if (position == -1 && listRadio != null && listRadio.size() > 1) {
            for (int i = 0; i < listRadio.size(); i++) {
                if (listRadio.get(i).getRadioURL().equalsIgnoreCase(streamURL)) {
                    position = i;
                    break;
                }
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
     * Inflates the layout and wires up every control. It loads a banner ad, creates utility and
     * starts the list fetch if the device is online, and fills the timer options. utility must
     * exist before fatchdata and before any click handler that uses it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.man_ka_radio, container, false);
        AppContoller application = (AppContoller) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        mRecyclerView = view.findViewById(R.id.rvNumbers);
        next = view.findViewById(R.id.next);
        previous = view.findViewById(R.id.previous);
        duration = view.findViewById(R.id.duration);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        alarm = view.findViewById(R.id.alarmIcon);
        favorite = view.findViewById(R.id.favorite);
        song_title = view.findViewById(R.id.song_title);
        // The title and the elapsed-time label share one font loaded from the app assets, at 23 sp
        // and 18 sp.
        Typeface tfb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Walt_Disney_Script_v4.1.ttf");
        song_title.setTypeface(tfb);
        song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        duration.setTypeface(tfb);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        albumbImage = view.findViewById(R.id.albumbImage);
        floatingActionButton = view.findViewById(R.id.playpausefloating);
        floatingActionButton.setOnClickListener(this);

        // The control starts at the current music-stream volume and has the stream's maximum as
        // its range. Its own changes are written back to the stream in onProgressChanged.
        volumeSeekbar = (CircularSeekBar) view.findViewById(R.id.song_progress_circular);
        volumeSeekbar.setProgress(getStreamMusic());
        volumeSeekbar.setMax(getStreamMusicMax());
        volumeSeekbar.setOnSeekBarChangeListener(this);
        new AudioSync(getActivity(), volumeSeekbar).setAudioSynk();
        queue_recyclerview_horizontal = view.findViewById(R.id.queue_recyclerview_horizontal);
        playerLayout = view.findViewById(R.id.sub_player);
        // A finger lifted on the mini player is sent to onClick with the sub_player view, which
        // toggles the slider. Returning false lets the touch continue to other handlers.
        playerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) onClick(playerLayout);
                return false;
            }
        });
        uptrigger = view.findViewById(R.id.Updrigger);
        uptrigger.setOnClickListener(PodcastSub.this);
        trigger = view.findViewById(R.id.playTrigger);
        imageView = view.findViewById(R.id.imageCD);
        mediaplayerLayout = view.findViewById(R.id.mediaplayer_layout);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        // The back arrow always collapses the slider and flips playerExpanded.
        view.findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                playerExpanded = !playerExpanded;
            }
        });
        // A Google Mobile Ads smart banner is added to the container and loaded.
        final LinearLayout bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerContainer.addView(adView);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) { // Fall back to a Facebook banner when the AdMob request fails.

                // On failure the AdMob view is removed and a Facebook banner takes its place, 90
                // dp high on tablets and 50 dp elsewhere. The container is hidden if that banner
                // also fails and shown when it loads.
                bannerContainer.removeAllViews();
                com.facebook.ads.AdView adViewFB;
                if (getResources().getBoolean(R.bool.isTablet)) {
                    adViewFB = new com.facebook.ads.AdView(getActivity(), "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                } else {
                    adViewFB = new com.facebook.ads.AdView(getActivity(), "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                }
                bannerContainer.addView(adViewFB);
                adViewFB.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        bannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                adViewFB.loadAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
        // Starts building the pulse on the recording view; its row is hidden at the end of this
        // method.
        animate(view.findViewById(R.id.recording));

        trigger.setOnClickListener(this);
        triggerName = view.findViewById(R.id.name);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bistecca.ttf");
        triggerName.setTypeface(tf);
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        // Without a connection, an error alert is shown instead and the list stays empty.
        if (utility.checkInternetConnection()) {
            fatchdata();
        } else {
            utility.SweetAlertInternetError(getActivity(), 1);
        }
        // Toggles the favorite for the station last stored in preferences, not the one highlighted
        // in the list. When create returns false, the entry is deleted by URL, and the icon and
        // toast change only if that delete succeeds.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String image = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String title = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                String url = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                String bitrate = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_BITRATE", null);
                // The arguments are given in the constructor's order: logo, URL, name, an empty
                // string, then bitrate.
                RadioModel model = new RadioModel(image, url, title, "", bitrate);
                if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(model)) {
                    Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                    favorite.setImageResource(R.drawable.lovepink);
                    utility.trackingMethod("Add-" + song_title.getText().toString(), "Favorite", "Podcast", mTracker);
                } else {
                    if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(model.getRadioURL())) {
                        favorite.setImageResource(R.drawable.love);
                        Toast.makeText(getActivity(), "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();
                        utility.trackingMethod("Remove-" + song_title.getText().toString(), "Favorite", "Podcast", mTracker);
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
        // Fills timerOptions here, so that the sleep-timer dialog always has values to show.
        getList();
        view.findViewById(R.id.rlRecording).setVisibility(View.GONE);
        return view;
    }

    /**
     * Shows a title-less dialog with a wheel of timer values. While a button is pressed its
     * background is green, and it turns red on release; both touch listeners return false, so the
     * click listeners still fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void alarmDialogSetTime() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_sleep);
        WindowManager.LayoutParams wmlp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        final WheelView view = dialog.findViewById(R.id.set_timer_weel);
        view.setItems(timerOptions);
        final Button save = dialog.findViewById(R.id.time_set_button);
        final Button cancel = dialog.findViewById(R.id.timer_cancel);
        cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    cancel.setBackgroundColor(Color.RED);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    cancel.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }
                return false;
            }
        });
        save.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    save.setBackgroundColor(Color.RED);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    save.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen string is turned into a number, so wheel position 4, which holds
                // "15", gives 15. That number is passed to RadioActivity.setTimer after the dialog
                // closes.
                int selectedTimer = Integer.parseInt(view.getItems().get(view.getSelectedPosition()));
                dialog.dismiss();
                ((RadioActivity) getActivity()).setTimer(selectedTimer);
            }
        });
        dialog.show();
    }

    /*
     * Setting animation
     * */
    public void setAnimation(ImageView imageView) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        imageView.setAnimation(rotateAnimation);
        imageView.startAnimation(rotateAnimation);
        setAnimationCirculerImage();
    }

    /**
     * Same endless rotation around the center, but 3000 ms per turn, for the circular album
     * artwork.
     */
    public void setAnimationCirculerImage() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(3000);
        albumbImage.setAnimation(rotateAnimation);
        albumbImage.startAnimation(rotateAnimation);
    }

    /**
     * Stops both rotations; either view may still be null before onCreateView has run.
     */
    public void clearAnimation(ImageView imageView) {
        if (imageView != null) {
            imageView.clearAnimation();
        }
        if (albumbImage != null) {
            albumbImage.clearAnimation();
        }
    }

    /**
     * Binds the radio manager again if it was unbound, then restores the player state from
     * preferences. Any exception is caught and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (radioManager != null && !radioManager.isBind()) {
            radioManager.bind();
        }
        try {
            setCD();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds the player state from preferences. Only when the manager is bound and playing and
     * TYPE is "R" does it restore the pause icons, the name, the rotations, the elapsed-time loop,
     * the visible player bar and the artwork. In every case that does not throw, streamURL and the
     * favorite icon are reset from "RADIO_URL", so the play button can resume the last station
     * even when nothing is playing.
     */
    public void setCD() {
        try {
            String type = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("TYPE", null);
            if (radioManager != null && radioManager.isBind() && radioManager.isPlaying()) {
                if (type != null && type.equalsIgnoreCase("R")) {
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
                    String keyImage = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                    String keyTitle = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                    setCircularImage(keyImage, streamURL, getActivity());
                    song_title.setText(keyTitle);
                }
            }
            streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                favorite.setImageResource(R.drawable.lovepink);
            } else {
                favorite.setImageResource(R.drawable.love);
            }
            // Adds bottom padding to the list only while the mini player bar is on screen.
            if (playerLayout != null && playerLayout.getVisibility() == View.VISIBLE) {
                setmRecyclerViewPading();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * True when the next tap on the player should expand the slider. hideSlider resets it to true
     * after collapsing.
     */
    boolean playerExpanded = true;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the elapsed-time loop, so that no tick runs against views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Registers for player status events; onStop unregisters, so events arrive only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Reacts to string status events from the player. PLAYING shows the controls, sets the pause
     * icons, spins the artwork and starts the elapsed-time loop. PAUSED and STOPPED switch back to
     * play icons and stop the spin, and ERROR also shows a station error alert. NEXT and PRE
     * reload the metadata from preferences. Each status except NEXT, PRE and IDLE sends a tracking
     * event with the current title, and unknown strings are ignored.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_PLAYING":
                utility.trackingMethod("PLAY-" + song_title.getText().toString(), "PLAYER", "Podcast", mTracker);
                imageView.setVisibility(View.VISIBLE);
                trigger.setVisibility(View.VISIBLE);
                setImaageTrigger(status);
                uptrigger.setVisibility(View.VISIBLE);
                setAnimation(imageView);
                setProgress("R");
                break;
            case "PlaybackStatus_PAUSED":
                setImaageTrigger(status);
                clearAnimation(imageView);
                utility.trackingMethod("PAUSED-" + song_title.getText().toString(), "PLAYER", "Podcast", mTracker);
                break;
            case "PlaybackStatus_STOPPED":
                setImaageTrigger(status);
                clearAnimation(imageView);
                utility.trackingMethod("STOP-" + song_title.getText().toString(), "PLAYER", "Podcast", mTracker);
                break;
            case "PlaybackStatus_LOADING":
                utility.trackingMethod("LOADING-" + song_title.getText().toString(), "PLAYER", "Podcast", mTracker);
                break;
            case "PlaybackStatus_ERROR":
                clearAnimation(imageView);
                utility.stationErrorAlert();
                utility.trackingMethod("ERROR-" + song_title.getText().toString(), "PLAYER", "Podcast", mTracker);
                break;
            case "PlaybackStatus_NEXT":
            case "PlaybackStatus_PRE":
                setMetaData();
                break;
            case "PlaybackStatus_IDLE":
                clearAnimation(imageView);
                break;
        }
    }

    /**
     * Runs when the player moves to another station. It refreshes the bar through setCD, updates
     * the favorite icon for the new streamURL, and advances the same TYPE_COUNTER used in
     * onClickView, so these changes count toward the video prompt as well.
     */
    public void setMetaData() {
        try {
            setCD();
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                favorite.setImageResource(R.drawable.lovepink);
            } else {
                favorite.setImageResource(R.drawable.love);
            }
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((com.app.artistradio.RadioActivity) getActivity()).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
            } else {
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds both lists from the current data; rebuilding reads preference "20" again, so a
     * changed value takes effect.
     */
    public void refreshLayout() {
        try {
            setRecycleView(listRadio);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Converts 61 dp to pixels, rounding half up: at density 2.0 this gives (int)(122 + 0.5) =
     * 122, and at 1.5 it gives (int)(91.5 + 0.5) = 92. That many pixels are kept free below the
     * list for the player bar.
     */
    public void setmRecyclerViewPading() {
        int marginInDp = (int) (61 * getResources().getDisplayMetrics().density + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, marginInDp);
    }

    /**
     * Only "PlaybackStatus_PLAYING" shows pause icons on both buttons; every other status shows
     * play.
     */
    public void setImaageTrigger(String type) {
        trigger.setImageResource((type.equals("PlaybackStatus_PLAYING")) ? R.drawable.baseline_pause_black_48 :
                R.drawable.baseline_play_arrow_black_48);
        floatingActionButton.setImageResource((type.equals("PlaybackStatus_PLAYING")) ? android.R.drawable.ic_media_pause :
                android.R.drawable.ic_media_play);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On success, replaces listRadio with the parsed stations and rebuilds both lists; on error or
     * a null body it shows the connection alert. The tag is not checked.
     */
    @Override
    public void getResponce(String responce, boolean isError, String tag) {
        try {
            if (!isError && responce != null) {
                listRadio = new JsonParsing(responce).getRadioData();
                setRecycleView(listRadio);
            } else {
                utility.SweetAlertInternetError(getActivity(), 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Placed outside the try, so the loading dialog is dismissed even when parsing or list
        // setup throws.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * If the slider is visible, collapses it, resets playerExpanded so that the next tap expands,
     * and returns true. Returns false when there was nothing to hide.
     */
    public boolean hideSlider() {
        if (mediaplayerLayout.getVisibility() == View.VISIBLE) {
            ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
            playerExpanded = true;
            return true;
        }
        return false;
    }

    /***
     *
     * progressbar for radio Volume
     */

    public void setMusicValuem() {
        // Moves the volume control to the current music-stream level, for instance after the
        // volume changed elsewhere.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        int currentVolLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekbar.setProgress(currentVolLevel);
    }

    /**
     * Applies every progress value straight to the music-stream volume, whether or not the user
     * made the change. The flag 0 asks for no system volume UI.
     */
    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
    }

    /**
     * Current music-stream volume, used to set the starting position of the control.
     */
    public int getStreamMusic() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Maximum music-stream volume, used as the control's range.
     */
    public int getStreamMusicMax() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Builds a new list on every call: i runs from 1 to 29, giving "3", "6", … up to "87".
     */
    public void getList() {
        timerOptions = new ArrayList<>();
        for (int i = 1; i < 30; i++) {
            timerOptions.add(String.valueOf(3 * i));
        }
    }

    /**
     * Chooses the artwork source from the stream URL. A URL containing "records" loads the image
     * through utility from the audio file's content; any other URL is loaded by Glide from the
     * logo URL. Glide shows the launcher icon while loading and on error, and skips the memory
     * cache.
     */
    public void setCircularImage(String url, String source, Context context) {
        if (source.contains("records")) {
            utility.getAudioAlbumImageContentUri(context, source, albumbImage);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            Glide.with(getActivity()).load(url).apply(options).into(albumbImage);
        }
    }

    /**
     * Redraws the list rows in place, for example after favorites change, without rebuilding the
     * adapter.
     */
    public void refreshRecycleView() {
        if (mRecyclerView != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
