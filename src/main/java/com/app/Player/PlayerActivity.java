/*
 * Plays one video from a list passed in the Intent: the "LIST" extra holds YouTubeVideoParceble
 * items and "POS" picks one, defaulting to 0. onCreate builds a title-over-video layout in code,
 * pauses the shared radio if it is playing, and requests the video's stream by its id. getResponce
 * then plays the first stream url the reply parses to, or shows a no_stream toast.
 */
package com.app.Player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.RadioModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.Parser.JsonParsing;
import com.app.artistradio.R;

import java.util.ArrayList;

/**
 * Plays video "POS" of the "LIST" it is given: asks the server for the video's mp4, as TubePlayer
 * does, and plays it. The radio pauses first.
 */
public class PlayerActivity extends AppCompatActivity implements CallbackVolley {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<YouTubeVideoParceble> videos = getIntent().getParcelableArrayListExtra("LIST");
        YouTubeVideoParceble video = videos.get(getIntent().getIntExtra("POS", 0));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(video.getTitle());
        videoView = new VideoView(this);
        layout.addView(title);
        // Added after the title, the video view takes the space left below it.
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Pausing sits inside a catch, so an exception from the radio manager cannot stop the
        // screen from opening.
        try {
            if (AppContoller.getRadioManagerInstance().isPlaying()) {
                AppContoller.getRadioManagerInstance().pause();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        new RequestData(this, "TUBE", "http://radio-host.example/mobapp/tube.php?id=" + video.getId()).getNetworkData();
    }

    @Override
    public void getResponce(String response, boolean error, String requestType) {
        // An error and an empty parse both end in the toast; only the first parsed stream is
        // played.
        ArrayList<RadioModel> streams = error ? new ArrayList<>() : new JsonParsing(response).getRadioDataTube();
        if (streams.isEmpty()) {
            Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
            return;
        }
        videoView.setVideoURI(Uri.parse(streams.get(0).getRadioURL()));
        videoView.start();
    }
}
