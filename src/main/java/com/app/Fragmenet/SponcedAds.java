/*
 * Shows a list of sponsored entries loaded from a fixed JSON address, topped by a banner ad.
 * onCreateView first adds a Facebook ads banner; if that fails, it adds a Google Mobile Ads banner
 * to the same container. It then creates Utility and a progress dialog and, when online, calls
 * fatchdata. RequestData reports back through getResponce, which parses the body with JsonParsing
 * and fills the RecyclerView. onDestroy releases whichever ad views exist.
 */
package com.app.Fragmenet;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.SponcerdModel;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.Utility;
import com.app.adapter.SponcerdAdapter;
import com.app.artistradio.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class SponcedAds extends Fragment implements CallbackVolley {

    private Utility utility;
    private ArrayList<SponcerdModel> listRadio;
    private Dialog progressBar;
    private RequestData requestVolleyData;
    private RecyclerView mRecyclerView;
    /**
     * Both ad views are fields so onDestroy can release them; mAdView1 stays null unless the first
     * banner reports an error.
     */
    AdView bannerAdView;
    com.google.android.gms.ads.AdView mAdView1;

    /**
     * Shows the progress dialog only if it is not already up, so repeated calls do not stack
     * dialogs.
     */
    private void fatchdata() {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                // Cancels any earlier request with the same tag before replacing it, so a stale
                // response does not arrive for an abandoned fetch.
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", "https://cdn.example/sponcerdAds.json");
            requestVolleyData.getNetworkData();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores only url, under "URL"; fatchdata ignores it and uses its own fixed address.
     */
    public static SponcedAds newInstance(RadioManager radioManager, String url) {
        SponcedAds fragment = new SponcedAds();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter and vertical layout manager on every call, replacing whatever the list
     * showed before. Failures are swallowed.
     */
    private void setRecycleView(ArrayList<SponcerdModel> listRadio) {
        try {
            SponcerdAdapter mRadioListAdapter = new SponcerdAdapter(getActivity(), listRadio, utility);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mRadioListAdapter);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void getResponce(String responce, boolean isError, String tag) {
        try {
            // Three cases end in the same internet-error alert: a failed request, a null body, or
            // a body that parses to null or no entries.
            if (isError || responce == null) {
                utility.SweetAlertInternetError(getActivity(), 1);
            } else {
                listRadio = new JsonParsing(responce).getRadioSponcerd();
                if (listRadio == null || listRadio.size() <= 0) {
                    utility.SweetAlertInternetError(getActivity(), 1);
                } else {
                    try {
                        setRecycleView(listRadio);
                    } catch (Exception e) {
                        e.getMessage();
                        utility.SweetAlertInternetError(getActivity(), 1);
                    }
                }
            }
            // Returns before dismissing the dialog when the activity is already destroyed, since
            // its window is gone.
            if (getActivity().isDestroyed()) {
                return;
            }
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.sponcerdads, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.secondary_tab_rv);
        // The Facebook banner is attached to the container before loading, so its space exists
        // before any ad arrives.
        bannerAdView = new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = (LinearLayout)v.findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                try{
                    mAdView1 = new com.google.android.gms.ads.AdView(getActivity());
                    mAdView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    mAdView1.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
                    bannerContainer.addView(mAdView1);
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    mAdView1.loadAd(adRequest1);
                }catch (Exception e){
                    e.getMessage();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAdView.loadAd();

        // Utility and the progress dialog are created only after the ad setup, and both must exist
        // before fatchdata or the offline alert uses them.
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        if (utility.checkInternetConnection()) {
            fatchdata();
        } else {
            utility.SweetAlertInternetError(getActivity(), 1);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook banner and, when one was made, the fallback AdMob view.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        super.onDestroy();
    }

}
