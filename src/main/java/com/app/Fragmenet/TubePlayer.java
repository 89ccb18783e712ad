/*
 * Fragment that loads a video list from the URL given to newInstance and shows it in a two-column
 * grid. When a video is tapped, it requests a stream address for it and plays that through the
 * shared RadioManager. Both requests go through RequestData and return to getResponce, which tells
 * them apart by the state tag: TUBE is a stream lookup, anything else is the list. Playback status
 * strings arrive on EventBus between onStart and onStop and drive the play icon and the spinning
 * cover. The stream URL, title and type are saved in shared preferences so setCD can restore the
 * player bar when the fragment is rebuilt during playback.
 */
package com.app.Fragmenet;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Model.VideoModelClass;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.TubeListAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TubePlayer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TubePlayer extends Fragment implements View.OnClickListener, CallbackVolley, MyOnClickListener {

    /**
     * Static, so every instance uses the manager from the latest newInstance call; it must be set
     * before a stream response or a play tap arrives.
     */
    private static RadioManager radioManager;
    private RequestData requestVolleyData;
    /**
     * Same order as the grid rows, so an adapter position indexes straight into it in onClickView.
     */
    private ArrayList<VideoModelClass> listRadio;
    private Utility utility;
    private Dialog progressBar;
    /**
     * Empty until a stream response or setCD fills it; onClick ignores play taps while it is
     * empty.
     */
    private String streamURL;
    private SharedPreferenceUtils sharedPreferenceUtils;

    private ImageButton trigger, imageView;
    private TextView triggerName;
    private RelativeLayout playerLayout;

    private RecyclerView mRecyclerView;

    /**
     * Shows the dialog, cancels any earlier list request with the same tag, then starts a new one
     * for the URL argument, whose result arrives in getResponce. Needs progressBar set and
     * arguments from newInstance; otherwise the exception is swallowed and nothing loads.
     */
    private void fatchdata() {
        try {

            progressBar.show();
            if (requestVolleyData != null)
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", getArguments().getString("URL"));
            requestVolleyData.getNetworkData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Use this instead of the constructor: the URL travels in the arguments Bundle, which is kept
     * when the fragment is recreated, while the manager goes into the static field.
     */
    public static TubePlayer newInstance(RadioManager radioManager, String url) {
        TubePlayer.radioManager = radioManager;
        TubePlayer fragment = new TubePlayer();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each video to a row with the thumbnail as logo, the video id in the URL slot, the title
     * as name and an empty bitrate, then lays the rows out two per line with this fragment as
     * click listener.
     */
    private void setRecycleView(ArrayList<VideoModelClass> listRadio) {
        ArrayList<RadioModel> rows = new ArrayList<>();
        for (VideoModelClass video : listRadio) {
            // No Base64 name: the adapter then shows the title as it is.
            rows.add(new RadioModel(video.getThumbnails(), video.getVideoId(), video.getTitle(), null, ""));
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(new TubeListAdapter(getActivity(), rows, utility, this));
    }

    public void clearAnimation(ImageView imageCD) {
        if (imageCD != null)
            imageCD.clearAnimation();
    }

    @Override
    public void getResponce(String onSuccessResponce, boolean mError, String mState) {

        // List branch: an error flag or null body shows the internet alert, otherwise the body is
        // parsed and the grid rebuilt. The dialog is hidden afterwards even if parsing threw.
        if (!mState.equalsIgnoreCase("TUBE")) {
            try {
                if (mError || onSuccessResponce == null) {
                    utility.SweetAlertInternetError(getActivity(), 1);
                } else {
                    JsonParsing jsonParsing = new JsonParsing(onSuccessResponce);
                    listRadio = jsonParsing.getLatestData();
                    setRecycleView(listRadio);
                }
            } catch (Exception e) {
                e.getMessage();
            }

            if (progressBar != null && progressBar.isShowing())
                progressBar.hide();

        } else {
            // An error reply or one without an mp4 parses to an empty list, which shows the
            // internet alert as the list response does.
            JsonParsing jsonParsing = new JsonParsing(onSuccessResponce);
            ArrayList<RadioModel> modelList = jsonParsing.getRadioDataTube();
            if (modelList.isEmpty()) {
                utility.SweetAlertInternetError(getActivity(), 1);
                return;
            }
            // Only the first parsed entry is played; any later entries are ignored.
            streamURL = modelList.get(0).getRadioURL();
            radioManager.playOrPause(streamURL, null);
            setAnimation(imageView);
            setmRecyclerViewPading();
            // RADIO_URL and TYPE R are what setCD checks later to restore the player bar.
            sharedPreferenceUtils.setValue("RADIO_URL", streamURL);
            sharedPreferenceUtils.setValue("TYPE", "R");

            // Ad pacing, traced from 0: the first response sets 1, the second shows an
            // interstitial and resets to 2, the next five raise it to 7, and the one after shows
            // the ad again. So ads come on the second stream response and every sixth one after
            // it.
            if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                ((RadioActivity) getActivity()).showInterstitial();
                sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);

            } else
                sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views setCD touches already exist.
        setCD();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.playTrigger) {

                if (TextUtils.isEmpty(streamURL))
                    return;
                radioManager.playOrPause(streamURL, null);

                // The spin follows isPlaying after the toggle rather than the tap itself, so the
                // cover turns only while the manager reports playback.
                if (radioManager.isPlaying()) {
                    setAnimation(imageView);
                } else {
                    clearAnimation(imageView);
                }

            } else if (view.getId() == R.id.imageCD) {
                ((RadioActivity) getActivity()).showVideo();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * pos is a grid position that indexes listRadio, which has the same order as the rows. The
     * title and player bar appear even when the video id is empty, but no lookup is sent then.
     */
    @Override
    public void onClickView(int pos) {
        try {

            VideoModelClass modelClass = listRadio.get(pos);
            triggerName.setText(modelClass.getTitle());
            playerLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), modelClass.getTitle(), Toast.LENGTH_LONG).show();

            if (TextUtils.isEmpty(modelClass.getVideoId()))
                return;

            // RADIO_IMG holds the title; setCD reads it back as the bar label.
            sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", modelClass.getThumbnails());
            sharedPreferenceUtils.setValue("RADIO_IMG", modelClass.getTitle());
            // Cancels any pending TUBE lookup before starting one for this video; its reply is
            // handled in the TUBE branch of getResponce.
            if (requestVolleyData != null)
                requestVolleyData.cancelRequest("TUBE");
            requestVolleyData = new RequestData(this, "TUBE", "http://radio-host.example/mobapp/tube.php?id=" + modelClass.getVideoId());
            requestVolleyData.getNetworkData();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.man_ka_radio, container, false);
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvNumbers);
        playerLayout = (RelativeLayout) rootView.findViewById(R.id.sub_player);
        trigger = (ImageButton) rootView.findViewById(R.id.playTrigger);
        imageView = (ImageButton) rootView.findViewById(R.id.imageCD);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        trigger.setOnClickListener(this);
        triggerName = (TextView) rootView.findViewById(R.id.name);
        Typeface mEffectFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bistecca.ttf");
        triggerName.setTypeface(mEffectFont);

        // utility and progressBar must exist before fatchdata, which shows the dialog, and before
        // any response arrives.
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();

        // Without a connection no list request is sent, and the grid stays empty.
        if (utility.checkInternetConnection())
            fatchdata();
        else
            utility.SweetAlertInternetError(getActivity(), 1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the current request and dismisses the dialog so neither outlives the fragment.
        if (requestVolleyData != null) requestVolleyData.cancel();
        if (progressBar != null) progressBar.dismiss();
    }

    /**
     * Handles playback status strings posted on the default EventBus; any other string is ignored.
     */
    @Subscribe
    public void onEvent(final String playbackStatus) {
        switch (playbackStatus) {
            case "PlaybackStatus_ERROR":
                clearAnimation(imageView);
                Toast.makeText(getActivity(), R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
            case "PlaybackStatus_STOPPED":
            // Stopped or paused: show the play icon and stop the spin.
            case "PlaybackStatus_PAUSED":
                trigger.setImageResource(playbackStatus.equals("PlaybackStatus_PLAYING") ? R.drawable.baseline_pause_black_48 : R.drawable.baseline_play_arrow_black_48);
                clearAnimation(imageView);
                break;
            case "PlaybackStatus_IDLE":
                clearAnimation(imageView);
                break;
            case "PlaybackStatus_PLAYING":
                // Playing also makes the cover and button visible and shows the pause icon.
                imageView.setVisibility(View.VISIBLE);
                trigger.setVisibility(View.VISIBLE);
                trigger.setImageResource(playbackStatus.equals("PlaybackStatus_PLAYING") ? R.drawable.baseline_pause_black_48 : R.drawable.baseline_play_arrow_black_48);
                setAnimation(imageView);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds only when unbound, so repeated resumes do not bind twice.
        if (radioManager != null && radioManager.isBind() == false) {
            radioManager.bind();


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Statuses are delivered only between onStart and onStop; any posted while stopped are not
        // seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Does nothing before the list arrives, since the adapter is set only in setRecycleView.
     */
    public void refreshRecycleView() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * One full turn about the view centre every 1000 ms, repeated without end at constant speed;
     * clearAnimation stops it.
     */
    public void setAnimation(ImageView imageView) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        imageView.setAnimation(rotateAnimation);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Restores the bar only when the manager is bound and playing and TYPE is R. streamURL is read
     * back from RADIO_URL so the play button can toggle it; otherwise the bar stays as inflated.
     */
    public void setCD() {
        try {
            String type = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("TYPE", null);

            if (radioManager != null && radioManager.isBind() && radioManager.isPlaying() && type != null && type.equalsIgnoreCase("R")) {
                trigger.setImageResource(R.drawable.baseline_pause_black_48);
                triggerName.setText(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_IMG", null));
                setAnimation(imageView);
                if (playerLayout != null)
                    playerLayout.setVisibility(View.VISIBLE);
                streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", null);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setmRecyclerViewPading() {
        // Converts 61 dp to pixels with rounding for the bottom padding: at density 2.0 that is
        // 122.5, cast to 122.
        int margin = (int) (61 * getResources().getDisplayMetrics().density + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, margin);
    }
}
