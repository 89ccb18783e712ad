/*
 * Binds a list of RadioModel entries to half-screen-width cells inflated from row_radio, each
 * showing a logo, a title and a status label. Each bind loads the logo through Glide and picks the
 * title and label from the "HN" boolean preference. Taps go to the supplied MyOnClickListener only
 * when Utility reports an internet connection; otherwise Utility's internet-error alert is shown
 * on the context cast to Activity. The cell size is computed once in the constructor and reused by
 * every holder, so it is fixed for the adapter's whole life.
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
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PodcastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read at bind time, so item count and positions follow whatever the
     * owning list holds when RecyclerView asks; the owner must call a notify method for changes to
     * show.
     */
    private ArrayList<RadioModel> latestResults;
    private Context con;
    private Utility utility;
    private MyOnClickListener onClickListener;
    /**
     * Half of Utility.getWidth(); for example, a width of 1080 gives 540 per cell and a 540x270
     * logo.
     */
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;

    public PodcastListAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, MyOnClickListener onClickListener) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
        // Integer division drops the remainder, so an odd width such as 1081 also gives 540.
        width = utility.getWidth() / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so DATA_ITEM must match the case label in
        // onCreateViewHolder and onBindViewHolder, or no holder is created and none is bound.
        return AppConstant.DATA_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case AppConstant.DATA_ITEM:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_radio, parent, false);
                vh = new MovieViewHolder(v1);
                break;
        }
        // For any view type other than DATA_ITEM this returns null, which RecyclerView does not
        // accept.
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case AppConstant.DATA_ITEM:
                MovieViewHolder viewHolder = (MovieViewHolder) holder;

                RequestOptions requestOptions = new RequestOptions();
                // The box drawable shows while loading and when a load fails.
                // skipMemoryCache(true) makes each rebind reload from Glide's disk cache or from
                // the source instead of from memory.
                requestOptions = requestOptions.placeholder(R.drawable.box).error(R.drawable.box).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);

                Glide.with(con).load(latestResults.get(position).getLogoImg()).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(viewHolder.logo);

                // An unset "HN" preference reads as false, so by default every row takes the
                // Base64 title branch.
                if (sharedPreferenceUtils.getBoolanValue("HN", false)) {
                    viewHolder.title.setText(latestResults.get(position).getRadioName());
                    viewHolder.love_music.setText("Live");
                } else {
                    try {
                        viewHolder.love_music.setText("\u0911\u0928\u0932\u093e\u0907\u0928");
                        // getRadioName_H is Base64-decoded with DEFAULT flags and turned into text
                        // with the platform charset. Malformed Base64 or a null value throws into
                        // the catch, which falls back to the plain radio name while keeping the
                        // label set just above.
                        viewHolder.title.setText(new String(Base64.decode(latestResults.get(position).getRadioName_H().getBytes(), Base64.DEFAULT)));
                    } catch (Exception e) {
                        e.getMessage();
                        viewHolder.title.setText(latestResults.get(position).getRadioName());
                    }
                }
                // Every bind installs a new listener that replaces the old one and captures this
                // bind's position.
                viewHolder.parant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The cast to Activity requires the adapter to be built with an
                            // Activity context. With any other context the cast throws, the catch
                            // absorbs it, and the tap has no effect.
                            if (utility.checkInternetConnection())
                                onClickListener.onClickView(position);
                            else
                                utility.SweetAlertInternetError((Activity) con, 1);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return latestResults.size();
    }

    /**
     * Holds the row_radio views and hides heart and menu_item, so a cell shows only the logo,
     * title and label.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title;
        private RelativeLayout parant, menu_item;
        private ImageView heart;
        private TextView love_music;
        private LinearLayout blackBanner;

        private MovieViewHolder(View itemView) {
            super(itemView);
            heart = itemView.findViewById(R.id.heart);
            heart.setVisibility(View.GONE);
            logo = itemView.findViewById(R.id.backdrop);
            menu_item = itemView.findViewById(R.id.menu_item);
            menu_item.setVisibility(View.GONE);
            title = itemView.findViewById(R.id.subtitle);
            parant = itemView.findViewById(R.id.paraent);
            love_music = itemView.findViewById(R.id.love_music);
            blackBanner = itemView.findViewById(R.id.blackBanner);
            final float scale = con.getResources().getDisplayMetrics().density;

            // Fresh RelativeLayout params replace any rules from the XML and give the logo a 2:1
            // box, width by width/2.
            logo.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Because the params are new, the BELOW rule must be added again here; without it the
            // banner would sit at the top-left over the logo. The banner also takes the same width
            // as the logo.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.backdrop);
            blackBanner.setLayoutParams(layoutParams);

        }
    }
}
