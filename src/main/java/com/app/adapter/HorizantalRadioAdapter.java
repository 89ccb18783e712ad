/*
 * Binds radio entries into a row of fixed-size cards showing a logo, a name and a status label.
 * Logos come from the Utility album-art helper when the radio URL contains "records" and from
 * Glide otherwise; the name and label follow the "HN" preference. A tap hands the bound position
 * to MyOnClickListener only when the internet check passes. Card size depends on the isTablet
 * boolean resource and the screen density, and is applied once when each holder is created.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class HorizantalRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context con;
    private Utility utility;
    /**
     * Held by reference; getItemCount and every bind read the caller's list directly, so changes
     * to it must be followed by an adapter notification.
     */
    private ArrayList<RadioModel> latestResults;
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private MyOnClickListener onClickListener;

    public HorizantalRadioAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, MyOnClickListener onClickListener) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MovieViewHolder) {
            MovieViewHolder movieHolder = (MovieViewHolder) holder;
            // Only an error drawable is set; unlike the other adapters there is no placeholder
            // while the image loads.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);

            // For a radio URL containing "records", the logo is filled by
            // utility.getAudioAlbumImageContentUri from that URL instead of from getLogoImg()
            // through Glide.
            if (latestResults.get(position).radioURL.contains("records")) {
                utility.getAudioAlbumImageContentUri(con, latestResults.get(position).radioURL, movieHolder.logo);
            } else {
                Glide.with(con)
                        .load(latestResults.get(position).getLogoImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(movieHolder.logo);
            }


            // Here "HN" defaults to true, so if it was never set the plain name and "Live" are
            // shown; only an explicit false switches to the Devanagari label and the
            // Base64-decoded getRadioName_H(), with getRadioName() as the fallback on any failure.
            if (sharedPreferenceUtils.getBoolanValue("HN", true)) {
                movieHolder.title.setText(latestResults.get(position).getRadioName());
                movieHolder.love_music.setText("Live");
            } else {
                try {
                    movieHolder.love_music.setText("ऑनलाइन");
                    movieHolder.title.setText(new String(Base64.decode(latestResults.get(position).getRadioName_H().getBytes(), Base64.DEFAULT)));
                } catch (Exception ex) {
                    ex.getMessage();
                    movieHolder.title.setText(latestResults.get(position).getRadioName());
                }
            }

            // The position is captured at bind time; without a connection the alert is shown
            // instead of calling the listener, and any exception, such as con not being an
            // Activity, is swallowed.
            movieHolder.parant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (utility.checkInternetConnection()) {
                            onClickListener.onClickView(position);
                        } else {
                            utility.SweetAlertInternetError((Activity) con, 1);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == AppConstant.DATA_ITEM) {
            View moviesV = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizantal_radio, parent, false);
            vh = new MovieViewHolder(moviesV);


        }
        return vh;
    }


    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo, heart;
        private TextView title;
        private RelativeLayout parant;
        private TextView love_music;

        private MovieViewHolder(View view) {
            super(view);
            heart = (ImageView) view.findViewById(R.id.heart);
            logo = (ImageView) view.findViewById(R.id.backdrop);
            title = (TextView) view.findViewById(R.id.subtitle);
            parant = (RelativeLayout) view.findViewById(R.id.paraent);
            love_music = (TextView) view.findViewById(R.id.love_music);

            // Converts dp to pixels with rounding: phones get 90 by 60 dp, tablets 180 by 150 dp.
            // Example: at density 2.0, 90 * 2 + 0.5 = 180.5 truncates to 180 and 60 gives 120, so
            // a phone logo is 180 by 120 px.
            final float scale = con.getResources().getDisplayMetrics().density;
            int width = 0, Height = 0;
            if (con.getResources().getBoolean(R.bool.isTablet) == false) {
                width = (int) (90 * scale + 0.5f);
                Height = (int) (60 * scale + 0.5f);
            } else {
                width = (int) (180 * scale + 0.5f);
                Height = (int) (150 * scale + 0.5f);
            }
            // These new params replace the width, height and any layout rules given in the XML, so
            // every logo gets the same box whatever the image size.
            logo.setLayoutParams(new RelativeLayout.LayoutParams(width, Height));
        }
    }
}
