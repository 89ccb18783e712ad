/*
 * Fetches a list of items from a URL carried in the fragment arguments, shows them as a two-column
 * grid, and opens a HindiSubStory for the tapped item. newInstance puts the URL in the arguments.
 * onCreateView builds the Utility and progress dialog, then calls fatchdata only if a connection
 * is present. fatchdata strips and Base64-decodes the URL and starts a RequestData with this
 * fragment as its CallbackVolley. The result comes back through getResponce, which parses it into
 * listRadio, binds it to the adapter and closes the dialog, so a tapped position in onClickView
 * indexes that same list.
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
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.HindiStoryAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import java.util.ArrayList;

public class HindiStory extends Fragment implements CallbackVolley, MyOnClickListener {

    private Utility utility;
    private Dialog progressBar;
    private RequestData requestVolleyData;
    private ArrayList<RadioModel> listRadio;
    private RecyclerView mRecyclerView;
    /**
     * Static, so each newInstance call replaces the manager seen by every instance of this class.
     */
    private static RadioManager radioManager;


    /**
     * Shows the dialog only if it is not already showing, and cancels any earlier request under
     * the same tag before making a new one. Any exception, such as a missing "URL" argument or
     * input that Base64.decode rejects, is caught here.
     */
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
             // Example: an argument "ab-cd" becomes "abcd" before decoding, and the decoded bytes
             // are turned into a String with the platform default charset.
             url=new String(Base64.decode(url.getBytes(),Base64.DEFAULT));
            requestVolleyData = new RequestData(HindiStory.this, "STATE_DASHBOARD_PAGE_RADIO",url);
            requestVolleyData.getNetworkData();

        } catch (Exception e)
        {
           e.getMessage();
        }
    }

    public static HindiStory newInstance(RadioManager manager, String url) {

        radioManager=manager;
        HindiStory fragment = new HindiStory();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void setRecycleView(ArrayList<RadioModel> ab)
    {
        HindiStoryAdapter adb=new HindiStoryAdapter(getActivity(),ab,utility,this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));
        mRecyclerView.setAdapter(adb);
    }

    /**
     * A true falg or a null body both count as failure and show the internet error alert instead
     * of building the grid.
     */
    @Override
    public void getResponce(String resposce, boolean falg, String erroMessage) {
        try
        {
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
        // Sits outside the try, so the dialog closes even when parsing or building the grid
        // throws.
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
        // Needs the host activity to be RadioActivity, otherwise the cast throws.
        fca.switchFragmentToAdd(HindiSubStory.newInstance(listRadio.get(pos).radioURL));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View rootviews = inflater.inflate(R.layout.podcast_list, container, false);

        mRecyclerView = (RecyclerView) rootviews.findViewById(R.id.rvNumbers);
        utility = new Utility(getActivity());
        progressBar = utility.getProgressDialog();
        // When offline, no request is made and the dialog is never shown, so the grid stays empty
        // behind the alert.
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
        // Re-read on every resume with false as the default. When it is set, all bound rows are
        // redrawn, and this is skipped before the adapter exists.
        boolean namber = SharedPreferenceUtils.getInstance(getActivity()).getBoolanValue("PAID", false);
        if (namber && mRecyclerView!=null && mRecyclerView.getAdapter()!=null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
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
        // Converts 61 dp to pixels with rounding: at density 2.0, 61*2.0+0.5 = 122.5, cast to 122;
        // at 1.5 it gives 92. Only the bottom edge is padded, and mRecyclerView must already be
        // set by onCreateView.
        int dpAsPixels = (int) (61*scale + 0.5f);
        mRecyclerView.setPadding(0,0,0,dpAsPixels);
    }

}
