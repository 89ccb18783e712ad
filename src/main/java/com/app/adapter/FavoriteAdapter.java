/*
 * Binds a list of RadioModel entries into radio rows, each with a logo, a name, a status label and
 * a heart button tied to the FAVORITE store of YouTubeSqlDb. Each bind loads the logo through
 * Glide, picks the name and label from the "HN" preference, and sets the heart icon by checking
 * whether the row's radio URL is already stored. Tapping the row forwards the position to the
 * listener only when the internet check passes. Tapping the heart inserts or deletes the item by
 * URL and then reports the position through FavoriteRemove; one FavoriteRadio instance serves as
 * both callbacks.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.Database.YouTubeSqlDb;
import com.app.Fragmenet.FavoriteRadio;
import com.app.InterfaceRadio.FavoriteRemove;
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

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context con;
    private Utility utility;
    /**
     * Held by reference, not copied, so getItemCount, every bind and every click read the caller's
     * list directly; it must not shrink without the adapter being notified, or a stale position
     * indexes past its end.
     */
    private ArrayList<RadioModel> latestResults;
    /**
     * Half of utility.getWidth(), computed once in the constructor and read by each new holder to
     * size the logo and the banner.
     */
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private MyOnClickListener onClickListener;
    private FavoriteRemove favoriteRemove;

    /**
     * The same FavoriteRadio object fills both onClickListener and favoriteRemove, so that type
     * has to implement both MyOnClickListener and FavoriteRemove.
     */
    public FavoriteAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, FavoriteRadio onClickListener) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
        this.favoriteRemove = onClickListener;
        // Example: if getWidth() returns 1080, width is 540 and each holder lays the logo out at
        // 540 by 270.
        this.width = utility.getWidth() / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type. onCreateViewHolder only builds a holder for DATA_ITEM, so both
        // methods must change together.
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
            // Placeholder and error both use the box drawable; skipping the memory cache makes
            // every bind go through the disk cache or the network instead of reusing an image
            // already held in memory.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);

            Glide.with(con)
                    .load(latestResults.get(position).getLogoImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(movieHolder.logo);


            // When "HN" is true, the plain name and "Live" are shown; when it is false or was
            // never set, the Devanagari label is shown and the title comes from the Base64-encoded
            // getRadioName_H().
            if (sharedPreferenceUtils.getBoolanValue("HN", false)) {
                movieHolder.title.setText(latestResults.get(position).getRadioName());
                movieHolder.love_music.setText("Live");
            } else {
                // An empty getRadioName_H() falls back to the plain name; a null or invalid one
                // throws, and the catch falls back to it too.
                try {
                    movieHolder.love_music.setText("ऑनलाइन");
                    if (latestResults.get(position).getRadioName_H().isEmpty()) {
                        movieHolder.title.setText(latestResults.get(position).getRadioName());
                    } else {
                        movieHolder.title.setText(new String(Base64.decode(latestResults.get(position).getRadioName_H().getBytes(), Base64.DEFAULT)));
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    movieHolder.title.setText(latestResults.get(position).getRadioName());
                }
            }


            // The listener captures the position from this bind, so a click reports the index the
            // row had when it was last bound.
            movieHolder.parant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Without a connection the listener is not called and an alert is shown
                        // instead; the cast of con to Activity throws if it is not one, and the
                        // catch then swallows the exception so the tap does nothing.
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

            // The icon reflects stored state at bind time: the delete icon when the radio URL is
            // already in the FAVORITE table, the outline heart otherwise.
            if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(latestResults.get(position).getRadioURL())) {
                movieHolder.heart.setImageResource(R.drawable.ic_delete_forever_white_24dp);
            } else {
                movieHolder.heart.setImageResource(R.drawable.ic_heart_white_36dp);
            }

            movieHolder.heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create() is tried first; when it returns false the item is taken to be
                    // present already and is deleted by its radio URL, so one tap toggles
                    // membership.
                    boolean insert = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(latestResults.get(position));
                    if (insert) {

                        Toast.makeText(con, "Added successfully.", Toast.LENGTH_SHORT).show();
                        movieHolder.heart.setImageResource(R.drawable.greenheart);
                    } else {
                        boolean delete = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(latestResults.get(position).getRadioURL());
                        if (delete) {
                            Toast.makeText(con, "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Whichever branch ran, the icon ends as the outline heart, and the bound
                    // position is passed to FavoriteRemove on every tap, whether the item was
                    // added, removed or neither.
                    movieHolder.heart.setImageResource(R.drawable.ic_heart_white_36dp);

                    favoriteRemove.OnRemoveLisner(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == AppConstant.DATA_ITEM) {
            View moviesV = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio, parent, false);
            vh = new MovieViewHolder(moviesV);

        }
        // This returns null for any view type other than DATA_ITEM.
        return vh;
    }


    /**
     * Row views for row_radio; the constructor also forces the heart visible, hides the menu item
     * and sizes the logo and banner from the adapter's width field, so width must be set before
     * any holder is created.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo, heart;
        private TextView title;
        private RelativeLayout parant, menu_item;
        private TextView love_music;
        private LinearLayout blackBanner;

        private MovieViewHolder(View view) {
            super(view);
            heart = (ImageView) view.findViewById(R.id.heart);
            heart.setVisibility(View.VISIBLE);
            menu_item = (RelativeLayout) view.findViewById(R.id.menu_item);
            menu_item.setVisibility(View.GONE);
            logo = (ImageView) view.findViewById(R.id.backdrop);
            title = (TextView) view.findViewById(R.id.subtitle);
            parant = (RelativeLayout) view.findViewById(R.id.paraent);
            love_music = (TextView) view.findViewById(R.id.love_music);
            blackBanner = (LinearLayout) view.findViewById(R.id.blackBanner);
            final float scale = con.getResources().getDisplayMetrics().density;
            // The logo is width wide and half as tall; the banner is placed below the backdrop
            // with the same width and a wrapped height, so both line up as one column.
            logo.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 2)));
            final RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.BELOW, R.id.backdrop);
            blackBanner.setLayoutParams(lParams);
        }
    }
}
