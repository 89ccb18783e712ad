/*
 * Loads a list of newspapers from the news_papers_url resource and shows each as a row with its
 * logo and a Read button that opens the paper's link with a view intent. onCreate starts the
 * request, and getResponce, called back with the body or an error flag, parses the list and
 * installs an inline adapter over it. On error or an empty list it shows the internet-error alert
 * instead.
 */
package com.app.News;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.NewsPaperModel;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the newspapers by their logos; a paper's button opens its link.
 */
public class NewsPapersActivity extends AppCompatActivity implements CallbackVolley {
    private Utility utility;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.podcast_list);
        list = findViewById(R.id.rvNumbers);
        list.setLayoutManager(new LinearLayoutManager(this));
        utility = new Utility(this);
        // The reply arrives later through getResponce; until then the list has no adapter and
        // shows nothing.
        new RequestData(this, "NEWS_PAPERS", getString(R.string.news_papers_url)).getNetworkData();
    }

    @Override
    public void getResponce(String response, boolean error, String requestType) {
        // An error and a reply that parses to no papers end the same way: both give an empty list,
        // which the next check turns into the alert.
        ArrayList<NewsPaperModel> papers = error ? new ArrayList<>() : new JsonParsing(response).getNewsPapers();
        if (papers.isEmpty()) {
            utility.SweetAlertInternetError(this, 1);
            return;
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows use the row_sponcerd layout: its images view takes the logo and its
                // angry_btn button becomes the Read button.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sponcerd, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NewsPaperModel paper = papers.get(position);
                Glide.with(NewsPapersActivity.this).load(paper.getLogo()).into((ImageView) holder.itemView.findViewById(R.id.images));
                Button read = holder.itemView.findViewById(R.id.angry_btn);
                read.setText("Read");
                // Each bind replaces the click listener, so a recycled holder opens the link of
                // the paper it now shows.
                read.setOnClickListener(view -> open(paper.getLink()));
            }

            @Override
            public int getItemCount() {
                return papers.size();
            }
        });
    }

    private void open(String link) {
        // If no installed app can handle the link, the ActivityNotFoundException is caught and the
        // tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
}
