/*
 * Binds a list of SecondaryTab items into rows that each show an optional icon, a label and an end
 * marker, and keeps one row drawn with the pressed background. A click on a row passes its tab to
 * the Listener, either as a button click or as a selection depending on isButton(). It then stores
 * that tab in mSelected and rebinds every row, so only the clicked tab stays pressed. Before any
 * click, the first row is drawn pressed only if it is a button. Clicks do nothing while the
 * listener is null.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Model.SecondaryTab;
import com.app.artistradio.R;

import java.util.List;

public class SecondarySearchAdapter extends
        RecyclerView.Adapter<SecondarySearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held as passed in, not copied, so changes the caller makes show up only after the adapter is
     * notified.
     */
    private List<SecondaryTab> mSecondaryTabList;
    private Listener mListener;
    /**
     * The tab clicked last, or null before the first handled click; onBindViewHolder compares it
     * by reference, so an equal but distinct object is not highlighted.
     */
    private SecondaryTab mSelected;

    public SecondarySearchAdapter(Context context,
                               List<SecondaryTab> secondaryTabList,
                               Listener secTabListener) {
        mContext = context;
        mSecondaryTabList = secondaryTabList;
        mListener = secTabListener;
    }

    @NonNull
    @Override
    public SecondarySearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecondarySearchAdapter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.secondary_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        SecondaryTab secTab = mSecondaryTabList.get(position);
        // -1 marks a tab with no icon; any other value is passed to setImageResource as a drawable
        // resource ID.
        if(secTab.getImageDrawable() == -1) {
            holder.tabIcon.setVisibility(View.GONE);
        }
        else {
            holder.tabIcon.setVisibility(View.VISIBLE);
            holder.tabIcon.setImageResource(secTab.getImageDrawable());
        }
        holder.tabLabel.setText(secTab.getName());
        // The tab rides on the view's tag so tabClickListener can tell which tab was tapped
        // without holding a position.
        holder.mainLayout.setTag(secTab);
        holder.mainLayout.setOnClickListener(new tabClickListener());
        // The end view appears only on the last row, e.g. position 3 of 4 tabs; both branches set
        // visibility because recycled holders keep the earlier state.
        if(position == mSecondaryTabList.size()-1) {
            holder.endView.setVisibility(View.VISIBLE);
        } else {
            holder.endView.setVisibility(View.GONE);
        }

        // Default highlight before any selection: row 0 is pressed only when it is a button, and
        // every other row is reset to the normal background.
        if(mSelected == null && position == 0 && secTab.isButton()) {
            holder.mainLayout.setBackgroundResource(R.drawable.bg_secondary_tab_pressed);
        }
        else {
            holder.mainLayout.setBackgroundResource(R.drawable.bg_secondary_tab);
        }
        // Once a tab is selected, this overrides the default choice above, so only the row whose
        // tab is that same object is pressed.
        if(mSelected != null) {
            if(mSelected == secTab) {
                holder.mainLayout.setBackgroundResource(R.drawable.bg_secondary_tab_pressed);
            }
            else {
                holder.mainLayout.setBackgroundResource(R.drawable.bg_secondary_tab);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSecondaryTabList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tabLabel;
        final ImageView tabIcon;
        final View endView;
        final View mainLayout;

        ViewHolder(View view) {
            super(view);
            tabLabel = view.findViewById(R.id.secondary_tab_tv);
            tabIcon = view.findViewById(R.id.secondary_tab_iv);
            endView = view.findViewById(R.id.secondary_tab_view_end);
            mainLayout = view.findViewById(R.id.secondary_tab_ll_main);
        }
    }

    class tabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Relies on the tag set in onBindViewHolder being a SecondaryTab.
                SecondaryTab secTab = (SecondaryTab) view.getTag();
                if(secTab.isButton()) {
                    mListener.onSecTabButtonClicked(secTab);
                } else {
                    mListener.onSecTabSelected(secTab);
                }
                // Runs after the listener callback; notifyDataSetChanged rebinds all rows, so the
                // previously pressed row returns to the normal background.
                mSelected = secTab;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each handled click calls exactly one of these two methods, chosen by the tab's isButton().
     */
    public interface Listener {
        void onSecTabSelected(SecondaryTab secondaryTab);
        void onSecTabButtonClicked(SecondaryTab secondaryTab);
    }
}
