/*
 * Fetches a story's text from the url of the RadioModel passed as "URL" and lists it one non-blank
 * line per row through StoryAdapter. onCreate sends the request; getResponce shows the
 * internet-error alert on failure, and otherwise splits the body on newlines.
 */
package com.app.artistradio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.RadioModel;
import com.app.UtilityClass.Utility;
import com.app.adapter.StoryAdapter;

import java.util.ArrayList;

/**
 * Shows the story "URL" (a RadioModel): its text is loaded from the story's url and shown a
 * paragraph a row; a line "ADS" holds an ad.
 */
public class Story extends AppCompatActivity implements CallbackVolley {
    private Utility utility;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.podcast_list);
        list = findViewById(R.id.rvNumbers);
        list.setLayoutManager(new LinearLayoutManager(this));
        utility = new Utility(this);
        RadioModel story = getIntent().getParcelableExtra("URL");
        new RequestData(this, "STORY", story.getRadioURL()).getNetworkData();
    }

    @Override
    public void getResponce(String response, boolean error, String requestType) {
        if (error) {
            utility.SweetAlertInternetError(this, 1);
            return;
        }
        ArrayList<String> paragraphs = new ArrayList<>();
        // Lines are trimmed and blank ones dropped, so "a\n\n b \n" gives the rows "a" and "b";
        // the trim also removes a "\r" left before each newline.
        for (String line : response.split("\n")) {
            if (!line.trim().isEmpty()) {
                paragraphs.add(line.trim());
            }
        }
        list.setAdapter(new StoryAdapter(this, paragraphs));
    }
}
