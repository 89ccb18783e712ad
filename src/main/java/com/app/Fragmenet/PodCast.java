/*
 * Fetches a list of podcasts from an encoded URL in the fragment arguments and shows it as a
 * two-column grid. Tapping an item pushes a PodcastSub for that item's URL through RadioActivity.
 * newInstance keeps the URL in the arguments and the RadioManager in a static field, which
 * onClickView later hands to PodcastSub. onCreateView prepares Utility and the progress dialog and
 * calls fatchdata only when online. fatchdata decodes the URL and starts a RequestData whose
 * result returns through getResponce, where it is parsed into listRadio and bound to
 * PodcastListAdapter.
 */
package com.app.Fragmenet;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.app.adapter.PodcastListAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import java.util.ArrayList;

public class PodCast extends Fragment implements CallbackVolley, MyOnClickListener {

    private Utility utility;
    private Dialog progressBar;
    private RequestData requestVolleyData;
    private ArrayList<RadioModel> listRadio;
    private RecyclerView mRecyclerView;
    /**
     * Shared by all instances and replaced on each newInstance call, so every PodcastSub opened
     * from any PodCast receives the latest value.
     */
    private static RadioManager radioManager;


    private void fatchdata()
    {
        try
        {
            if (progressBar != null && !progressBar.isShowing())
                progressBar.show();

            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }

            // The URL argument is Base64 with '-' filler characters
            String url = getArguments().getString("URL").replace("-","");
             // Example: "ab-cd" is stripped to "abcd" and then decoded. Malformed Base64 throws
             // IllegalArgumentException, which the catch below absorbs.
             url=new String(Base64.decode(url.getBytes(),Base64.DEFAULT));
            requestVolleyData = new RequestData(PodCast.this, "STATE_DASHBOARD_PAGE_RADIO",url);
            requestVolleyData.getNetworkData();

        } catch (Exception e)
        {
           e.getMessage();
        }
    }

    public static PodCast newInstance(RadioManager manager, String url) {

        radioManager=manager;
        PodCast fragment = new PodCast();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void setRecycleView(ArrayList<RadioModel> ab)
    {
        PodcastListAdapter adb=new PodcastListAdapter(getActivity(),ab,utility,this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Uses the same two columns as the layout manager, with spacing 50 instead of the 5 the
        // story grids use.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        mRecyclerView.setAdapter(adb);
    }

    @Override
    public void getResponce(String resposce, boolean falg, String erroMessage) {
        try
        {
            // A true falg or a null body counts as failure and shows the internet error alert. The
            // dialog is dismissed after the try in all cases.
            if (!falg && resposce != null)
            {
                JsonParsing jsonObject=new JsonParsing(resposce);
                listRadio=jsonObject.getRadioData();
                setRecycleView(listRadio);
            } else
            {
                utility.SweetAlertInternetError(getActivity(), 1);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        if (progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onClickView(int pos)
    {
        RadioActivity fca = (RadioActivity) getActivity();
        // pos indexes listRadio, the list the adapter was built from. The host must be
        // RadioActivity, or the cast throws.
        fca.switchFragmentToAdd(PodcastSub.newInstance(radioManager,listRadio.get(pos).radioURL));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View rootviews = inflater.inflate(R.layout.podcast_list, container, false);

        mRecyclerView = (RecyclerView) rootviews.findViewById(R.id.rvNumbers);

        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        // No request is made offline, so the dialog never appears and the grid stays empty.
        boolean net = utility.checkInternetConnection();
        if (net)
        {
            fatchdata();
        } else {
            utility.SweetAlertInternetError(getActivity(), 1);
        }
        return rootviews;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestVolleyData != null) requestVolleyData.cancel();
        if (progressBar != null) progressBar.dismiss();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshRecycleView()
    {
        if (mRecyclerView!=null && mRecyclerView.getAdapter()!=null)
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setmRecyclerViewPading()
    {
        float scale = getResources().getDisplayMetrics().density;
        // Converts 61 dp to pixels with rounding: density 2.0 gives 122.5, cast to 122.
        // onCreateView must have run first so that mRecyclerView is set.
        int dpAsPixels = (int) (61*scale + 0.5f);
        mRecyclerView.setPadding(0,0,0,dpAsPixels);
    }


}
