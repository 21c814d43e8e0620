package com.taltelin.mobile.moreinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.moreinfo.domain.FaqListTopic;

import java.util.List;

/**
 * RecyclerView adapter for the FAQ list view.
 * 
 */
public class FaqListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Interface between the FAQ recycler view and underlying activity.
     * 
     */
    interface AdapterHost {

        /**
         * called when user selects faq.
         * 
         * @param faqSelected
         */
        void selectFaq(int faqSelected);

    }

    /**
     * The data source for this adapter, which provides the FAQ topics to display.
     */
    private final List<FaqListTopic> data;

    /**
     * Used to determine visibility of topics.
     */
    private final TaltelinContext taltelinContext;

    /**
     * The object that hosts the adapter.
     */
    private AdapterHost adapterHost;

    /**
     * Creates a new instance with the specified source.
     * 
     * @param data
     *            A list of FAQ topics; must not be null
     * @param taltelinContext
     *            The {@code TaltelinContext}
     * @param hostActivity
     *            The host of this adapter, which must implement
     *            {@link AdapterHost}; must not be null.
     */
    FaqListAdapter(List<FaqListTopic> data, TaltelinContext taltelinContext,
            AdapterHost hostActivity) {
        this.data = data;
        this.taltelinContext = taltelinContext;

        adapterHost = hostActivity;
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within
     * the RecyclerView.
     */
    class FaqListViewHolder extends RecyclerView.ViewHolder {

        /**
         * The text view that holds the FAQ topic.
         */
        public TextView faqTopic;

        /**
         * The divider between FAQ list items.
         */
        public View faqDivider;

        /**
         * Create a new view holder for the list item.
         * 
         * @param view
         *            The list item view.
         */
        public FaqListViewHolder(View view) {
            super(view);

            faqTopic = (TextView) view.findViewById(R.id.faq_topic);
            faqDivider = view.findViewById(R.id.faq_divider);

            // Set faq topic on click listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The position is checked against NO_POSITION above before it is used,
                        // because a holder can be clicked while its item is being removed.
                        FaqListTopic topic = data.get(position);

                        // Callback to the adapter host
                        adapterHost.selectFaq(topic.getTitle());
                    }
                    Callback.onClick_EXIT();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made by the caller show up after the adapter
        // is notified.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqListViewHolder faqViewHolder = (FaqListViewHolder) holder;

        FaqListTopic topic = data.get(position);
        // If visibility policy is present, consult it, otherwise use
        // visible to determine whether view is visible or not.
        int isVisible = View.VISIBLE;
        // A topic with no visibility policy is always shown.
        if (topic.getVisibilityPolicy() != null) {
            isVisible = topic.getVisibilityPolicy().getVisibility(taltelinContext);
        }

        // Any result other than VISIBLE, including INVISIBLE, hides the row as GONE so it takes no
        // space.
        if (isVisible == View.VISIBLE) {
            // Visibility is set in both branches because recycled holders may still carry the
            // state of an earlier row.
            faqViewHolder.faqTopic.setVisibility(View.VISIBLE);
            // Only show divider if faq list item is visible
            faqViewHolder.faqDivider.setVisibility(View.VISIBLE);

            faqViewHolder.faqTopic.setText(topic.getTitle());
            // The drawable goes at the start side of the text, which is the right side in
            // right-to-left layouts.
            faqViewHolder.faqTopic.setCompoundDrawablesRelativeWithIntrinsicBounds(topic.getLeftDrawable(), 0, 0, 0);
        } else {
            // Hide faq list item and divider if not visible
            faqViewHolder.faqTopic.setVisibility(View.GONE);
            faqViewHolder.faqDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_list_viewholder, parent, false);
        // Every row uses one view type, so the cast to FaqListViewHolder in onBindViewHolder
        // always holds.
        return new FaqListViewHolder(v);
    }
}
