/*
 * Lists recorded items as half-width row_radio cells that show only album art and a name. A bind
 * resets the logo to the box drawable, asks Utility to load MediaStore album art for the item's
 * radioURL, and sets radioName as the title. A tap passes the position to the listener when
 * radioURL names an existing file or Utility reports a connection; otherwise it shows the
 * internet-error alert on the context cast to Activity. The cell width is computed once in the
 * constructor and reused by every holder.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.Fragmenet.RecordingRadio;
import com.app.InterfaceRadio.FavoriteRemove;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;

import java.io.File;
import java.util.ArrayList;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RadioModel> latestResults;
    private Context con;
    private Utility utility;
    private MyOnClickListener onClickListener;
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private FavoriteRemove favoriteRemove;

    /**
     * The listener arrives as a RecordingRadio but is stored as a MyOnClickListener, so the
     * assignment compiles only while RecordingRadio implements that interface.
     */
    public RecordListAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, RecordingRadio onClickListener) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
        // Integer halving: a width of 1080 gives 540-pixel cells.
        width = utility.getWidth() / 2;
    }

    @Override
    public int getItemViewType(int position) {
        return AppConstant.DATA_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case AppConstant.DATA_ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio, parent, false);
                vh = new MovieViewHolder(v1);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case AppConstant.DATA_ITEM:
                MovieViewHolder viewHolder = (MovieViewHolder) holder;
                // The placeholder goes in first, so a recycled row never keeps the previous
                // item's art when the lookup finds none or fails.
                viewHolder.logo.setImageResource(R.drawable.box);
                try {
                    // radioURL is treated as a local file path for the album art lookup.
                    utility.getAudioAlbumImageContentUri(con, latestResults.get(position).radioURL, viewHolder.logo);
                } catch (Exception e) {
                    e.getMessage();
                }

                // radioName is read straight from the field. A null name shows as empty text,
                // because TextView treats null as an empty string.
                viewHolder.title.setText(latestResults.get(position).radioName);
                viewHolder.parant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null radioURL makes the File constructor throw; the catch below
                        // absorbs it, so the tap has no effect.
                        try {
                            // A recording stored on the device is passed on without a network;
                            // anything else only when utility reports an internet connection.
                            if (new File(latestResults.get(position).radioURL).exists() || utility.checkInternetConnection())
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
     * Hides heart, menu_item and love_music, leaving only the art, the title and the banner in
     * each row.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title;
        private RelativeLayout parant;
        private RelativeLayout menu_item;
        private ImageView heart;
        private TextView love_music;
        private LinearLayout blackBanner;

        private MovieViewHolder(View itemView) {
            super(itemView);
            heart = itemView.findViewById(R.id.heart);
            heart.setVisibility(View.GONE);
            logo = itemView.findViewById(R.id.backdrop);
            title = itemView.findViewById(R.id.subtitle);
            parant = itemView.findViewById(R.id.paraent);
            menu_item = itemView.findViewById(R.id.menu_item);
            menu_item.setVisibility(View.GONE);
            love_music = itemView.findViewById(R.id.love_music);
            love_music.setVisibility(View.GONE);
            blackBanner = itemView.findViewById(R.id.blackBanner);
            final float scale = con.getResources().getDisplayMetrics().density;
            // The same geometry as the grid cells: a width of 540 gives a 540x270 logo and a
            // 540-wide banner placed below it by the BELOW rule.
            logo.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.backdrop);
            blackBanner.setLayoutParams(layoutParams);

        }
    }
}
