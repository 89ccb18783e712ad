/*
 * Binds a list of YouTubeVideoParceble items into cards with a thumbnail and a cleaned-up title. A
 * click on either the inner panel or the card posts a VideoClickModel carrying the whole list and
 * the tapped position to the default EventBus, so the adapter needs no listener of its own.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Model.VideoClickModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsLiveAdapter extends RecyclerView.Adapter<NewsLiveAdapter.ViewHolder> {
    /**
     * Held by reference and passed as-is in each click event, so subscribers get the same list the
     * adapter reads.
     */
    private ArrayList<YouTubeVideoParceble> recentList;
    private Context context;

    public NewsLiveAdapter(ArrayList<YouTubeVideoParceble> recentList, Context context) {
        this.recentList = recentList;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizantal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return recentList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Encoding the title as UTF-8 and decoding it with the default charset, which is UTF-8 on
        // Android, leaves the text unchanged; if the encoding were refused, decoded would stay
        // empty and the title would show blank.
        String decoded = "";
        try {
            byte[] data = recentList.get(position).getTitle().getBytes("UTF-8");
            decoded = new String(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Strips every hyphen, newline and hash sign. Example: "Top-10 #news\n" becomes "Top10
        // #news\n", then "Top10 #news", then "Top10 news".
        holder.textViewCategory.setText(decoded.replace("-", "").replaceAll("\n", "").replace("#", ""));


        // DiskCacheStrategy.ALL keeps both the source and the resized thumbnail on disk, and
        // unlike the radio adapters the memory cache stays in use.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.box)
                .error(R.drawable.box)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(recentList.get(position).getThumbnailURL())
                .apply(requestOptions)
                .into(holder.imageViewCategory);


        // Both click targets post the same event with the list and position from this bind, so
        // either one gives the same result.
        holder.parentPanel.setOnClickListener(view -> {

            EventBus.getDefault().post(new VideoClickModel(recentList, position));
        });

        holder.cardParent.setOnClickListener(view -> {

            EventBus.getDefault().post(new VideoClickModel(recentList, position));
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewCategory;
        private ImageView imageViewCategory, favorite;
        private LinearLayout parentPanel;
        private CardView cardParent;

        ViewHolder(View itemView) {
            super(itemView);

            cardParent = (CardView) itemView.findViewById(R.id.cardParent);
            favorite = (ImageView) itemView.findViewById(R.id.favorite);
            textViewCategory = (TextView) itemView.findViewById(R.id.textViewCategory);
            imageViewCategory = (ImageView) itemView.findViewById(R.id.imageViewCategory);
            parentPanel = (LinearLayout) itemView.findViewById(R.id.main);
        }
    }
}
