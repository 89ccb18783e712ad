/*
 * Lists radio entries as rows that each show a logo and a title; tapping a row hands its position
 * to MyOnClickListener when the internet check passes, and shows an internet error alert
 * otherwise. The text depends on the boolean preference "HN". When it is true, the row shows the
 * plain radio name with the label "Live". When it is false, it shows a fixed label with the
 * Base64-decoded getRadioName_H(), falling back to the plain name if decoding throws.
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

public class TubeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context con;
    private Utility utility;
    private ArrayList<RadioModel> latestResults;
    /**
     * Read on every bind to choose between the two title styles.
     */
    private SharedPreferenceUtils sharedPreferenceUtils;
    private int width=0;
    private MyOnClickListener onClickListener;

    public TubeListAdapter(Context context, ArrayList<RadioModel> latestResults, Utility utility, MyOnClickListener onClickListener)
    {
        this.con = context;
        this.utility=utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(context);
        this.onClickListener=onClickListener;
    }

    @Override
    public int getItemCount() {
        return latestResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, matched by onCreateViewHolder to build the MovieViewHolder.
        return AppConstant.DATA_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MovieViewHolder)
        {
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            // The box drawable is shown while loading and on failure; AUTOMATIC lets Glide choose
            // disk caching per source, and the memory cache is skipped.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);

            // The cross-fade animates from the placeholder to the loaded logo.
            Glide.with(con).load(latestResults.get(position).getLogoImg()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(movieViewHolder.logo);
            // The default of false means the decoded-name branch runs until "HN" has been saved as
            // true.
            if(sharedPreferenceUtils.getBoolanValue("HN",false))
            {
                movieViewHolder.title.setText(latestResults.get(position).getRadioName());
                movieViewHolder.love_music.setText("Live");
            }else{
                try {
                    // The label is set before decoding, so it remains even when decoding fails and
                    // the fallback title is used.
                    movieViewHolder.love_music.setText("ऑनलाइन");
                    // Decodes the string's bytes with the DEFAULT flags and builds the title from
                    // the result; bad Base64 or a null field throws and reaches the catch below.
                    movieViewHolder.title.setText(new String(Base64.decode(latestResults.get(position).getRadioName_H().getBytes(),Base64.DEFAULT)));
                }catch (Exception e){
                    e.getMessage();
                    // Fallback: the plain radio name replaces the title when the decoded one
                    // cannot be produced.
                    movieViewHolder.title.setText(latestResults.get(position).getRadioName());
                }
            }

            movieViewHolder.parant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (utility.checkInternetConnection()) {
                            // Passes the position captured at bind time; the listener is expected
                            // to look up the entry itself.
                            onClickListener.onClickView(position);
                        } else {
                            // Needs the Context to be an Activity; a failed cast is caught with
                            // every other exception here.
                            utility.SweetAlertInternetError((Activity) con, 1);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        // Any other view type gets no holder, but getItemViewType never returns one.
        if (viewType == AppConstant.DATA_ITEM){
            View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio, parent, false);
            viewHolder = new MovieViewHolder(menuItemLayoutView);
        }
        return viewHolder;
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title,love_music;
        private RelativeLayout parant;

        private MovieViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.backdrop);
            title = (TextView) view.findViewById(R.id.subtitle);
            // The clickable row root, found by id paraent, receives the click handler in
            // onBindViewHolder.
            parant=(RelativeLayout) view.findViewById(R.id.paraent);
            love_music=(TextView)view.findViewById(R.id.love_music);
        }
    }
}
