/*
 * Binds story entries into rows with a logo, a title and a paid badge, and decides on each tap
 * whether to open the story or ask for an ad. The title follows the "HN" preference, while the
 * badge and the click path follow the item's rent field together with the "PAID" preference.
 * Opening goes through MyOnClickListener with the row position; a paid item for a user without
 * "PAID" posts an AdsStory event on the default EventBus instead. Either action runs only after
 * the internet check passes.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.AdsStory;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HindiStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context con;
    private Utility utility;
    /**
     * Held by reference; the item count, every bind and every click read this list directly.
     */
    private ArrayList<RadioModel> latestResults;
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private MyOnClickListener onClickListener;

    public HindiStoryAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, MyOnClickListener onClickListener) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
        this.width = utility.getWidth() / 2;

    }


    @Override
    public int getItemViewType(int position) {
        return AppConstant.DATA_ITEM;
    }

    @Override
    public int getItemCount() {
        return latestResults.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        if (holder instanceof MovieViewHolder) {
            MovieViewHolder movieHolder = (MovieViewHolder) holder;
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            Glide.with(con)
                    .load(latestResults.get(i).getLogoImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(movieHolder.logo);

            // With "HN" false or unset, the title is Base64-decoded from getRadioName_H(); any
            // failure, including a null value, falls back to getRadioName(). An empty encoded
            // value decodes to an empty title rather than falling back.
            if (sharedPreferenceUtils.getBoolanValue("HN", false) == false) {
                try {
                    movieHolder.tvSubItem.setText(new String(Base64.decode(latestResults.get(i).getRadioName_H().getBytes(), Base64.DEFAULT)));

                } catch (Exception ex) {
                    ex.getMessage();
                    movieHolder.tvSubItem.setText(latestResults.get(i).getRadioName());
                }
            } else {
                movieHolder.tvSubItem.setText(latestResults.get(i).getRadioName());
            }

            // The badge shows only for items whose rent is "paid" in any letter case while "PAID"
            // is false; a true "PAID" hides every badge. Example: rent "Paid" with PAID false
            // shows it, rent "free" never does.
            if (latestResults.get(i).rent.equalsIgnoreCase("paid") && (!sharedPreferenceUtils.getBoolanValue("PAID", false))) {
                movieHolder.paid.setVisibility(View.VISIBLE);
            } else {
                movieHolder.paid.setVisibility(View.GONE);
            }

            // After the connection check: "PAID" true with a paid item opens it, a paid item
            // without "PAID" posts AdsStory, and any other item opens directly, so only paid items
            // can reach the ad path.
            movieHolder.parant.setOnClickListener(view -> {
                try {
                    if (utility.checkInternetConnection()) {
                        if (sharedPreferenceUtils.getBoolanValue("PAID", false) && latestResults.get(i).rent.equalsIgnoreCase("paid")) {
                            onClickListener.onClickView(i);
                        } else if (latestResults.get(i).rent.equalsIgnoreCase("paid")) {
                            AdsStory storyAds = new AdsStory();
                            EventBus.getDefault().post(storyAds);
                        } else {
                            onClickListener.onClickView(i);
                        }

                    } else {
                        // The cast assumes con is an Activity; if it is not, the exception lands
                        // in the catch below and the tap does nothing.
                        utility.SweetAlertInternetError((Activity) con, 1);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == AppConstant.DATA_ITEM) {
            View moviesV = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_row, parent, false);
            vh = new HindiStoryAdapter.MovieViewHolder(moviesV);
        }
        return vh;
    }


    /**
     * Holder for story_row; unlike the radio holders it does no resizing in code and keeps the
     * layout's own sizes.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView tvSubItem;
        private RelativeLayout paid;
        private LinearLayout parant;

        private MovieViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.imgItem);
            parant = (LinearLayout) view.findViewById(R.id.paraent);
            tvSubItem = view.findViewById(R.id.tvSubItem);
            paid = view.findViewById(R.id.paid);
        }
    }
}
