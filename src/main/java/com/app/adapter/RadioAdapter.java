/*
 * Shows RadioModel entries either as a one-column list (row_radio_one_column) or, in fullRowMode,
 * as half-width cells from row_radio. Each bind loads the logo with Glide; when the logo value is
 * "R" it also looks up album art in MediaStore, using the item's URL as a file path. A bind also
 * toggles the newLabel triangle and angry_btn from the item's pubdate compared with the
 * construction date, sets the title from the "HN" preference, and wires a popup menu. The menu
 * either adds the item to YouTubeSqlDb's FAVORITE table or starts LongOperation to send a push
 * request. LongOperation's onPreExecute and showResult share the progress dialog obtained from
 * Utility.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.shts.android.library.TriangleLabelView;

import org.greenrobot.eventbus.EventBus;

public class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RadioModel> latestResults;
    private Context con;
    private Utility utility;
    private MyOnClickListener onClickListener;
    private int width = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Set once at construction and read both when inflating and inside each holder's constructor,
     * so it chooses both the layout and the sizing for the adapter's whole life.
     */
    boolean fullRowMode = false;
    /**
     * One dialog shared by every LongOperation run: it is shown before a send and dismissed in
     * showResult.
     */
    private Dialog progressBar;
    private SimpleDateFormat simpleDateFormat;
    /**
     * The current day, formatted once at construction, so the recent-item window is measured from
     * the day the adapter was built, not from the day of each bind.
     */
    private String currentdateString;
    private Date currentDate;

    @SuppressLint("SimpleDateFormat")
    public RadioAdapter(Context con, ArrayList<RadioModel> latestResults, Utility utility, MyOnClickListener onClickListener, boolean fullRowMode) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(con);
        this.onClickListener = onClickListener;
        currentDate = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, an unpadded month and a four-digit year. This one
        // formatter is used both to parse pubdate values and to build currentdateString, so both
        // sides of the comparison share the same format.
        simpleDateFormat = new SimpleDateFormat("dd-M-yyyy");
        currentdateString = simpleDateFormat.format(currentDate);
        this.fullRowMode = fullRowMode;
        // Integer halving: a width of 1080 gives 540-pixel cells with 540x270 logos in
        // fullRowMode.
        width = utility.getWidth() / 2;
        progressBar = utility.getProgressDialog();
    }

    @Override
    public int getItemViewType(int position) {
        return AppConstant.DATA_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v1;
        switch (viewType) {
            case AppConstant.DATA_ITEM:
                // When fullRowMode is false, row_radio_one_column is inflated; when it is true,
                // row_radio is inflated. Both layouts use the same holder class.
                if (!fullRowMode) {
                    v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_one_column, parent, false);
                    vh = new MovieViewHolder(v1);
                } else {
                    v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio, parent, false);
                    vh = new MovieViewHolder(v1);
                }
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // One catch covers the whole bind, so an exception at any step leaves the later parts of
        // the row (title, listeners, menu visibility) as they were from the previous bind.
        try {
            switch (getItemViewType(position)) {
                case AppConstant.DATA_ITEM:
                    MovieViewHolder viewHolder = (MovieViewHolder) holder;
                    RequestOptions requestOptions = new RequestOptions();
                    // Only an error drawable is set here, with no placeholder.
                    // skipMemoryCache(true) forces each bind to reload from Glide's disk cache or
                    // from the source.
                    requestOptions = requestOptions.error(R.drawable.box).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
                    Glide.with(con).load(latestResults.get(position).getLogoImg()).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(viewHolder.logo);

                    try {
                        // The logo value "R" (case ignored) sends the item's radio URL to the
                        // MediaStore album-art lookup, whose result is loaded into the same
                        // ImageView. A null logo value makes equalsIgnoreCase throw, and this
                        // catch lets the bind continue.
                        if (latestResults.get(position).getLogoImg().equalsIgnoreCase("R")) {
                            getAudioAlbumImageContentUri(con, latestResults.get(position).getRadioURL(), ((MovieViewHolder) holder).logo);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // In fullRowMode the label is made visible first, but the date check below
                    // decides its final state. angry_btn is null-checked because findViewById
                    // returns null when the inflated layout lacks that id.
                    if (fullRowMode) {
                        ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.VISIBLE);
                        if (((MovieViewHolder) holder).angry_btn != null) {
                            ((MovieViewHolder) holder).angry_btn.setVisibility(View.GONE);
                        }
                    }
                    try {
                        // A non-empty pubdate that parses and whose Utility.printDifference result
                        // against today is at most 2 shows both views. For example, a result of 1
                        // or 2 shows them, while 3 hides them. A null or empty pubdate hides both,
                        // and a pubdate that fails to parse hides only the label.
                        if (latestResults.get(position).pubdate != null && !latestResults.get(position).pubdate.isEmpty()) {
                            Date date1 = simpleDateFormat.parse(latestResults.get(position).pubdate);
                            Date date2 = simpleDateFormat.parse(currentdateString);
                            if (utility.printDifference(date1, date2) <= 2) {
                                ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.VISIBLE);
                                if (((MovieViewHolder) holder).angry_btn != null) {
                                    ((MovieViewHolder) holder).angry_btn.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.GONE);
                                if (((MovieViewHolder) holder).angry_btn != null) {
                                    ((MovieViewHolder) holder).angry_btn.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.GONE);
                            if (((MovieViewHolder) holder).angry_btn != null) {
                                ((MovieViewHolder) holder).angry_btn.setVisibility(View.GONE);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.GONE);
                    }
                    // This step overrides the date result: fullRowMode always hides angry_btn, and
                    // the other mode always hides the label. As a result, the date rule shows only
                    // the label in fullRowMode and only angry_btn in the one-column layout.
                    if (fullRowMode) {
                        if (((MovieViewHolder) holder).angry_btn != null) {
                            ((MovieViewHolder) holder).angry_btn.setVisibility(View.GONE);
                        }
                    } else {
                        ((MovieViewHolder) holder).triangleLabelView.setVisibility(View.GONE);
                    }
                    // With "HN" true, the row shows the plain name and "Live". Otherwise it shows
                    // a fixed label literal and the Base64-decoded getRadioName_H. It falls back
                    // to the plain name when that value is empty, or, through the catch, when it
                    // is null or not valid Base64.
                    if (sharedPreferenceUtils.getBoolanValue("HN", false)) {
                        viewHolder.title.setText(latestResults.get(position).getRadioName());
                        viewHolder.love_music.setText("Live");
                    } else {
                        try {
                            viewHolder.love_music.setText("\u0911\u0928\u0932\u093e\u0907\u0928");
                            if (latestResults.get(position).getRadioName_H().isEmpty()) {
                                viewHolder.title.setText(latestResults.get(position).getRadioName());
                            } else {
                                viewHolder.title.setText(new String(Base64.decode(latestResults.get(position).getRadioName_H().getBytes(), Base64.DEFAULT)));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            viewHolder.title.setText(latestResults.get(position).getRadioName());
                        }
                    }
                    viewHolder.parant.setOnClickListener(view -> {
                        try {
                            if (utility.checkInternetConnection())
                                onClickListener.onClickView(position);
                            else
                                utility.SweetAlertInternetError((Activity) con, 1);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    });
                    viewHolder.menu_item.setOnClickListener(view -> {
                        // The popup is themed by wrapping the context from
                        // AppContoller.getInstance() in the MyPopupMenu1 style, not by using the
                        // row's own context.
                        ContextThemeWrapper ctx = new ContextThemeWrapper(AppContoller.getInstance(), R.style.MyPopupMenu1);
                        PopupMenu popup = new PopupMenu(ctx, view, Gravity.RIGHT);
                        // The "requestId" preference picks the menu resource: navigation when the
                        // preference is false or unset, navigation_two when it is true. Only the
                        // navigation_home and navigation_send_push ids are handled below; any
                        // other item does nothing.
                        popup.inflate(!sharedPreferenceUtils.getBoolanValue("requestId", false) ? R.menu.navigation : R.menu.navigation_two);
                        popup.setOnMenuItemClickListener(item -> {
                            switch (item.getItemId()) {
                                case R.id.navigation_home:
                                    // A false result from create is reported to the user as
                                    // already in favorites. On success, the menu button is hidden
                                    // for this row until its next bind.
                                    boolean isSuccess = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(latestResults.get(position));
                                    if (isSuccess) {
                                        Toast.makeText(con, "Added successfully.", Toast.LENGTH_SHORT).show();
                                        viewHolder.menu_item.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(con, "All ready added in favorites.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case R.id.navigation_send_push:
                                    // Each send builds a new LongOperation, because an AsyncTask
                                    // instance can execute only once; it holds the model at this
                                    // row's captured position.
                                    new LongOperation(latestResults.get(position)).execute();
                                    break;
                            }
                            // Returning false reports the menu click as not handled by this
                            // listener.
                            return false;
                        });
                        popup.show();
                    });
                    // Menu visibility is recomputed on every bind from a favorites lookup by radio
                    // URL. This way a recycled row shows the button again for items that are not
                    // yet stored, and a hide from a previous item does not carry over.
                    if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(latestResults.get(position).getRadioURL()))
                        viewHolder.menu_item.setVisibility(View.GONE);
                    else
                        viewHolder.menu_item.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return latestResults.size();
    }

    /**
     * One holder class serves both layouts, so any view missing from the inflated layout comes
     * back null. Only angry_btn is null-checked at its uses.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView heart;
        private ImageView logo;
        private TextView title;
        private RelativeLayout parant, menu_item;
        private Button angry_btn;
        private TextView love_music;
        private LinearLayout blackBanner;
        private TriangleLabelView triangleLabelView;

        private MovieViewHolder(View itemView) {
            super(itemView);
            heart = itemView.findViewById(R.id.heart);
            angry_btn = itemView.findViewById(R.id.angry_btn);
            logo = itemView.findViewById(R.id.backdrop);
            menu_item = itemView.findViewById(R.id.menu_item);
            title = itemView.findViewById(R.id.subtitle);
            parant = itemView.findViewById(R.id.paraent);
            blackBanner = itemView.findViewById(R.id.blackBanner);
            love_music = itemView.findViewById(R.id.love_music);
            triangleLabelView = itemView.findViewById(R.id.newLabel);
            final float scale = con.getResources().getDisplayMetrics().density;

            // Only the grid cell gets fixed sizes: a width by width/2 logo and a banner of the
            // same width below it. The one-column layout keeps its XML sizes and starts with
            // angry_btn visible.
            if (fullRowMode) {
                logo.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.backdrop);
                blackBanner.setLayoutParams(layoutParams);
            } else {
                if (angry_btn != null) {
                    angry_btn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Finds the MediaStore audio row whose DATA column equals filePath and loads that album's
     * artwork URI into view through Glide, with the box placeholder. When no row matches, the
     * cursor is closed and view is left as it is; any exception is absorbed by the catch.
     */
    public void getAudioAlbumImageContentUri(Context context, String filePath, ImageView view) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID},
                    MediaStore.Audio.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // ALBUM_ID is part of the requested projection, so getColumnIndex finds it rather
                // than returning -1.
                long id = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                Uri sArtworkUri = Uri
                        .parse("content://media/external/audio/albumart");
                Uri AudioCoverImgUri = ContentUris.withAppendedId(sArtworkUri, id);
                Log.d(EventBus.TAG, "AudioCoverImgUri = " + AudioCoverImgUri.toString());

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.box).error(R.drawable.box).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
                Glide.with(context).load(AudioCoverImgUri).apply(requestOptions).into(view);
                // Reached only when no exception is thrown before this line.
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends one push request for a radio model off the main thread. It returns "Executed" on
     * success or the exception message on failure, and showResult uses that string to choose the
     * toast.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private RadioModel radioModel;

        public LongOperation(RadioModel radioModel) {
            this.radioModel = radioModel;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Parameter values are encoded so names cannot inject extra query parameters
                String streamListenerUrl = "https://push.example/direct/send.php?message=New Added Radio Station :"
                        + URLEncoder.encode(String.valueOf(radioModel.getRadioName()), "UTF-8")
                        + "&type=1&image_url=" + URLEncoder.encode(String.valueOf(radioModel.getLogoImg()), "UTF-8")
                        + "&weburl=";
                // The URL carries the encoded name and logo, type=1 and an empty weburl.
                // openConnection by itself does not contact the server.
                HttpURLConnection streamListenerConnection = (HttpURLConnection) new URL(streamListenerUrl).openConnection();
                // Opening the input stream is what actually sends the request; the response body
                // is not read.
                InputStream listenerResponse = streamListenerConnection.getInputStream();
                listenerResponse.close();
                streamListenerConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The exception message is returned as the result, and showResult displays it as
                // the toast text.
                return e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                return e.getMessage();
            }
            String returnString = "Executed";
            return returnString;
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground. The isShowing check
            // stops a second send from calling show again on the shared dialog.
            if (progressBar != null && !progressBar.isShowing())
                progressBar.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }

        protected void updateProgress(Void... values) {
        }

        protected void showResult(String result) {
            if (progressBar != null && progressBar.isShowing())
                progressBar.dismiss();
            Toast toast;
            // Any result other than "Executed" (case ignored) is shown as raw error text;
            // "Executed" gets the success message.
            if (!result.equalsIgnoreCase("Executed"))
                toast = Toast.makeText(con, result, Toast.LENGTH_SHORT);
            else
                toast = Toast.makeText(con, "send push successfully!", Toast.LENGTH_SHORT);
            toast.show();

        }
    }
}
