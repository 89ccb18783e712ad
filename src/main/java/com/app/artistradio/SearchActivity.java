/*
 * Filters a station list passed as the "LIST" extra by name and plays the station the user taps.
 * Each text change reruns search, which rebuilds found and installs a new RadioAdapter over it.
 * The tap handler reads found by position, so a position refers to the filter that produced the
 * rows on screen. On a tap the station is saved to preferences and handed, with found, to the
 * radio manager.
 */
package com.app.artistradio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.RadioAdapter;

import java.util.ArrayList;

/**
 * Finds a station by name in the "LIST" it is given. A tapped station is played, and the stations
 * found go back as "LIST", so next and previous then step through them.
 */
public class SearchActivity extends AppCompatActivity implements MyOnClickListener {
    private ArrayList<RadioModel> stations;
    private ArrayList<RadioModel> found = new ArrayList<>();
    private RecyclerView list;
    private Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        stations = getIntent().getParcelableArrayListExtra("LIST");
        // A missing extra becomes an empty list, so search shows nothing instead of failing.
        if (stations == null) {
            stations = new ArrayList<>();
        }
        utility = new Utility(this);
        list = findViewById(R.id.rvNumbers);
        list.setLayoutManager(new LinearLayoutManager(this));
        EditText query = findViewById(R.id.search_query);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // The empty search at start fills the list with every station that has a name.
        search("");
    }

    /**
     * Stations whose name holds the query, ignoring case; an empty query finds them all.
     */
    private void search(String query) {
        found = new ArrayList<>();
        for (RadioModel station : stations) {
            // Stations with a null name never match, even for an empty query; the query is trimmed
            // and both sides are lowercased, so "  jazz" finds "Jazz FM".
            if (station.getRadioName() != null && station.getRadioName().toLowerCase().contains(query.trim().toLowerCase())) {
                found.add(station);
            }
        }
        list.setAdapter(new RadioAdapter(this, found, utility, this, false));
    }

    @Override
    public void onClickView(int position) {
        RadioModel station = found.get(position);
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance(this);
        // These keys record the chosen station (url, logo, the name under RADIO_IMG, bitrate),
        // TYPE "R", and under deep_link_ its position within the filtered list, not the full one.
        preferences.setValue("RADIO_URL", station.getRadioURL());
        preferences.setValue("RADIO_IMG_LOGO", station.getLogoImg());
        preferences.setValue("RADIO_IMG", station.getRadioName());
        preferences.setValue("RADIO_BITRATE", station.getBitrate());
        preferences.setValue("TYPE", "R");
        preferences.setValue("deep_link_", position);
        AppContoller.getRadioManagerInstance().playOrPause(station.getRadioURL(), found);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("LIST", found));
        finish();
    }

    @Override
    public void onClick(View view) {
    }
}
