/*
 * Shows a list of radio stations with a slide-up player panel, and picks where the list comes from
 * by the selected secondary tab: a network JSON feed, the local favorites or recents tables,
 * recorded files on storage, or a live video playlist. Network fetches go through RequestData,
 * which calls getResponce back with a type tag; station feeds are parsed off the main thread by
 * ListAsysnk and shown by setRecycleView. Tapping a station runs onClickView, which hands the URL
 * to the shared static RadioManager (or to a connected cast session) and stores the station in
 * SharedPreferenceUtils. Playback status strings arrive through EventBus in onEvent and drive the
 * icons, the spin animations and the elapsed-time loop. The EventBus registration lasts from
 * onStart to onStop, and setCD rebuilds the player panel from stored preferences after creation
 * and on every resume.
 */
package com.app.Fragmenet;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Model.SecondaryTab;
import com.app.Model.VideoClickModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.News.NewsPapersActivity;
import com.app.Parser.JsonParsing;
import com.app.Player.PlayerActivity;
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
import com.app.adapter.NewsLiveAdapter;
import com.app.adapter.RadioAdapter;
import com.app.adapter.SecondaryTabAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.app.artistradio.SearchActivity;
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
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantouzi.wheelview.WheelView;
import com.mradzinski.caster.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that is also the callback target for network responses, list row taps, the circular
 * volume bar and the secondary tab strip, so one instance receives every kind of input through the
 * interface methods below.
 */
public class ManKaRadio extends Fragment implements View.OnClickListener, CallbackVolley, MyOnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener, SecondaryTabAdapter.Listener {
    TextView marqueeText;
    private RelativeLayout breakingNewsLayout;
    private CircleImageView albumbImage;
    private View rootView;
    private ImageView next, previous, alarm, favorite;
    private ImageButton imageView, trigger, uptrigger;
    private TextView song_title, triggerName, duration;
    private RadioAdapter latestAdapter;
    /**
     * The list currently shown and used by onClickView, nextRadio and preRadio. Each tab loader
     * replaces it, and a tab click sets it to null first, so it always belongs to the most recent
     * loader.
     */
    private ArrayList<RadioModel> listRadio;
    private SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * URL of the current station. onClickView sets it and setCD restores it from the stored
     * "RADIO_URL" value; play/pause does nothing while it is empty.
     */
    private String streamURL;
    private Tracker mTracker;
    /**
     * Static, so it is shared by every instance of this fragment; each call to newInstance
     * overwrites it, and HindiStory is handed the same manager.
     */
    private static RadioManager radioManager = null;
    private Dialog progressBar;
    List timerItems;
    /**
     * Index in listRadio of the last station started from this fragment; -1 means unknown, in
     * which case nextRadio and preRadio look the index up by streamURL.
     */
    private int position = -1;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private TextView text_no_containt;
    private CircularSeekBar volumeSeekbar = null;
    AnimatorSet pulseAnimatorSet;
    private Utility utility;
    /**
     * Set to true once a parsed feed has been shown; saved under "flag" in onSaveInstanceState and
     * read back in onActivityCreated.
     */
    private boolean refreshFlag = false;
    /**
     * Owns the one-second elapsed-time loop posted by setProgress; it is replaced on each call so
     * only one loop is running.
     */
    private Handler handler = new Handler();
    private FloatingActionButton floatingActionButton;
    private RecyclerView queue_recyclerview_horizontal;
    /**
     * Full station list from the latest feed or database load. It is what the search screen
     * receives, and search results sent back replace it.
     */
    private ArrayList<RadioModel> listRadioAllHolder;

    /**
     * Stores the manager in the static field before building the fragment; catName is kept in the
     * arguments under "URL" and decoded by fatchdata on each fetch.
     */
    public static ManKaRadio newInstance(RadioManager radioManager, final String catName) {
        ManKaRadio.radioManager = radioManager;
        ManKaRadio myFragment = new ManKaRadio();

        Bundle args = new Bundle();
        args.putString("URL", catName);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Loads this fragment's own station feed. It shows the shared progress dialog, cancels any
     * request still pending under the same tag, then strips every '-' from the "URL" argument and
     * Base64-decodes the rest to get the request address. The answer comes back through
     * getResponce with the tag "STATE_DASHBOARD_PAGE_RADIO" and is parsed by ListAsysnk with
     * status false.
     */
    private void fatchdata() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");

            }
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", new String(Base64.decode(getArguments().getString("URL").replace("-", "").getBytes(), Base64.DEFAULT)));
            requestVolleyData.getNetworkData();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same flow as fatchdata, but the address comes from the key6 string resource and the new
     * request carries the "_Boll" tag, which makes getResponce parse the reply with
     * getRadioDataMainOther.
     */
    private void fatchdataBollywood() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");

            }
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO_Boll", new String(Base64.decode(getString(R.string.key6).replace("-", "").getBytes(), Base64.DEFAULT)));
            requestVolleyData.getNetworkData();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds the live playlist URL from three string resources plus one of three keys stored as
     * AKEY1 to AKEY3. nextInt(3) returns 0, 1 or 2, so each stored key has the same chance; a key
     * that is not stored contributes an empty string. The reply is handled by the STATE_LIVE
     * branch of getResponce.
     */
    private void fatchdataLiveData() {
        try {
            String[] array = {sharedPreferenceUtils.getStringValue("AKEY1", ""), sharedPreferenceUtils.getStringValue("AKEY2", ""), sharedPreferenceUtils.getStringValue("AKEY3", "")};
            Random rand = new Random();
            int j = rand.nextInt(array.length);
            String indexold = array[j];
            String urlPlaylist = getString(R.string.playListFirstApi) + getString(R.string.playlistKey) + getString(R.string.funzoneLastApi) + indexold;
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_LIVE");

            }
            requestVolleyData = new RequestData(this, "STATE_LIVE", urlPlaylist);
            requestVolleyData.getNetworkData();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fixed address, but the same STATE_LIVE tag, so the reply goes through the same live-video
     * parsing and adapter as fatchdataLiveData.
     */
    private void fatchdataLiveDataMovie() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_LIVE");

            }
            requestVolleyData = new RequestData(this, "STATE_LIVE", "https://content.example/radio/Bangali/bangali_movies.json");
            requestVolleyData.getNetworkData();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private RequestData requestVolleyData;

    /**
     * listRadio is set to null first so getDataFromSDCard starts a new list instead of appending
     * recordings to the entries left by the previous tab.
     */
    private void fatchdataRecordData() {
        try {
            listRadio = null;
            new LongOperation().execute();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts the elapsed-time display. The runnable reposts itself every 1000 ms only while the
     * manager is bound, playing and the type is "R"; as soon as one of these fails the loop ends
     * and is not restarted until setCD or a PLAYING event calls this again.
     */
    private void setProgress(final String type) {
        if (handler == null) {
            handler = new Handler();
        } else {
            // drop the pending updates of earlier calls before starting a new loop
            handler.removeCallbacksAndMessages(null);
            handler = new Handler();
        }
        duration.setVisibility(View.VISIBLE);
        handler.post(new Runnable() {
            public void run() {
                if (radioManager != null && radioManager.isBind() && radioManager.isPlaying() && type != null && type.equalsIgnoreCase("R")) {
                    duration.setText(radioManager.getCurrentTime());
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * Returns true only when it collapsed a visible panel. playerExpanded is forced to true, which
     * in this class means the next panel tap will expand it.
     */
    public boolean hideSlider() {
        if (mediaplayerLayout.getVisibility() == View.VISIBLE) {
            ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
            playerExpanded = true;
            return true;
        }
        return false;
    }

    /**
     * Binds the views, wires the listeners, sets up the banner ads, the progress dialog and the
     * favorite toggle. Everything after setUpSecondaryTabsView runs inside one try, so an
     * exception part way leaves the later views unbound while rootView is still returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.man_ka_radio, container, false);
        marqueeText = rootView.findViewById(R.id.MarqueeText);
        breakingNewsLayout = rootView.findViewById(R.id.breakingNewsLayout);
        final Button angry_btn = (Button) rootView.findViewById(R.id.angry_btn);
        angry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioActivity) getActivity()).showRating();
            }
        });
        // Runs before the try block, so the tab strip is set up even if a later binding throws.
        setUpSecondaryTabsView();

        try {
            text_no_containt = rootView.findViewById(R.id.text_no_containt);
            // This tracker is passed to every trackingMethod call in the class.
            mTracker = ((AppContoller) getActivity().getApplication()).getDefaultTracker();
            sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
            mRecyclerView = rootView.findViewById(R.id.rvNumbers);
            next = rootView.findViewById(R.id.next);
            previous = rootView.findViewById(R.id.previous);
            duration = rootView.findViewById(R.id.duration);
            next.setOnClickListener(this);
            previous.setOnClickListener(this);
            alarm = rootView.findViewById(R.id.alarmIcon);
            favorite = rootView.findViewById(R.id.favorite);

            song_title = rootView.findViewById(R.id.song_title);
            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Walt_Disney_Script_v4.1.ttf");

            song_title.setTypeface(custom_font);
            duration.setTypeface(custom_font);
            // Phones get 18sp for both the title and the elapsed time; tablets get 32sp for the
            // title and 25sp for the time.
            if (!getResources().getBoolean(R.bool.isTablet)) {
                song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            }
            albumbImage = rootView.findViewById(R.id.albumbImage);
            floatingActionButton = rootView.findViewById(R.id.playpausefloating);
            floatingActionButton.setOnClickListener(this);
            volumeSeekbar = rootView.findViewById(R.id.song_progress_circular);
            // The volume bar works directly in STREAM_MUSIC steps, from 0 to the stream's maximum;
            // onProgressChanged writes each change back to the system volume.
            volumeSeekbar.setProgress(getStreamMusic());
            volumeSeekbar.setMax(getStreamMusicMax());
            volumeSeekbar.setOnSeekBarChangeListener(this);
            new AudioSync(getActivity(), volumeSeekbar).setAudioSynk();
            queue_recyclerview_horizontal = (RecyclerView) rootView.findViewById(R.id.queue_recyclerview_horizontal);
            playerLayout = rootView.findViewById(R.id.sub_player);
            RelativeLayout sub_player2 = rootView.findViewById(R.id.sub_player2);
            // A touch lifted anywhere on sub_player2 acts as a tap on playerLayout. Returning false
            // lets the touch continue to child views.
            sub_player2.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) onClick(playerLayout);
                return false;
            });
            uptrigger = rootView.findViewById(R.id.Updrigger);
            uptrigger.setOnClickListener(this);
            trigger = rootView.findViewById(R.id.playTrigger);
            imageView = rootView.findViewById(R.id.imageCD);
            mediaplayerLayout = rootView.findViewById(R.id.mediaplayer_layout);
            imageView.setOnClickListener(this);
            imageView.setVisibility(View.VISIBLE);
            // The back arrow collapses the panel and flips playerExpanded, the same flip that
            // onClick performs after a panel tap.
            rootView.findViewById(R.id.backArrow).setOnClickListener(v -> {
                ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                playerExpanded ^= true;

            });

            //Banner add
            LinearLayout bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
            // The AdMob banner is created in code with a smart size and the unit id from
            // resources, then added to the container before loading.
            final AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            bannerContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);

            // Falls back to a Facebook banner when the AdMob banner fails to load
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try {
                        bannerContainer.removeAllViews();
                        com.facebook.ads.AdView adView = null;
                        if (getResources().getBoolean(R.bool.isTablet)) {
                            adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.facebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                        } else {
                            adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.facebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                        }
                        bannerContainer.addView(adView);
                        // Set a listener to get notified on changes or when the user interact with the ad.
                        adView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                bannerContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                                bannerContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });

                        // Request an ad
                        adView.loadAd();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                // Makes the container visible once the AdMob banner has loaded.
                @Override
                public void onAdLoaded() {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Only builds the pulse animator set for the recording view; the pulse runs once
            // pulseAnimatorSet is started.
            animate(rootView.findViewById(R.id.recording));
            trigger.setOnClickListener(this);

            triggerName = (TextView) rootView.findViewById(R.id.name);
            Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bistecca.ttf");
            triggerName.setTypeface(custom_font1);

            utility = new Utility(getActivity());
            // All loaders share this one dialog, showing it when a load starts and dismissing it
            // when the list or an error is shown.
            progressBar = utility.getProgressDialog();
            // Builds a model from the stored current-station preferences and tries to add it to
            // favorites. If create reports failure, the same URL is deleted instead, so one tap
            // adds and the next removes; if both calls fail nothing changes.
            favorite.setOnClickListener(v -> {
                String img = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String image_msg = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                String radro_url = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                String bitrate = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_BITRATE", null);
                RadioModel model = new RadioModel(img, radro_url, image_msg, "", bitrate);

                if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(model)) {
                    Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                    favorite.setImageResource(R.drawable.lovepink);
                    utility.trackingMethod("Add" + song_title.getText().toString(), "Favorite", "ManKaRadio", mTracker);

                } else if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(model.getRadioURL())) {
                    favorite.setImageResource(R.drawable.love);
                    Toast.makeText(getActivity(), "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();
                    utility.trackingMethod("Remove-" + song_title.getText().toString(), "Favorite", "ManKaRadio", mTracker);

                }
            });
            alarm.setOnClickListener(v -> alarmDialogSetTime());
            // Fills timerItems, which alarmDialogSetTime hands to its wheel.
            getList();
        } catch (Exception ex){
            ex.getMessage();
        }
        return rootView;
    }

    /**
     * Builds 29 entries from i = 1 to 29, each 3 * i, so the values run 3, 6, 9 up to 87; they are
     * stored as strings and parsed back to int when the timer is set.
     */
    public void getList() {
        timerItems = new ArrayList();
        for (int i = 1; i < 30; i++) {
            timerItems.add(String.valueOf(3 * i));
        }
    }

    /**
     * Builds the horizontal queue in the expanded player. The LinearLayoutManager set first is
     * replaced by the ScrollZoomLayoutManager, which is the one onClick later casts to read the
     * current item. The maximum scale is 1.5 on phones and 1.3 on tablets.
     */
    private void setRecycleViewHorizantal(ArrayList<RadioModel> model) {

        try {
            final HorizantalRadioAdapter horizantalRadioAdapter = new HorizantalRadioAdapter(getActivity(), model, utility, this);
            queue_recyclerview_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            ScrollZoomLayoutManager layoutManager = new ScrollZoomLayoutManager(getActivity(), 20);
            if (!getResources().getBoolean(R.bool.isTablet)) {
                layoutManager.setMaxScale(1.5f);
            } else {
                layoutManager.setMaxScale(1.3f);
            }
            queue_recyclerview_horizontal.setLayoutManager(layoutManager);
            queue_recyclerview_horizontal.setAdapter(horizantalRadioAdapter);

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Appends one model per entry of the folder: "R" as the logo value, the absolute path as the
     * URL and the file name as the station name, the same argument order the favorite toggle uses.
     * list() and listFiles() are called on each pass and paired by index. A null folder, or one
     * that cannot be listed, throws and is caught, leaving listRadio empty. This runs from
     * LongOperation's background thread.
     */
    public void getDataFromSDCard(File file) {
        try {
            if (listRadio == null) {
                listRadio = new ArrayList<>();
            }
            for (int i = 0; i < file.list().length; i++) {
                final RadioModel models = new RadioModel("R", file.listFiles()[i].getAbsolutePath(), file.list()[i], "", "");
                listRadio.add(models);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Main station list; its layout manager is set by the Utility setRecycleview methods, so its
     * type depends on the chosen layout style.
     */
    private RecyclerView mRecyclerView;

    /**
     * The tab strip scrolls only sideways: vertical scrolling is turned off in its layout manager
     * and nested scrolling is disabled, so it takes no part in vertical scrolling of its parent.
     */
    private void setUpSecondaryTabsView() {
        RecyclerView secondaryTabsRecyclerView = rootView.findViewById(R.id.secondary_tab_rv);
        secondaryTabsRecyclerView.setVisibility(View.VISIBLE);
        secondaryTabsRecyclerView.setHasFixedSize(true);
        secondaryTabsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ViewCompat.setNestedScrollingEnabled(secondaryTabsRecyclerView, false);
        secondaryTabsRecyclerView.setNestedScrollingEnabled(false);
        secondaryTabsRecyclerView.setAdapter(
                new SecondaryTabAdapter(getActivity(), getSecondaryTabList(), this));
    }

    /**
     * Ten tabs, shown in this order. Their display names are the strings that
     * onSecTabButtonClicked and onResume compare against to choose a loader.
     */
    private List<SecondaryTab> getSecondaryTabList() {
        List<SecondaryTab> tabNameList = new ArrayList<>();
        tabNameList.add(new SecondaryTab(getString(R.string.All), R.drawable.all, true));
        tabNameList.add(new SecondaryTab(getString(R.string.search), R.drawable.ic_search_red, true));
        tabNameList.add(new SecondaryTab(getString(R.string.recently_played), R.drawable.ic_music_note_red, true));
        tabNameList.add(new SecondaryTab(getString(R.string.favorites), R.drawable.ic_favorite_red, true));
        tabNameList.add(new SecondaryTab(getString(R.string.news_papers), R.drawable.news_paper, true));
        tabNameList.add(new SecondaryTab(getString(R.string.recorded), R.drawable.ic_recorded, true));
        tabNameList.add(new SecondaryTab(getString(R.string.bollywood), R.drawable.ic_bollywood, true));
        tabNameList.add(new SecondaryTab(getString(R.string.live_news), R.drawable.ic_live_news, true));
        tabNameList.add(new SecondaryTab(getString(R.string.hindi_story), R.drawable.ic_hindi_story, true));
        tabNameList.add(new SecondaryTab(getString(R.string.hindi_movie), R.drawable.ic_hindi_movie, true));
        return tabNameList;
    }

    /**
     * From API 21 the recordings folder is "records" under the external storage root, created if
     * it does not exist; on older versions it is the app's internal files directory. Returns null
     * if building the path throws.
     */
    private File createFile() {
        File folder = null;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/records");
                if (!folder.exists()) {
                    folder.mkdir();
                }
            } else {
                folder = new File(getActivity().getFilesDir().getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return folder;
    }

    /**
     * Starts the station at the given index. With a cast session connected it only sends the
     * station to the cast player and updates no local state. Otherwise it shows the name and mini
     * player, stops if the URL is empty, stores the station in preferences (read later by setCD
     * and the favorite toggle), starts local playback and records the station in the recent list.
     */
    @Override
    public void onClickView(int position) {
        this.position = position;
        try {

            if (((RadioActivity) getActivity()).getcasterContext().isConnected()) {
                RadioModel model = listRadio.get(position);
                ((RadioActivity) getActivity()).getcasterContext().getPlayer().loadMediaAndPlay(createSampleMediaData(model));
            } else {
                RadioModel model = listRadio.get(position);
                triggerName.setText(model.getRadioName());
                playerLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), model.getRadioName(), Toast.LENGTH_LONG).show();
                if (TextUtils.isEmpty(model.getRadioURL())) {
                    return;
                }
                streamURL = model.getRadioURL();
                setCircularImage(model.getLogoImg(), streamURL, getActivity());
                sharedPreferenceUtils.setValue("RADIO_URL", model.getRadioURL());
                sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", model.getLogoImg());
                sharedPreferenceUtils.setValue("RADIO_IMG", model.getRadioName());
                sharedPreferenceUtils.setValue("RADIO_BITRATE", model.getBitrate());
                sharedPreferenceUtils.setValue("TYPE", "R");
                // The index is stored under "deep_link_" alongside the station fields.
                sharedPreferenceUtils.setValue("deep_link_", position);
                radioManager.playOrPause(model.getRadioURL(), listRadio);
                setAnimation(imageView);
                setmRecyclerViewPading();
                song_title.setText(model.getRadioName());

                if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                    favorite.setImageResource(R.drawable.lovepink);
                } else {
                    favorite.setImageResource(R.drawable.love);
                }

                //Video add
                if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                    ((RadioActivity) getActivity()).showVideo();
                    sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
                } else {
                    sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
                }
                YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).createRecent(model);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Only "PlaybackStatus_PLAYING" shows pause icons; any other status shows play icons, and the
     * STOPPED branch sets the same play icons again.
     */
    public void setImaageTrigger(String isPlaying) {
        trigger.setImageResource(isPlaying.equals("PlaybackStatus_PLAYING") ? R.drawable.baseline_pause_black_48 : R.drawable.baseline_play_arrow_black_48);
        floatingActionButton.setImageResource(isPlaying.equals("PlaybackStatus_PLAYING") ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (isPlaying.equals("PlaybackStatus_STOPPED")) {
            trigger.setImageResource(R.drawable.baseline_play_arrow_black_48);
            floatingActionButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    /**
     * Stops both the CD image spin and the album image spin that setAnimation starts together.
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
     * playerLayout is the mini player row; mediaplayerLayout is the panel that RadioActivity
     * expands and collapses.
     */
    private RelativeLayout playerLayout, mediaplayerLayout;
    /**
     * Scroll position saved in onPause; -1 after a restore means nothing is waiting to be
     * restored.
     */
    private int positionScrolling = -1;
    private int topView = -1;
    /**
     * The parse task for the latest feed response. It is replaced for each new response and
     * cancelled in onDestroy.
     */
    private ListAsysnk listAsysnk = null;

    /**
     * Pairs with the registration in onStart, so playback events are not delivered while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Code 19 is the request code used to start SearchActivity. A returned list replaces both the
     * full list and the current list, so the next search starts from these results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && data != null) {
            ArrayList<RadioModel> radioModels = data.getParcelableArrayListExtra("LIST");
            if (radioModels != null) {
                listRadioAllHolder = data.getParcelableArrayListExtra("LIST");
                listRadio = listRadioAllHolder;
            }
        }

    }

    /**
     * Saves the first visible item and the offset of the first child below the top padding to
     * "POS" and "TOP". For example, item 12 scrolled 30 px under the top with no padding gives POS
     * = 12 and TOP = -30, and scrollToPositionWithOffset(12, -30) later puts the list back the
     * same way. GridLayoutManager is a subclass of LinearLayoutManager, so either cast reads the
     * same method.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                positionScrolling = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } else
                positionScrolling = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            View v = mRecyclerView.getChildAt(0);
            topView = (v == null) ? 0 : v.getTop() - mRecyclerView.getPaddingTop();
            SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", positionScrolling);
            SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", topView);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Cancelling the parse task keeps its onPostExecute from touching views after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (listAsysnk != null) {
            listAsysnk.cancel(true);
            listAsysnk = null;
        }
        super.onDestroy();
    }


    /**
     * A URL containing "records" is treated as a local recording and its album art is read from
     * the file by Utility; anything else is loaded from the logo URL with Glide, using the
     * launcher icon as placeholder and on error, and skipping the memory cache.
     */
    public void setCircularImage(String imageurl, String str, final Context context) {

        if (str.contains("records")) {
            utility.getAudioAlbumImageContentUri(context, str, albumbImage);
        } else {
            final RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            Glide.with(getActivity()).load(imageurl).apply(requestOptions).into(albumbImage);
        }
    }

    /**
     * The album image turns once every 3000 ms around its centre, linearly and without end, until
     * clearAnimation stops it.
     */
    public void setAnimationCirculerImage() {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        // Start animating the image
        albumbImage.setAnimation(anim);
        albumbImage.startAnimation(anim);
    }

    /**
     * The CD image turns every 1000 ms, three times as fast as the album image, and this also
     * starts the album spin, so both run together.
     */
    public void setAnimation(ImageView imageView) {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        // Start animating the image
        imageView.setAnimation(anim);
        imageView.startAnimation(anim);
        setAnimationCirculerImage();
    }

    /**
     * Each axis scales to 0.8 over 600 ms and then reverses back, repeating without end, and both
     * axes play together as one pulse.
     */
    private void animate(View view) {

        // construct the animation
        final ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f);
        final ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f);
        scaleDownX.setDuration(600);
        scaleDownY.setDuration(600);

        //let the animation run forever
        scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDownX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDownY.setRepeatCount(ObjectAnimator.INFINITE);

        pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.playTogether(scaleDownX, scaleDownY);
    }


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
     * Pulls the current system music volume into the bar, which through onProgressChanged writes
     * the same value back.
     */
    public void setMusicValuem() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekbar.setProgress(volume);
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {

    }

    /**
     * Every change, whether from the user or set in code, is written to the music stream; flag 0
     * changes the volume without showing the system volume UI.
     */
    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                progress,
                0
        );


    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {

    }

    /**
     * Rebuilds the player panel from stored preferences when radio type "R" is playing: pause
     * icons, title, spin, elapsed-time loop, visible mini player and album image. The favorite
     * icon and list padding are refreshed even when nothing plays. Called from onActivityCreated,
     * onResume and setMetaData.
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
                    playerLayout.setVisibility(View.VISIBLE);
                    uptrigger.setVisibility(View.VISIBLE);
                }
                streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
                String img = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG_LOGO", null);
                String image_msg = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null);
                setCircularImage(img, streamURL, getActivity());
                song_title.setText(image_msg);
            }

            // Read again outside the playing check so the favorite icon follows the stored station
            // even when playback is stopped.
            streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                favorite.setImageResource(R.drawable.lovepink);
            } else {
                favorite.setImageResource(R.drawable.love);
            }

            if (playerLayout != null) {
                if (playerLayout.getVisibility() == View.VISIBLE) {
                    setmRecyclerViewPading();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    /**
     * Opens the video player for a clicked video with its list and position; NEW_TASK is added to
     * the intent flags.
     */
    @Subscribe
    public void onEvent(VideoClickModel modelEvent) {
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putParcelableArrayListExtra("LIST", modelEvent.getRecentList());
        intent.putExtra("POS", modelEvent.getPosition());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Routes a result by its tag. A response with status false and non-null text is parsed data:
     * the "_Boll" tag and the plain dashboard tag each go to ListAsysnk, and STATE_LIVE goes to
     * the video list. A call with status true and the dashboard tag, as the All tab and onResume
     * make with an empty response, loads the station list stored in the database instead. Any
     * other case shows the internet error alert.
     */
    @Override
    public void getResponce(String response, boolean status, String type) {
        try {
            if (!status && response != null && type.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO_Boll")) {

                // Cancelling the older task means its onPostExecute does not run, so a slow
                // earlier parse cannot overwrite the list from a newer response.
                if (listAsysnk != null) {
                    listAsysnk.cancel(true);
                    listAsysnk = null;
                }
                listAsysnk = new ListAsysnk(response, true);
                listAsysnk.execute();
            } else if (!status && response != null && type.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO")) {
                if (listAsysnk != null) {
                    listAsysnk.cancel(true);
                    listAsysnk = null;
                }
                listAsysnk = new ListAsysnk(response, false);
                listAsysnk.execute();
            } else {
                if (type.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO")) {


                    // Without network data the stored station list is used; it also becomes the
                    // full list for search, and the error alert appears only when nothing is
                    // stored or the stored list cannot be shown.
                    if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).dataAvailable()) {
                        listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).readAll("");
                        if (listRadio != null && listRadio.size() > 0) {
                            try {
                                listRadioAllHolder = listRadio;
                                setRecycleView(listRadio);
                            } catch (Exception ex) {
                                ex.getMessage();
                                utility.SweetAlertInternetError(getActivity(), 1);
                            }
                        } else {
                            utility.SweetAlertInternetError(getActivity(), 1);
                        }
                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                    } else {
                        utility.SweetAlertInternetError(getActivity(), 1);

                        if (progressBar != null && progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }
                } else if (!status && type.equalsIgnoreCase("STATE_LIVE") && response != null) {
                    try {

                        // Old decorations and child views are removed before the video adapter is
                        // attached, because the same RecyclerView has just shown station rows with
                        // their own decorations.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        while (mRecyclerView.getItemDecorationCount() > 0) {
                            mRecyclerView.removeItemDecorationAt(0); // remove the first
                        }
                        mRecyclerView.removeAllViewsInLayout();
                        Objects.requireNonNull(mRecyclerView.getLayoutManager()).removeAllViews();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    final JsonParsing jsonParsing = new JsonParsing(response);

                    ArrayList<YouTubeVideoParceble> listVideo = jsonParsing.getRadioYouTube();

                    NewsLiveAdapter newsLiveAdapter = new NewsLiveAdapter(listVideo, getActivity());
                    utility.setRecycleviewTWOLive(mRecyclerView, getActivity());

                    // A scroll position saved in onPause is applied once after the adapter is set,
                    // and then both keys are reset to -1 so the next load starts at the top.
                    int positionList = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("POS", -1);
                    int top = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("TOP", -1);

                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.right_animation);
                    mRecyclerView.setLayoutAnimation(controller);
                    mRecyclerView.setAdapter(newsLiveAdapter);
                    if (positionList != -1) {
                        SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", top);

                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionList, top);
                        } else
                            ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionList, top);
                        positionScrolling = -1;
                    }
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", -1);
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", -1);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                } else {
                    utility.SweetAlertInternetError(getActivity(), 1);
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }
            if (getActivity().isDestroyed()) {
                return;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a station list in the layout stored under key "20": "1" uses the RadioAdapter with
     * false and setRecycleviewONE, "2" uses true with setRecycleviewTWO, and any other value,
     * including the empty default, uses true with setRecycleviewTHREE. The horizontal queue in the
     * expanded player is rebuilt from the same list.
     */
    private void setRecycleView(final ArrayList<RadioModel> model) {
        try {
            try {
                mRecyclerView.setVisibility(View.VISIBLE);
                while (mRecyclerView.getItemDecorationCount() > 0) {
                    mRecyclerView.removeItemDecorationAt(0); // remove the first
                }

                mRecyclerView.removeAllViewsInLayout();
                Objects.requireNonNull(mRecyclerView.getLayoutManager()).removeAllViews();
            } catch (Exception ex) {
                ex.getMessage();
            }

            try {
                if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("1")) {
                    latestAdapter = new RadioAdapter(getActivity(), model, utility, this, false);
                    utility.setRecycleviewONE(mRecyclerView, getActivity());

                } else {
                    latestAdapter = new RadioAdapter(getActivity(), model, utility, this, true);
                    if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("2")) {
                        gridSpacingItemDecoration = new GridSpacingItemDecoration();
                        utility.setRecycleviewTWO(mRecyclerView, getActivity());

                    } else {
                        utility.setRecycleviewTHREE(mRecyclerView, getActivity());
                    }
                }
                // When a saved position exists the entry animation is skipped, so restoring the
                // scroll after returning to the screen does not replay it.
                int positionList = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("POS", -1);
                int top = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("TOP", -1);

                if (positionList == -1) {
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.right_animation);
                    mRecyclerView.setLayoutAnimation(controller);
                }
                if (model != null)
                    mRecyclerView.setAdapter(latestAdapter);

                setRecycleViewHorizantal(model);

                if (positionList != -1) {
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", top);
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionList, top);
                    } else
                        ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(positionList, top);
                    positionScrolling = -1;
                }
                SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", -1);
                SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", -1);
            } catch (Exception ex) {
                ex.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Converts 61 dp to pixels, rounding to nearest: density 2.0 gives 122.5 and then 122, density
     * 3.0 gives 183. The bottom padding keeps the last rows clear of the mini player; setCD only
     * applies it while the mini player is visible.
     */
    public void setmRecyclerViewPading() {
        // Convert the dps to pixels
        final float scale = getResources().getDisplayMetrics().density;
        int paddingPixel = (int) (61 * scale + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, paddingPixel);
    }

    /**
     * If the index is unknown and the list has more than one entry, the index is found by
     * comparing URLs with streamURL, ignoring case. If no URL matches, -1 plus one gives 0 and the
     * first station plays. With five stations at index 4 the next index is 5, which is out of
     * range, so only the toast appears.
     */
    public void nextRadio() {
        try {
            if (position == -1 && listRadio != null && listRadio.size() > 1) {
                for (int i = 0; i < listRadio.size(); i++) {
                    RadioModel model = listRadio.get(i);
                    String urlString = model.getRadioURL();
                    if (urlString.equalsIgnoreCase(streamURL)) {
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
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same lookup as nextRadio, but it steps back; an unknown station leaves -1, which becomes -2
     * and gives the toast.
     */
    public void preRadio() {
        try {
            if (position == -1 && listRadio != null && listRadio.size() > 1) {
                for (int i = 0; i < listRadio.size(); i++) {
                    RadioModel model = listRadio.get(i);
                    String urlString = model.getRadioURL();
                    if (urlString.equalsIgnoreCase(streamURL)) {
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
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Describes the station to the cast player as a live audio/mpeg music track, with name,
     * category and logo as title, description and thumbnail, and autoplay on.
     */
    private MediaData createSampleMediaData(RadioModel model) {
        return new MediaData.Builder(model.getRadioURL())
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("audio/mpeg")
                .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
                .setTitle(model.getRadioName())
                .setDescription(model.getCatName())
                .setThumbnailUrl(model.getLogoImg())
                .setPlaybackRate(1)
                .setAutoPlay(true)
                .build();
    }

    /**
     * Status strings posted through EventBus. PLAYING restores the controls, the spin and the
     * elapsed-time loop; STOPPED and PAUSED switch to the play icon and stop the spin; IDLE only
     * stops the spin; ERROR also shows the station error alert. PRE and NEXT hand off to
     * setMetaData.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_LOADING":
                utility.trackingMethod("LOADING-" + song_title.getText().toString(), "PLAYER", "ManKaRadio", mTracker);

                break;
            case "PlaybackStatus_PLAYING":
                utility.hideAlret();
                imageView.setVisibility(View.VISIBLE);
                trigger.setVisibility(View.VISIBLE);
                setImaageTrigger(event);
                uptrigger.setVisibility(View.VISIBLE);
                setAnimation(imageView);
                setProgress("R");
                utility.trackingMethod("PLAY-" + song_title.getText().toString(), "PLAYER", "ManKaRadio", mTracker);

                break;
            case "PlaybackStatus_STOPPED":
                setImaageTrigger(event);
                clearAnimation(imageView);
                utility.trackingMethod("STOP-" + song_title.getText().toString(), "PLAYER", "ManKaRadio", mTracker);

                break;
            case "PlaybackStatus_PAUSED":
                setImaageTrigger(event);
                clearAnimation(imageView);
                utility.trackingMethod("PAUSE-" + song_title.getText().toString(), "PLAYER", "ManKaRadio", mTracker);

                break;
            case "PlaybackStatus_IDLE":
                clearAnimation(imageView);
                break;
            case "PlaybackStatus_ERROR":
                clearAnimation(imageView);
                utility.stationErrorAlert();
                utility.trackingMethod("ERROR-" + song_title.getText().toString(), "PLAYER", "ManKaRadio", mTracker);

                break;
            case "PlaybackStatus_PRE":
            case "PlaybackStatus_NEXT":
                setMetaData();
                break;

        }

    }

    /**
     * Play/pause asks the manager to toggle the current URL and chooses the spin from isPlaying
     * right after the call; the later PLAYING or PAUSED event sets the icons again.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.playTrigger || v.getId() == R.id.playpausefloating) {

                if (TextUtils.isEmpty(streamURL)) {
                    return;
                }
                radioManager.playOrPause(streamURL, listRadio);
                if (radioManager.isPlaying()) {
                    setAnimation(imageView);
                } else {
                    clearAnimation(imageView);
                }
            } else if (v.getId() == R.id.imageCD || v.getId() == R.id.sub_player || v.getId() == R.id.Updrigger) {
                // With playerExpanded true the panel is expanded; if the queue sits on item 0 or
                // 1, it is moved to item 1 after a 100 ms delay. The flag is flipped after either
                // branch so the next tap does the opposite.
                if (playerExpanded) {
                    if (queue_recyclerview_horizontal != null) {
                        int currentItem = ((ScrollZoomLayoutManager) queue_recyclerview_horizontal.getLayoutManager()).getCurrentPosition();
                        if (currentItem == 0 || currentItem == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    queue_recyclerview_horizontal.scrollToPosition(1);


                                }
                            }, 100);
                        }
                    }
                    ((RadioActivity) getActivity()).expand(mediaplayerLayout);
                    utility.trackingMethod("Up", "SLIDE-PLAYER", "ManKaRadio", mTracker);
                } else {
                    ((RadioActivity) getActivity()).collapse(mediaplayerLayout);
                    utility.trackingMethod("Down", "SLIDE-PLAYER", "ManKaRadio", mTracker);
                }
                playerExpanded ^= true;
            } else if (v.getId() == R.id.next) {
                utility.trackingMethod("Click", "Next", "ManKaRadio", mTracker);
                nextRadio();
            } else if (v.getId() == R.id.previous) {
                utility.trackingMethod("Click", "Previous", "ManKaRadio", mTracker);
                preRadio();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * True means the panel is collapsed and the next tap will expand it; onClick and the back
     * arrow flip it, and hideSlider forces it back to true.
     */
    boolean playerExpanded = true;

    /**
     * Sleep timer dialog. The wheel shows timerItems, which getList must have filled. Each button
     * turns green while pressed and red on release; the touch listeners return false so the click
     * listeners still fire. Set parses the selected entry to minutes, for example position 4 gives
     * "15" and setTimer(15), and the dialog closes before the timer is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void alarmDialogSetTime() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_sleep);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        @SuppressLint("CutPasteId") WheelView wheelView = (WheelView) dialog.findViewById(R.id.set_timer_weel);
        wheelView.setItems(timerItems);
        final Button time_set_button = (Button) dialog.findViewById(R.id.time_set_button);
        final Button timerCancel = (Button) dialog.findViewById(R.id.timer_cancel);
        timerCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    timerCancel.setBackgroundColor(Color.GREEN);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    timerCancel.setBackgroundColor(Color.RED);
                }
                return false;
            }
        });
        time_set_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    time_set_button.setBackgroundColor(Color.GREEN);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    time_set_button.setBackgroundColor(Color.RED);
                }
                return false;
            }
        });
        timerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        time_set_button.setOnClickListener(v -> {
            int minute = Integer.parseInt(wheelView.getItems().get(wheelView.getSelectedPosition()));
            dialog.dismiss();
            ((RadioActivity) getActivity()).setTimer(minute);
        });

        dialog.show();
    }

    /**
     * The view is found again by id before use. A null or empty title keeps the previous text, and
     * setSelected(true) is needed for a marquee TextView to scroll.
     */
    public void changedtrackTitle(String title) {
        triggerName = rootView.findViewById(R.id.name);
        if (title != null && !title.isEmpty()) {
            triggerName.setText(title);
        }
        triggerName.setSelected(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("flag", refreshFlag);
    }

    /**
     * Restores refreshFlag and then rebuilds the player panel once the host activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            //Restore the fragment's state here
            refreshFlag = savedInstanceState.getBoolean("flag");
        }
        setCD();
    }

    /**
     * Binds the manager when needed and reloads the list for the tab name stored on the shared
     * manager: favorites, recents, live news, movies and Bollywood each use their own loader; an
     * empty name or All uses the stored database list. Any other name, including the recorded tab,
     * falls to fatchdata. If reading the name throws it stays empty, which means the database
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (radioManager != null && !radioManager.isBind()) {
                radioManager.bind();
            }
            String getTabName = "";
            try {
                getTabName = AppContoller.getRadioManagerInstance().getTabName();
            } catch (Exception ex) {
                ex.getMessage();
            }
            if (getTabName.equalsIgnoreCase(getString(R.string.favorites))) {
                fatchdataFavorite();
            } else if (getTabName.isEmpty() || getTabName.equalsIgnoreCase(getString(R.string.All))) {
                getResponce("", true, "STATE_DASHBOARD_PAGE_RADIO");
            } else if (getTabName.equalsIgnoreCase(getString(R.string.recently_played))) {
                fatchdataRecents();
            } else if (getTabName.equalsIgnoreCase(getString(R.string.live_news))) {
                fatchdataLiveData();
            } else if (getTabName.equalsIgnoreCase(getString(R.string.hindi_movie))) {
                fatchdataLiveDataMovie();
            } else if (getTabName.equalsIgnoreCase(getString(R.string.bollywood))) {
                fatchdataBollywood();
            } else {
                fatchdata();
            }
            try {
                setCD();
            } catch (Exception ex) {
                ex.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Loads the recent stations from the database; an empty result shows a message in place of the
     * list. The dialog is dismissed outside the try, so it closes even if loading throws.
     */
    public void fatchdataRecents() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).readAllRecent("F");
            if (listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                setRecycleView(listRadio);
            } else {
                text_no_containt.setText("No recent radio station available!");
                text_no_containt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Same flow as fatchdataRecents, reading the favorites table instead.
     */
    public void fatchdataFavorite() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).readAll("F");
            if (listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                setRecycleView(listRadio);
            } else {
                text_no_containt.setText("No favorite radio station available!");
                text_no_containt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Redraws the rows of the current adapter without rebuilding the layout; refreshLayout
     * rebuilds everything from listRadio.
     */
    public void refreshRecycleView() {
        if (mRecyclerView != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void refreshLayout() {
        try {
            setRecycleView(listRadio);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Clears the current list, then stores the tab name on the shared manager so onResume can
     * reload the same source; a name containing "News" or "Search" is stored only if it also
     * contains "Live". The recorded tab needs write storage permission, otherwise a message
     * replaces the list. Search does nothing until a full list has been loaded, then opens
     * SearchActivity with request code 19. Hindi Story swaps in another fragment with the same
     * manager.
     */
    @Override
    public void onSecTabButtonClicked(final SecondaryTab secTab) {
        try {
            listRadio = null;
            if (secTab.getName().contains("News") || secTab.getName().contains("Search")) {
                if (secTab.getName().contains("Live")) {
                    AppContoller.getRadioManagerInstance().setTabName(secTab.getName());
                }
            } else {
                AppContoller.getRadioManagerInstance().setTabName(secTab.getName());
            }

            text_no_containt.setVisibility(View.GONE);
            if (secTab.getName().equalsIgnoreCase(getString(R.string.recorded))) {
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    text_no_containt.setText("Write permission is needed! GO first page and give permission!");
                    text_no_containt.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    fatchdataRecordData();
                }

            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.favorites))) {
                fatchdataFavorite();
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.All))) {
                getResponce("", true, "STATE_DASHBOARD_PAGE_RADIO");
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.bollywood))) {
                fatchdataBollywood();
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.recently_played))) {
                fatchdataRecents();
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.search))) {
                if (listRadioAllHolder == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putParcelableArrayListExtra("LIST", listRadioAllHolder);
                getActivity().startActivityForResult(intent, 19);
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.news_papers))) {
                Intent intent = new Intent(getActivity(), NewsPapersActivity.class);
                getActivity().startActivity(intent);
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.live_news))) {
                fatchdataLiveData();
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.hindi_story))) {
                ((RadioActivity) getActivity()).switchFragmentToAdd(HindiStory.newInstance(radioManager, getString(R.string.cat)));
            } else if (secTab.getName().equalsIgnoreCase(getString(R.string.hindi_movie))) {
                fatchdataLiveDataMovie();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onSecTabSelected(SecondaryTab secTab) {

    }

    /**
     * Collects recordings on a background thread when external storage is available and writable,
     * then shows them, or a message when there are none, on the main thread and closes the dialog.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            final StorageHelper storageHelper = new StorageHelper();
            final boolean update = storageHelper.isExternalStorageAvailableAndWriteable();
            if (update) {
                try {
                    getDataFromSDCard(createFile());
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            if (listRadio != null && listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                setRecycleView(listRadio);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                text_no_containt.setText("no recording available!");
                text_no_containt.setVisibility(View.VISIBLE);
            }

            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }


        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        }
    }

    /**
     * Refreshes the panel and favorite icon after a previous or next track event and moves the
     * shared ad counter. A stored 4 or 12 shows a video and sets 5; any other value is
     * incremented, so from 5 the counter climbs to 12 and shows again on the eighth such event.
     * onClickView moves the same counter with its own values of 1, 7 and 2.
     */
    public void setMetaData() {
        try {
            setCD();
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(streamURL)) {
                favorite.setImageResource(R.drawable.lovepink);
            } else {
                favorite.setImageResource(R.drawable.love);
            }
            //Video add
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 4 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 12) {
                ((RadioActivity) getActivity()).showVideo();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 5);
            } else {
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Parses a station feed in the background. status true selects getRadioDataMainOther, used for
     * the Bollywood feed, and false selects getRadioDataMain.
     */
    private class ListAsysnk extends AsyncTask<Void, Void, ArrayList<RadioModel>> {
        String json;
        private boolean status;

        public ListAsysnk(final String json, final boolean status) {
            this.json = json;
            this.status = status;
        }

        @Override
        protected ArrayList<RadioModel> doInBackground(Void... params) {
            final JsonParsing jsonParsing = new JsonParsing(json);
            // The parsed list is handed to onPostExecute, which assigns listRadio on the main
            // thread; a cancelled task leaves it alone.
            if (status)
                return jsonParsing.getRadioDataMainOther(sharedPreferenceUtils, utility);
            else
                return jsonParsing.getRadioDataMain(sharedPreferenceUtils, utility);
        }

        @Override
        protected void onPostExecute(ArrayList<RadioModel> feed) {
            // Runs on the main thread. The parsed list becomes both the current and the full list,
            // an empty or null result shows the internet error alert, and refreshFlag is set even
            // then.
            listRadio = feed;
            if (listRadio != null && listRadio.size() > 0) {
                try {
                    listRadioAllHolder = listRadio;
                    setRecycleView(listRadio);
                } catch (Exception ex) {
                    ex.getMessage();
                    utility.SweetAlertInternetError(getActivity(), 1);
                }
            } else {
                utility.SweetAlertInternetError(getActivity(), 1);
            }

            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
            refreshFlag = true;

        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
