/*
 * Runs the radio app's main screen: a single fragment container whose page (stations, favourites,
 * podcasts, recordings, video, settings, sponsored) is swapped from a popup menu, plus a cast
 * button, ads, and dialogs for the disclaimer, sponsor, rating and feedback. onCreate does the
 * setup in order: casting, preference defaults, the layout button, starting RadioService, the
 * first page, then the Google interstitial and rewarded ads and the one-time dialogs. State is
 * shared through SharedPreferenceUtils keys and the RadioManager from AppContoller, which is bound
 * on resume and paused or resumed around ads and casting. The stream-title receiver and EventBus
 * subscription are live only between onStart and onStop. Back presses end in back(), where
 * finishAfterAd decides whether an ad closing or showInterstitial also finishes the activity.
 */
package com.app.artistradio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.app.AppConstant.AppConstant;
import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Fragmenet.FavoriteRadio;
import com.app.Fragmenet.HindiStory;
import com.app.Fragmenet.HindiSubStory;
import com.app.Fragmenet.ManKaRadio;
import com.app.Fragmenet.PodCast;
import com.app.Fragmenet.PodcastSub;
import com.app.Fragmenet.RecordingRadio;
import com.app.Fragmenet.Setting;
import com.app.Fragmenet.SponcedAds;
import com.app.Fragmenet.Tube;
import com.app.Fragmenet.TubePlayer;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.LeftClickInterface;
import com.app.Model.AdsStory;
import com.app.Model.ReportIssue;
import com.app.RadioPlayer.RadioManager;
import com.app.RadioPlayer.RadioService;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.kobakei.ratethisapp.RateThisApp;
import com.mradzinski.caster.Caster;
import com.mradzinski.caster.MediaData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * OnClickListener serves the menu and layout buttons, CallbackVolley receives network results
 * (ignored in getResponce), and LeftClickInterface lets menu entries open pages through
 * openClosedDrawer.
 */
public class RadioActivity extends AppCompatActivity implements View.OnClickListener, CallbackVolley, LeftClickInterface {

    /**
     * Used as the log tag only by the Facebook interstitial listener in loadFaceBookAds.
     */
    private static final String TAG = "DemoActivity";
    /**
     * Holds the btnSetting button whose background shows the current layout choice; onCreate
     * declares a local of the same name for menu_icon, so this field keeps btnSetting.
     */
    private ImageButton imageButton;
    MediaRouteButton mediaRouteButton;
    private SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Static handle set to this activity on every onResume, so it refers to the most recently
     * resumed instance.
     */
    public static Activity con;

    /**
     * Kept so fatchdata can cancel the previous request tagged "BREAKING" before it starts a new
     * one.
     */
    private RequestData requestVolleyData;
    /**
     * Last title delivered by mStreamTitleReceiver; stays null until the first broadcast and is
     * returned by getStreamTitle.
     */
    private String streamTitle;
    /**
     * Header view that collapse and expand show and hide opposite to the view they are given; it
     * is assigned in onCreate, so both methods need onCreate to have run.
     */
    private View header;
    Tracker mTracker;
    /**
     * Created in onCreate and also given to AppContoller, so other components reach the same cast
     * session.
     */
    private Caster caster;
    InterstitialAd facebookInterstitialAd;
    Utility utility;
    /**
     * A new Handler is created on every setTimer call; back and onDestroy clear its callbacks so a
     * pending sleep timer cannot fire later.
     */
    private Handler sleepTimerHandler;
    /**
     * Created during field initialisation on the main thread, so the delayed ad callbacks posted
     * to it run on the UI thread.
     */
    Handler handler = new Handler();
    private StorageHelper storageHelper;

    /**
     * Registered in onStart for the "action_stream_title" action and unregistered in onStop, so
     * titles that arrive while the activity is stopped are not received here.
     */
    private BroadcastReceiver mStreamTitleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            streamTitle = intent.getStringExtra("stream_title");
            // The title is stored whether or not the station page is showing; only ManKaRadio is
            // told about it, and onResume pushes the current title again in case one was missed.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ManKaRadio) {
                ((ManKaRadio) fragment).changedtrackTitle(streamTitle);
            }
        }
    };


    /**
     * collapse and expand are mirror operations: one of the given view and the header is visible
     * at a time.
     */
    public void collapse(View v) {
        v.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
    }

    public void expand(View v) {
        v.setVisibility(View.VISIBLE);
        header.setVisibility(View.GONE);
    }

    @Override
    public void getResponce(String msg, boolean status, String url) {
    }

    /**
     * onDestroy removes delayedRunnable from this handler if it has been set.
     */
    private Handler handlerHolder = new Handler();
    Runnable delayedRunnable;

    @Override
    protected void onDestroy() {
        // Each cleanup is null-guarded, and the catch makes sure super.onDestroy still runs if an
        // ad SDK throws during destroy.
        try {
            if (sleepTimerHandler != null) {
                sleepTimerHandler.removeCallbacksAndMessages(null);
            }
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.destroy(this);
            }
            if (facebookInterstitialAd != null) {
                facebookInterstitialAd.destroy();
            }
            if (handlerHolder != null) {
                if (delayedRunnable != null)
                handlerHolder.removeCallbacks(delayedRunnable);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        super.onDestroy();
    }

    /**
     * Cancelling by the "BREAKING" tag first keeps at most one such request in flight when this is
     * called repeatedly.
     */
    private void fatchdata() {
        try {
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("BREAKING");
            }
            requestVolleyData = new RequestData(this, "BREAKING", "https://feed.livehindustan.com/rss/3127");
            requestVolleyData.getNetworkData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Set to true when an ad opens or starts while the radio is playing, and cleared when the
     * Google interstitial closes.
     */
    boolean playingStatus = false;

    private boolean cloasedApp = false;

    /**
     * Menu exit path: the radio services are stopped before finish, then showVideo tries to show
     * or load an interstitial.
     */
    private void closedApp() {


        if (AppContoller.getRadioManagerInstance() != null) {
            AppContoller.getRadioManagerInstance().stopServices();
        }

        finish();

        showVideo();
    }


    /**
     * Removing the sleep timer first keeps it from firing after the user leaves. finishAfterAd is
     * set before any ad call, so showInterstitial or the interstitial's onAdClosed finish the
     * activity. When the ADS preference is false, the activity finishes straight away with no ad.
     */
    private void back() {


        if (sleepTimerHandler != null) {
            sleepTimerHandler.removeCallbacksAndMessages(null);

        }

        finishAfterAd = true;

        if (SharedPreferenceUtils.getInstance(this).getBoolanValue("ADS", false)) {
            showVideo();
        } else {
            finish();
        }
    }

    /**
     * Opens a store search through the market scheme; if no app handles that scheme,
     * ActivityNotFoundException leads to the same search on the web store page.
     */
    public void publisherApp() {
        Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // From API 21 the store opens in its own task and is left out of this task's history, so
        // returning to the app does not land back in the store.
        if (Build.VERSION.SDK_INT >= 21) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")));
        }
    }

    /**
     * Called on volume key presses; only PodcastSub, ManKaRadio and RecordingRadio have
     * setMusicValuem, and any other page ignores the key.
     */
    public void setValuem() {
        try {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PodcastSub) {
                ((PodcastSub) fragment).setMusicValuem();
            } else if (fragment instanceof ManKaRadio) {
                ((ManKaRadio) fragment).setMusicValuem();
            } else if (fragment instanceof RecordingRadio) {
                ((RecordingRadio) fragment).setMusicValuem();
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public void sendEmaill() {
        String emailSendId = "feedback@app.example";

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // recipient and subject come from the extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailSendId});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Send email..."));

    }

    /**
     * Same pattern as publisherApp: the app's own store page by package name, then the web page
     * when no market handler exists.
     */
    public void rateThis() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        if (Build.VERSION.SDK_INT >= 21) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Shares a plain-text recommendation with a store link built from the package name; any
     * failure, such as no matching app, is swallowed.
     */
    public void shareThis() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Compares fully qualified class names against the running services returned by
     * ActivityManager; Integer.MAX_VALUE asks for all of them, and the result is false when none
     * match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * WebViewClient for the disclaimer dialog: it hides the dialog's progress bar once a page
     * finishes and turns mailto links into email intents. The activity is held through a
     * WeakReference so the client does not keep it reachable.
     */
    public class MyWebViewClient extends WebViewClient {
        private ProgressBar progressBar;
        private final WeakReference<Activity> mActivityRef;
        private Dialog dialog;

        public MyWebViewClient(Activity activity, Dialog dialog) {
            mActivityRef = new WeakReference<Activity>(activity);
            this.progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        }

        /**
         * message/rfc822 as the type narrows ACTION_SEND to apps that handle email.
         */
        private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_CC, cc);
            intent.setType("message/rfc822");
            return intent;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Always returns true, so the WebView never navigates by itself. A mailto link is parsed
         * with MailTo and sent as an email with a fixed subject, then the page reloads; any other
         * URL is loaded into the same WebView. If the activity is already gone, a mailto link does
         * nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                Activity activity = mActivityRef.get();
                if (activity != null) {
                    MailTo mt = MailTo.parse(url);
                    Intent i = newEmailIntent(activity, mt.getTo(), "Bangladesh Radio-privacy policy issue", mt.getBody(), mt.getCc());
                    activity.startActivity(i);
                    view.reload();
                    return true;
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * The disclaimer HTML is read from a raw resource line by line and joined without newlines,
     * which HTML rendering ignores anyway. The dialog cannot be cancelled, so only the OK button
     * closes it. Any read or layout failure is swallowed and no dialog appears.
     */
    public void showDialog() {
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.declaimer);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null)
                sb.append(line);
            in.close();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.fragment_dialog);
            WebView webView = (WebView) dialog.findViewById(R.id.webview);
            webView.setWebViewClient(new MyWebViewClient(this, dialog));
            webView.loadData(sb.toString(), "text/html", "UTF-8");
            Button button = (Button) dialog.findViewById(R.id.ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a sponsor dialog only when SP_IMG holds an image URL. The dialog displays SP_MSG and
     * the image; OK opens SP_link in a viewer app, and Cancel only dismisses.
     */
    public void showSponcerd() {
        try {
            if (sharedPreferenceUtils.getStringValue("SP_IMG", "").isEmpty()) {
                return;
            } else {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.sponcerd_dialog);
                TextView textView = (TextView) dialog.findViewById(R.id.textView);
                textView.setText(sharedPreferenceUtils.getStringValue("SP_MSG", ""));


                // The same box drawable is used as placeholder and error image, and skipping the
                // memory cache means each load is served from the disk cache or the network.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.box);
                requestOptions = requestOptions.error(R.drawable.box);
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                requestOptions = requestOptions.skipMemoryCache(true);

                // The view with id webview in this layout is cast to an ImageView and receives the
                // Glide image with a cross-fade.
                Glide.with(this).load(sharedPreferenceUtils.getStringValue("SP_IMG", ""))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions).into(((ImageView) dialog.findViewById(R.id.webview)));

                Button button = (Button) dialog.findViewById(R.id.ok);
                Button button_cancle = dialog.findViewById(R.id.cancel);
                button_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreferenceUtils.getStringValue("SP_link", ""))));
                    }
                });
                dialog.show();
            }

        } catch (Exception e) {
            e.getMessage();
        }

        // Clearing SP_IMG after the dialog is shown means each stored sponsor image is shown once,
        // until something stores a new URL. The early return for an empty value skips this line,
        // which changes nothing because the key is already empty.
        sharedPreferenceUtils.setValue("SP_IMG", "");
    }


    /**
     * Rating dialog: the rating button, all five star images and the rating layout each dismiss
     * the dialog and open the store page through rateThis. The email and share buttons lead to
     * sendEmaill and shareThis. Unlike the disclaimer, this dialog can be cancelled.
     */
    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.component_app_rate_dialog);

        Button email_us = (Button) dialog.findViewById(R.id.email_us);
        Button share_button = (Button) dialog.findViewById(R.id.share_button);
        Button ratingButton = (Button) dialog.findViewById(R.id.ratingButton);

        ImageView ratingBar2 = (ImageView) dialog.findViewById(R.id.ratingBar2);
        ImageView ratingBar22 = (ImageView) dialog.findViewById(R.id.ratingBar22);
        ImageView ratingBar223 = (ImageView) dialog.findViewById(R.id.ratingBar223);
        ImageView ratingBar222 = (ImageView) dialog.findViewById(R.id.ratingBar222);
        ImageView ratingBar2f = (ImageView) dialog.findViewById(R.id.ratingBar2f);

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        ratingBar2f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        ratingBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        ratingBar22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        ratingBar223.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        ratingBar222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        LinearLayout rating_layout = (LinearLayout) dialog.findViewById(R.id.rating_layout);
        rating_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateThis();
            }
        });

        email_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendEmaill();

            }
        });

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareThis();
            }
        });
        dialog.show();
    }

    /**
     * Public entry point for pages that hold this activity and want the rating dialog.
     */
    public void showRating() {
        showDialog(this);
    }

    /**
     * Adds the page on top of the current one instead of replacing it, and records a back stack
     * entry so a back press pops it with the pop animations.
     */
    @SuppressLint("ResourceType")
    public void switchFragmentToAdd(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int enterAnimation = R.anim.slide_in_left;
        int exitAnimation = R.anim.slide_out_left;
        int popEnterAnimation = R.anim.slide_out_right;
        int popExitAnimation = R.anim.slide_in_right;
        transaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Makes the given page the only one in the container. The loop removes the current fragment
     * and pops the whole back stack inclusively, until the count is zero; with two entries, one
     * pass pops both. The final replace is not added to the back stack, so a back press on the new
     * page goes through onBackPressed to back instead of popping.
     */
    public void switchFragment(Fragment fragment) {


        while (getFragmentManager().getBackStackEntryCount() > 0) {

            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // of losing the removal if the activity is restored.
            transaction.remove(currentFragment).setCustomAnimations(0, 0).commitAllowingStateLoss();
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }


    /**
     * Opens the page of a header menu entry, named as in AppConstant.
     */
    @Override
    public void openClosedDrawer(int position, String dataType) {
        // Pages are matched by the menu item's title string; position is not used. Every page gets
        // the shared RadioManager, the "Sponsored" title is matched literally, and a title that
        // matches nothing does nothing.
        RadioManager radioManager = AppContoller.getRadioManagerInstance();
        if (dataType.equals(AppConstant.RADIO)) {
            switchFragment(ManKaRadio.newInstance(radioManager, getString(R.string.key1)));
        } else if (dataType.equals(AppConstant.FAVORITE)) {
            switchFragment(FavoriteRadio.newInstance(radioManager, ""));
        } else if (dataType.equals(AppConstant.PODCAST)) {
            switchFragment(PodCast.newInstance(radioManager, getString(R.string.podcast)));
        } else if (dataType.equals(AppConstant.RECORD_ADUIO)) {
            switchFragment(RecordingRadio.newInstance(radioManager, ""));
        } else if (dataType.equals(AppConstant.MOVIE_SONGS)) {
            switchFragment(Tube.newInstance(radioManager, getString(R.string.tube)));
        } else if (dataType.equals(AppConstant.SETTING)) {
            switchFragment(Setting.newInstance(radioManager, ""));
        } else if (dataType.equals("Sponsored")) {
            switchFragment(SponcedAds.newInstance(radioManager, ""));
        } else if (dataType.equals(AppConstant.MoreApp)) {
            publisherApp();
        } else if (dataType.equals(AppConstant.closed)) {
            closedApp();
        }
    }

    /**
     * Returns the Caster created in onCreate, or null if called before that.
     */
    public Caster getcasterContext() {
        return caster;
    }

    /**
     * Setup order matters: the preferences are filled before changeSetLayout and the ad requests
     * read them, and RadioService is started before the first page is built with the RadioManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);


        mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);

        // When a cast device connects while the radio plays locally, playback is paused here and
        // the same stream is sent to the device. On disconnect local playback resumes, whether or
        // not it had been playing before.
        caster = Caster.create(this);
        caster.setupMediaRouteButton(mediaRouteButton, true);
        caster.setOnConnectChangeListener(new Caster.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                if (AppContoller.getRadioManagerInstance().isPlaying()) {
                    AppContoller.getRadioManagerInstance().pause();

                    caster.getPlayer().loadMediaAndPlay(createSampleMediaData());
                }
            }

            @Override
            public void onDisconnected() {
                AppContoller.getRadioManagerInstance().resume();
            }
        });


        // PAID starts false on every launch; only the rewarded video callbacks set it to true.
        SharedPreferenceUtils.getInstance(this).setValue("PAID", false);

        // RateThisApp must be given its config before its onCreate and showRateDialogIfNeeded
        // calls below.
        RateThisApp.init(new RateThisApp.Config(2, 3));

        // Monitor launch times and interval from installation
        RateThisApp.onCreate(this);
        // Show a dialog if conditions are met
        RateThisApp.showRateDialogIfNeeded(this);


        imageButton = (ImageButton) findViewById(R.id.btnSetting);

        imageButton.setOnClickListener(this);

        storageHelper = new StorageHelper();


        utility = new Utility(this);

        Button viewSome = (Button) findViewById(R.id.rateImage1);
        viewSome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(RadioActivity.this);
            }
        });

        // This instance backs most preference reads in the activity, so it has to exist before the
        // date check, the defaults and changeSetLayout.
        sharedPreferenceUtils = new SharedPreferenceUtils(this);
        try {
            // Once a day has passed, Facebook ads are shown. The first launch only stores today's
            // date in "dd-M-yyyy" form. Later, when printDifference between the stored date and
            // today is above zero, a Facebook interstitial is loaded and ADS is set to true for
            // good; otherwise DATE moves to today. A parse failure lands in the catch and skips
            // the whole step.
            Date c = Calendar.getInstance().getTime();

            SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy");
            String formattedDate = df.format(c);
            if (sharedPreferenceUtils.getStringValue("DATE", "").isEmpty()) {
                sharedPreferenceUtils.setValue("DATE", formattedDate);
            } else {
                long diff = utility.printDifference(df.parse(sharedPreferenceUtils.getStringValue("DATE", "")), df.parse(formattedDate));
                if (diff > 0) {
                    loadFaceBookAds();
                    SharedPreferenceUtils.getInstance(this).setValue("ADS", true);
                } else {
                    sharedPreferenceUtils.setValue("DATE", formattedDate);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        sharedPreferenceUtils.setValue("M", "");
        utility.setStatusMemory(sharedPreferenceUtils, storageHelper);


        // Each of keys 3, 4 and 6 reads true when missing, so true is written on the first launch,
        // while a stored false is left as it is.
        if (sharedPreferenceUtils.getBoolanValue("3", true)) {
            sharedPreferenceUtils.setValue("3", true);
        }

        if (sharedPreferenceUtils.getBoolanValue("4", true)) {
            sharedPreferenceUtils.setValue("4", true);
        }

        if (sharedPreferenceUtils.getBoolanValue("6", true)) {
            sharedPreferenceUtils.setValue("6", true);
        }

        // Key 20 is the layout choice that changeSetLayout and changeLayoutButton read, and it
        // defaults to "3". ME defaults to "M", which the ad requests treat as male.
        if (sharedPreferenceUtils.getStringValue("20", "").isEmpty()) {
            sharedPreferenceUtils.setValue("20", "3");
        }

        if (sharedPreferenceUtils.getStringValue("ME", "").isEmpty()) {
            sharedPreferenceUtils.setValue("ME", "M");
        }

        // Must follow the key 20 default so the btnSetting button gets a drawable on the very
        // first launch.
        changeSetLayout();

        MobileAds.initialize(this, getString(R.string.admobSetting));

        mTracker = ((AppContoller) getApplication()).getDefaultTracker();

        // This local shadows the imageButton field; it is the menu icon, and its clicks reach
        // onClick, which opens the popup menu.
        final ImageButton imageButton = (ImageButton) findViewById(R.id.menu_icon);
        imageButton.setImageResource(R.drawable.headphones);

        header = findViewById(R.id.header);

        imageButton.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.title);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/avenirmedium.otf");
        textView.setTypeface(font);


        // Exit button: it unbinds and pauses the radio if needed, stops the services and finishes
        // at once, with no interstitial and without going through back.
        ImageButton imageButton1 = (ImageButton) findViewById(R.id.search_page);

        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContoller.getRadioManagerInstance().isBind()) {
                    AppContoller.getRadioManagerInstance().unbind();
                }
                if (AppContoller.getRadioManagerInstance().isPlaying()) {
                    AppContoller.getRadioManagerInstance().pause();
                }

                try {
                    AppContoller.getRadioManagerInstance().stopServices();
                } catch (Exception e) {
                    e.getMessage();
                }
                finish();
            }
        });

        // RadioService is queued only when it is not already running; a failure here is swallowed,
        // and the activity continues without it.
        try {
            if (!isMyServiceRunning(RadioService.class)) {

                Intent in = new Intent(this, RadioService.class);
                new RadioService().enqueueWork(this, in);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        // Opens the station list as the first page, which also clears any back stack restored by
        // the framework.
        Fragment fragment = ManKaRadio.newInstance(AppContoller.getRadioManagerInstance(), getString(R.string.key1));
        switchFragment(fragment);


        // Google interstitial: it is loaded here and shown through showInterstitial. When it
        // closes, the activity finishes if finishAfterAd is set, and a new ad is requested after
        // 5000 ms. When it opens, the radio's playing state is checked after 500 ms and recorded
        // in playingStatus.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (utility != null) {
                    utility.trackingMethod("Ad-Click", "FULL-BANNER", "RadioActivity", mTracker);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    if (finishAfterAd)
                        finish();

                    if (mInterstitialAd != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }, 5000);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                if (playingStatus) {
                    playingStatus = false;
                }
            }

            @Override
            public void onAdLoaded() {
                if (utility != null) {
                    utility.trackingMethod("Ad-Load", "FULL-BANNER", "RadioActivity", mTracker);
                }
            }

            @Override
            public void onAdOpened() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
                            playingStatus = true;
                        }
                    }
                }, 500);


            }
        });

        // The requested gender follows the ME preference: "M" in any letter case gives male, and
        // any other value gives female.
        AdRequest.Builder builder = new AdRequest.Builder();

        if (sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M")) {
            builder.setGender(AdRequest.GENDER_MALE);
        } else {
            builder.setGender(AdRequest.GENDER_FEMALE);
        }
        AdRequest adRequest = builder.build();

        mInterstitialAd.loadAd(adRequest);

        // Rewarded video: when it starts, PAID goes to false and, after 500 ms, a playing radio is
        // paused. Both completing and closing the video set PAID to true, so PAID ends true
        // whenever the video is closed, watched to the end or not. Closing also requests the next
        // video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        AdRequest.Builder builder1 = new AdRequest.Builder();

        if (sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M")) {
            builder1.setGender(AdRequest.GENDER_MALE);
        } else {
            builder1.setGender(AdRequest.GENDER_FEMALE);
        }
        AdRequest adRequest1 = builder1.build();
        mRewardedVideoAd.loadAd(getString(R.string.rewardAds), adRequest1);

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                mRewardedVideoAd.loadAd(getString(R.string.rewardAds), adRequest);
                SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", true);

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if (utility != null) {
                    utility.trackingMethod("Ad-Load", "FULL-REWARDED", "RadioActivity", mTracker);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (utility != null) {
                    utility.trackingMethod("Ad-Click", "FULL-REWARDED", "RadioActivity", mTracker);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (utility != null) {
                    utility.trackingMethod("Ad-Completed", "FULL-REWARDED", "RadioActivity", mTracker);
                }
                SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", true);

            }

            @Override
            public void onRewardedVideoStarted() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
                            playingStatus = true;
                            AppContoller.getRadioManagerInstance().pause();
                        }
                    }
                }, 500);

                SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", false);
            }
        });

        // The DECLAIMER flag makes the disclaimer dialog appear on the first launch only.
        if (!SharedPreferenceUtils.getInstance(this).getBoolanValue("DECLAIMER", false)) {
            showDialog();
            SharedPreferenceUtils.getInstance(this).setValue("DECLAIMER", true);
        }

        showSponcerd();

        // Shares this activity's Caster with the application controller.
        AppContoller.getInstance().setCaster(caster);
    }

    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd;

    /**
     * Loaded only from onCreate when the date check finds a day has passed. On load, the ad is
     * shown through showAdWithDelay and today is stored as DATE, which moves the daily check
     * forward. When it is displayed, a playing radio is paused. Errors are only logged.
     */
    private void loadFaceBookAds() {

        facebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebookInterstitial));
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
                    playingStatus = true;
                    AppContoller.getRadioManagerInstance().pause();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                showAdWithDelay();
                Date c = Calendar.getInstance().getTime();

                SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy");
                String formattedDate = df.format(c);
                sharedPreferenceUtils.setValue("DATE", formattedDate);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        facebookInterstitialAd.loadAd();
    }


    /**
     * Posting with a zero delay runs the show on a later pass of the main loop, outside the load
     * callback. The ad is shown only if it exists, is loaded and has not been invalidated.
     */
    private void showAdWithDelay() {
        // Run the code in the handler to show the ad after 0 second

        RadioActivity activity = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Check if interstitialAd has been loaded successfully
                if (activity.facebookInterstitialAd == null || !activity.facebookInterstitialAd.isAdLoaded()) {
                    return;
                }
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (activity.facebookInterstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                activity.facebookInterstitialAd.show();
            }
        }, 0 * 1000);
    }

    /**
     * Builds live audio/mpeg cast media from the stored station. RADIO_URL is the stream,
     * RADIO_IMG is used as the title, TYPE as the description and RADIO_IMG_LOGO as the thumbnail;
     * a missing key yields an empty string.
     */
    @SuppressLint("WrongConstant")
    private MediaData createSampleMediaData() {
        return new MediaData.Builder(sharedPreferenceUtils.getStringValue("RADIO_URL", "")) // You can check Caster or Google Cast documentation for available MediaData fields
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("audio/mpeg")
                .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
                .setTitle(sharedPreferenceUtils.getStringValue("RADIO_IMG", ""))
                .setDescription(sharedPreferenceUtils.getStringValue("TYPE", ""))
                .setThumbnailUrl(sharedPreferenceUtils.getStringValue("RADIO_IMG_LOGO", ""))
                .setPlaybackRate(1)
                .setAutoPlay(true)
                .build();
    }

    /**
     * EventBus events reach this activity only while it is registered, between onStart and onStop;
     * a rewarded video is shown only if one has loaded.
     */
    @Subscribe
    public void onEvent(AdsStory data) {
        showRewardVideo();
    }

    /**
     * Sends a report email naming the current station, taken from RADIO_IMG, to the feedback
     * address, using the same message/rfc822 type as the web view's email intent.
     */
    @Subscribe
    public void onEvent(ReportIssue data) {


        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"feedback@app.example"});
        i.putExtra(Intent.EXTRA_TEXT, sharedPreferenceUtils.getStringValue("RADIO_IMG", "") + " is not working please update or remove from here.");
        i.putExtra(Intent.EXTRA_SUBJECT,
                "Radio Station is not Working.");
        i.putExtra(Intent.EXTRA_CC,
                "");
        i.setType("message/rfc822");
        startActivity(i);

    }

    /**
     * Both volume keys first let the current page update through setValuem, then still go to
     * super, so the system volume change is not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setValuem();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private Handler handler1 = new Handler();

    /**
     * Works with androidx fragments and the support FragmentManager for any container id; the rest
     * of the activity uses the framework FragmentManager and fragment_container.
     */
    public void transactionFragments(androidx.fragment.app.Fragment fragment, int revId) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(revId, fragment);
        ft.commit();

    }

    /**
     * The rewarded video is paused before super.onPause, and the controller is told the activity
     * is in the background afterwards.
     */
    @Override
    protected void onPause() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
        AppContoller.activityPaused();
    }

    /**
     * Rebinds the shared RadioManager if it is unbound, records this activity in con and tells the
     * controller it is in the foreground. When the radio is not playing, the string
     * "PlaybackStatus_PAUSED" is posted on EventBus so subscribers can show the paused state.
     */
    @Override
    protected void onResume() {
        try {

            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.resume(this);
            }

            super.onResume();


            if (AppContoller.getRadioManagerInstance() != null) {
                if (!AppContoller.getRadioManagerInstance().isBind()) {
                    AppContoller.getRadioManagerInstance().bind();
                }
            }
            con = this;
            AppContoller.activityResumed();

            try {
                if (!AppContoller.getRadioManagerInstance().isPlaying()) {
                    EventBus.getDefault().post("PlaybackStatus_PAUSED");
                }
            }catch (Exception ee){
                ee.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Resets the exit request, so a back press whose ad took the user out of the app does not
        // finish the activity when they return.
        finishAfterAd = false;

        try {

            // Pushes the RadioManager's current title to the station page, covering broadcasts
            // missed while stopped; failures are ignored.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ManKaRadio) {
                ((ManKaRadio) fragment).changedtrackTitle(AppContoller.getRadioManagerInstance().getStreamTitle());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registering here and unregistering in onStop pairs every start with a stop, so neither
     * EventBus nor the receiver keeps a reference to a stopped activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        registerReceiver(mStreamTitleReceiver, new IntentFilter("action_stream_title"));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        unregisterReceiver(mStreamTitleReceiver);
    }

    /**
     * Maps key 20 to the button drawable: "1" to one, "2" to two and "3" to three; any other value
     * leaves the background as it is.
     */
    public void changeSetLayout() {
        try {
            if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("1")) {
                imageButton.setBackgroundResource(R.drawable.one);
            } else if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("2")) {
                imageButton.setBackgroundResource(R.drawable.two);
            } else if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("3")) {
                imageButton.setBackgroundResource(R.drawable.three);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Cycles key 20 as 1 to 2 to 3 to 1, so "3" becomes "1" with the one drawable. The value
     * changes before the page check, so it still cycles when the current page cannot refresh and a
     * toast is shown.
     */
    public void changeLayoutButton() {
        try {
            if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("1")) {
                sharedPreferenceUtils.setValue("20", "2");
                imageButton.setBackgroundResource(R.drawable.two);
            } else if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("2")) {
                sharedPreferenceUtils.setValue("20", "3");
                imageButton.setBackgroundResource(R.drawable.three);
            } else if (sharedPreferenceUtils.getStringValue("20", "").equalsIgnoreCase("3")) {
                sharedPreferenceUtils.setValue("20", "1");
                imageButton.setBackgroundResource(R.drawable.one);
            }
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PodcastSub) {
                ((PodcastSub) fragment).refreshLayout();
            } else if (fragment instanceof ManKaRadio) {
                ((ManKaRadio) fragment).refreshLayout();
            } else {
                Toast.makeText(this, "Change is not allow for this page!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // The popup menu is inflated fresh on every click; the clicked item's title selects the
        // page in openClosedDrawer.
        if (view.getId() == R.id.menu_icon) {
            utility.trackingMethod("Click", "Menu", "RadioActivity", mTracker);
            PopupMenu menu = new PopupMenu(this, view);
            menu.inflate(R.menu.drawer);
            menu.setOnMenuItemClickListener(item -> {
                openClosedDrawer(item.getOrder(), item.getTitle().toString());
                return true;
            });
            menu.show();
        } else if (view.getId() == R.id.btnSetting) {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PodcastSub || fragment instanceof ManKaRadio) {
                changeLayoutButton();
            } else {
                Toast.makeText(this, "Change is not allow for this page!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sleep timer in minutes: a new call replaces any pending one. The delay is timer times 60000
     * ms, so 30 gives 1,800,000 ms. When it fires, the radio services are stopped and the activity
     * finishes. Zero or negative values fire at once, and values above about 35,791 minutes
     * overflow int.
     */
    public void setTimer(int timer) {

        if (sleepTimerHandler != null) {
            sleepTimerHandler.removeCallbacksAndMessages(null);
        }
        sleepTimerHandler = new Handler();
        // Stop the radio and close the app after the given number of minutes
        sleepTimerHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread runs the block directly when it is already on the UI
                        // thread, which is where this handler was created.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplication(), "Close this app by You!", Toast.LENGTH_SHORT).show();
                                if (AppContoller.getRadioManagerInstance() != null) {
                                    AppContoller.getRadioManagerInstance().stopServices();
                                }
                                finish();
                            }
                        });

                    }
                },
                timer * 60000);
    }

    /**
     * Returns null until a title broadcast has been received.
     */
    public String getStreamTitle() {
        return streamTitle;
    }

    /**
     * Results are forwarded only when ManKaRadio is the current page, and super is called only in
     * that case; for every other page the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ManKaRadio) {
                fragment.onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Pages ask for permissions through this activity: the answer goes on to the page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the answer goes to the framework fragment currently in
        // fragment_container.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getFragmentManager().findFragmentById(R.id.fragment_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set by back, cleared on every onResume, and read by showInterstitial and the interstitial's
     * onAdClosed to decide whether to finish.
     */
    private boolean finishAfterAd = false;

    /**
     * A loaded interstitial is shown, and one that is not loaded is requested again with the same
     * gender rule as onCreate. The activity then finishes right away whenever finishAfterAd is
     * set, in either case.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest.Builder builder = new AdRequest.Builder();

            if (sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M")) {
                builder.setGender(AdRequest.GENDER_MALE);
            } else {
                builder.setGender(AdRequest.GENDER_FEMALE);
            }
            AdRequest adRequest = builder.build();

            mInterstitialAd.loadAd(adRequest);
        }

        if (finishAfterAd) {
            finish();
        }
    }

    /**
     * Does nothing when no rewarded video has loaded yet; mRewardedVideoAd is created in onCreate.
     */
    public void showRewardVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * The ad entry point used by back and closedApp; it delegates to showInterstitial.
     */
    public void showVideo() {

        showInterstitial();
    }

    @Override
    public void onBackPressed() {
        // Pages opened on top of others (PodcastSub, TubePlayer, HindiStory, HindiSubStory) pop
        // the back stack, but PodcastSub first gets a chance to close its slider: hideSlider
        // returning true means the press was used for that. An empty container matches no
        // instanceof test and falls through to the else branch.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PodcastSub || getFragmentManager().findFragmentById(R.id.fragment_container) instanceof TubePlayer || getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiStory || getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiSubStory) {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ManKaRadio) {
                boolean flag = ((ManKaRadio) fragment).hideSlider();
                if (flag) {

                } else {
                    getFragmentManager().popBackStack();
                }
            } else if (fragment instanceof PodcastSub) {
                boolean flag = ((PodcastSub) fragment).hideSlider();
                if (flag) {

                } else {
                    getFragmentManager().popBackStack();
                }

            } else {

                if (fragment instanceof RecordingRadio) {
                    boolean flag = ((RecordingRadio) fragment).hideSlider();
                    if (flag) {

                    } else {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    getFragmentManager().popBackStack();
                }
            }

        } else {
            // Root pages close their slider first when one is open. Otherwise, and on every other
            // page, the press goes to back, which either finishes the activity or finishes it
            // after an interstitial.
            if (getFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManKaRadio || getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PodcastSub || getFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecordingRadio) {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof ManKaRadio) {
                    boolean flag = ((ManKaRadio) fragment).hideSlider();
                    if (flag) {

                    } else {
                        back();
                    }
                } else if (fragment instanceof PodcastSub) {
                    boolean flag = ((PodcastSub) fragment).hideSlider();
                    if (flag) {

                    } else {
                        back();
                    }

                } else {

                    if (fragment instanceof RecordingRadio) {
                        boolean flag = ((RecordingRadio) fragment).hideSlider();
                        if (flag) {

                        } else {
                            back();
                        }
                    } else {
                        back();
                    }
                }
            } else {
                back();

            }
        }
    }
}
