/*
 * Lists sponsored entries, each with a logo loaded through Glide and a single action button. When
 * an entry's store URL contains this app's package name, the button reads "View" and opens that
 * URL directly. Otherwise it reads "Install" and opens a dialog that offers either the store URL
 * or a direct APK download through the system DownloadManager. Either action runs only when
 * utility.checkInternetConnection() returns true; otherwise an internet error alert is shown on
 * the Context, which is cast to Activity.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.Model.SponcerdModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SponcerdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context con;
    private Utility utility;
    private ArrayList<SponcerdModel> latestResults;
    private SharedPreferenceUtils sharedPreferenceUtils;

    public SponcerdAdapter(Context context, ArrayList<SponcerdModel> latestResults, Utility utility)
    {
        this.con = context;
        this.utility=utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(context);
    }

    /**
     * Queues a download of the given URL in the system DownloadManager and returns at once; msg
     * serves both as the notification title and the file name, e.g. msg "Player" saves to
     * Downloads/Player.apk.
     */
    private void downloadCall(String downloadAppURl,String msg)
    {
        DownloadManager mgr = (DownloadManager)con.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadAppURl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setTitle(msg);
        request.setDescription("Downloading");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The package-archive MIME type marks the finished file as an installable app.
        request.setMimeType("application/vnd.android.package-archive");

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, msg+".apk");

        // Keeps the entry out of the system Downloads list, while the notification above still
        // shows progress.
        request.setVisibleInDownloadsUi(false);

        assert mgr != null;
        mgr.enqueue(request);
    }

    /**
     * Opens linkUri with ACTION_VIEW in whichever app handles it; if no app can, the
     * ActivityNotFoundException is caught and nothing opens.
     */
    private void rateThis(String linkUri)
    {
        try {
            con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUri)));
        } catch (ActivityNotFoundException anfe) {
            anfe.getStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDialog(SponcerdModel sponcerdModel){

        final Dialog dialog=new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.download_apps);

        TextView download_link=(TextView)dialog.findViewById(R.id.download_link);
            download_link.setText("Download Link :-"+sponcerdModel.getInfo());

        Button ok= dialog.findViewById(R.id.ok);
        ImageView googlePlay= dialog.findViewById(R.id.googlePlay);
        ImageView directLink= dialog.findViewById(R.id.directLink);

        ok.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
        // These listeners are attached after show(); they still apply because they bind to views
        // already inside the shown dialog.
        googlePlay.setOnClickListener(view -> {
            rateThis(sponcerdModel.getPlayStoreURl());
            dialog.dismiss();
        });

        directLink.setOnClickListener(view -> {
            downloadCall(sponcerdModel.getDirectDownload(),sponcerdModel.getInfo());
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return latestResults.size();
    }

    /**
     * Every row uses the same type, so onCreateViewHolder always builds a MovieViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return AppConstant.DATA_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MovieViewHolder)
        {
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            // The same drawable covers loading and failure; the memory cache is skipped, so each
            // bind reloads from Glide's disk cache of the decoded resource or from the URL.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.guru_images)
                    .error(R.drawable.guru_images)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true);

            Glide.with(con).load(latestResults.get(position).getImgURl()).apply(options).into(movieViewHolder.logo);

           // Uses the same package-name test as the click handler, so the label always matches the
           // action the button takes.
           if(latestResults.get(position).getPlayStoreURl().contains(con.getPackageName()))
            {
                movieViewHolder.angry_btn.setText("View");
            } else {
                movieViewHolder.angry_btn.setText("Install");
            }


            // The position is captured at bind time and used to look up the entry when the button
            // is tapped.
            movieViewHolder.angry_btn.setOnClickListener(view -> {
                try {
                    if (utility.checkInternetConnection())
                    {
                        if(latestResults.get(position).getPlayStoreURl().contains(con.getPackageName()))
                        {
                            rateThis(latestResults.get(position).getPlayStoreURl());
                        }else{
                            showDialog(latestResults.get(position));
                        }

                    } else {
                        // Requires the Context to be an Activity; a failed cast or any other
                        // exception in this handler is caught and dropped.
                        utility.SweetAlertInternetError((Activity) con, 1);
                    }
                } catch (Exception e) {
                    String error = e.getMessage();
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        // Only DATA_ITEM is handled, and that is the only type getItemViewType returns.
        if (viewType == AppConstant.DATA_ITEM){
            View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sponcerd, parent, false);
            viewHolder = new MovieViewHolder(menuItemLayoutView);
        }
        return viewHolder;
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private Button angry_btn;

        private MovieViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.images);
            angry_btn = (Button) view.findViewById(R.id.angry_btn);
        }
    }
}
