/*
 * Shows a list of strings in which each entry equal to "ADS" (ignoring case) becomes a
 * medium-rectangle ad row and every other entry becomes a text row. getItemViewType maps an entry
 * to 0 for ads or 1 for text, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either sets the story text or rebuilds the ad row with a fresh AdView and loads
 * a request. The ad row's container is hidden when loading fails and shown once an ad loads.
 */
package com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.artistradio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private ArrayList<String> listObject;
    private Context context;

    public StoryAdapter(Context contxt, ArrayList<String> listObject) {
        this.listObject = listObject;
        this.context = contxt;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != listObject ? listObject.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Logs every position at error level each time a type is requested.
        Log.e("error_adapter", position + "");

        // The types are 0 for ads and 1 for text, and onCreateViewHolder uses the same numbers;
        // e.g. ["a", "Ads", "b"] gives 1, 0, 1.
        if (listObject.get(position).equalsIgnoreCase("ADS")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewMediumrAds) {
            final AdViewMediumrAds adHolder = (AdViewMediumrAds) holder;
            // The ad view from the previous bind is destroyed before it is removed.
            if (adHolder.adView.getChildAt(0) instanceof AdView)
                ((AdView) adHolder.adView.getChildAt(0)).destroy();
            // Clearing the container leaves exactly one ad per row; a recycled holder would
            // otherwise accumulate ad views.
            adHolder.adView.removeAllViews();
            try {
                // A new AdView is created on every bind, so a row scrolled back into view requests
                // a new ad.
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                // Blocking focus keeps the ad and its children from taking focus away from the
                // list.
                adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
                adView.setFocusable(false);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adHolder.adView.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        // Hides the layout's container, not just the inner AdView, so a failed ad
                        // leaves no empty box.
                        adHolder.adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        adHolder.adView.setVisibility(View.VISIBLE);
                    }
                });
                // A plain request with no extra targeting parameters.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);

            } catch (Exception e) {
                String error = e.getMessage();
            }
        } else {
            // Any holder that is not an ad holder was created as a text ViewHolder for type 1.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.storyText.setText(listObject.get(position));
        }
    }

    /**
     * Text rows register this method as their click listener in onCreateViewHolder; because the
     * body is empty, tapping a story row has no effect.
     */
    @Override
    public void onClick(final View view) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View menuItemLayoutView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.storytext, parent, false);
            viewHolder = new ViewHolder(menuItemLayoutView);
            menuItemLayoutView.setOnClickListener(this);
        } else if (viewType == 0) {
            View menuItemLayoutView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.medium_banner_ads, parent, false);
            viewHolder = new AdViewMediumrAds(menuItemLayoutView);
        }
        return viewHolder;
    }

    public class AdViewMediumrAds extends RecyclerView.ViewHolder {
        /**
         * The view with id adView from medium_banner_ads; onBindViewHolder uses it as the parent
         * of each newly created AdView.
         */
        public com.google.android.gms.ads.AdView adView;

        public AdViewMediumrAds(View view) {
            super(view);
            adView = (com.google.android.gms.ads.AdView) view.findViewById(R.id.adView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView storyText;
        ViewHolder(View itemView) {
            super(itemView);
            storyText = itemView.findViewById(R.id.story);
        }
    }
}
