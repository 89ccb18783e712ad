/*
 * Shows a two-column grid of entries loaded from the URL passed to newInstance and opens a player
 * for the tapped entry. onCreateView creates Utility and a progress dialog, then calls fatchdata.
 * RequestData answers through getResponce, which parses the body with JsonParsing and either fills
 * the grid or leaves the working image visible. onClickView builds a playlist URL from the tapped
 * item and asks the RadioActivity host to show TubePlayer. The RadioManager is held in a static
 * field, so every Tube instance shares the one most recently passed in.
 */
package com.app.Fragmenet;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.Utility;
import com.app.adapter.TubeListAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import java.util.ArrayList;

public class Tube extends Fragment implements CallbackVolley, MyOnClickListener {
    private RecyclerView mRecyclerView;
    private Utility utility;
    private ArrayList<RadioModel> listRadio;
    private Dialog progressBar;
    /**
     * Static, and written by every newInstance call, so creating a second Tube replaces the
     * manager the first one passes on to TubePlayer.
     */
    private static RadioManager radioManager;
    private RequestData requestVolleyData;
    private ImageView working;

    /**
     * Called from onCreateView, once progressBar exists.
     */
    private void fatchdata() {
        try {
            progressBar.show();
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }
            // Reads the URL stored by newInstance; without arguments the NullPointerException is
            // caught and no request starts.
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", getArguments().getString("URL"));
            requestVolleyData.getNetworkData();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores Url in the arguments bundle under "URL" and writes radiomanager to the shared static
     * field.
     */
    public static Tube newInstance(RadioManager radiomanager, String Url) {
        Tube fragment = new Tube();
        radioManager = radiomanager;
        Bundle args = new Bundle();
        args.putString("URL", Url);
        fragment.setArguments(args);
        return fragment;
    }

    private void setRecycleView(ArrayList<RadioModel> listRadio) {
        // An empty list hides the grid and shows the working image instead. A null list throws
        // here, and getResponce's catch shows the same image.
        if (listRadio.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            working.setVisibility(View.GONE);
            TubeListAdapter mRadioListAdapter = new TubeListAdapter(getActivity(), listRadio, utility, this);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            // Two columns, 50 px spacing, edges included; each call adds another decoration to the
            // same RecyclerView.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
            mRecyclerView.setAdapter(mRadioListAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            working.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getResponce(String responce, boolean isError, String tag) {
        try {
            // On a failed request or null body only the alert shows; the working image set in
            // onCreateView stays visible.
            if (isError || responce==null) {
                utility.SweetAlertInternetError(getActivity(),1);
            } else {
                listRadio = new JsonParsing(responce).getRadioData();
                setRecycleView(listRadio);
            }
        } catch (Exception e) {
            e.getMessage();
            mRecyclerView.setVisibility(View.GONE);
            working.setVisibility(View.VISIBLE);
        }

        if (progressBar != null && progressBar.isShowing()) {
            // hide, not dismiss, keeps the dialog reusable for a later fatchdata; onDestroy
            // dismisses it for good.
            progressBar.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.tube_list, container, false);
        this.mRecyclerView = (RecyclerView) v.findViewById( R.id.rvNumbers );
        this.working = (ImageView) v.findViewById( R.id.working );
        // Starts with the placeholder image showing until a non-empty list arrives.
        working.setVisibility(View.VISIBLE);
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        fatchdata();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so getResponce is not called on a destroyed
        // fragment.
        if (requestVolleyData != null) requestVolleyData.cancel();
        if (progressBar != null) progressBar.dismiss();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onClickView(int pos)  {
        // pos indexes listRadio as the adapter delivered it. The item's radioURL becomes the id
        // query value of a fixed playlist address.
        String URL = "http://media.example/mobapp/playlist.php?id="+listRadio .get(pos).radioURL;
        ((RadioActivity)getActivity()).switchFragmentToAdd(TubePlayer.newInstance(radioManager,URL));
    }

    /**
     * Redraws every cell from the adapter's current data without building a new adapter.
     */
    public void refreshRecycleView() {
        if (mRecyclerView != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sets only bottom padding of 61 dp: at density 3.0, 61 * 3.0 + 0.5 = 183.5, which truncates
     * to 183 px. Top and sides are reset to 0.
     */
    public void setmRecyclerViewPading() {
        float density = getResources().getDisplayMetrics().density;
        int py = (int) (61.f * density + 0.5f);
        mRecyclerView.setPadding(0, 0, 0, py);
    }

}
