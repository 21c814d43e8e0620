package com.taltelin.mobile.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.List;

/**
 * Adapter showing previous search queries below a header.
 */
public class PreviousSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The search queries.
	 */
	private List<String> previousSearches;

	/**
	 * The listener.
	 */
	private PreviousSearchClickListener listener;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

	/**
	 * Recycler cells with predictive previous searches.
	 *
	 * @param previousSearches An array of previous search queries
	 * @param listener         A search query selection listener
	 */
	public PreviousSearchAdapter(@NonNull Iterable<String> previousSearches,
			@NonNull PreviousSearchClickListener listener) {
		// Copies the Iterable into a new list so later changes to the source do not show in the
		// adapter.
		this.previousSearches = CollectionUtil.newArrayList(previousSearches);
		this.listener = listener;
	}

	/**
	 * Updates items to show in the view.
	 *
	 * @param previousSearches the new list of previous searches.
	 */
	public void setPreviousSearches(List<String> previousSearches) {
		// Unlike the constructor, this keeps the caller's list itself, and does not notify the
		// RecyclerView; the caller must call a notify method to refresh.
		this.previousSearches = previousSearches;
	}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_list_header, parent, false);
            return new HeaderViewHolder(layout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_search_list_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Position 0 always shows the header, even when the list is empty.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
            Context context = headerViewHolder.headerView.getContext();
            headerViewHolder.headerView.setText(context.getString(R.string.home_search_previous_searches_title));
            // The shared header layout has a subheader line that this list never uses, so it is
            // hidden.
            headerViewHolder.subheaderView.setVisibility(View.GONE);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
            // position 0 is the header, so items are offset by one
            String previousSearch = previousSearches.get(position-1);
            itemViewHolder.searchQuery.setText(previousSearch);
            // The listener is reset on every bind because recycled holders would otherwise keep
            // the query of an earlier row.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    listener.onClickPreviousSearchItem(previousSearch);
                    Callback.onClick_EXIT();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1; three searches
        // give 4.
        return previousSearches.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return VIEW_TYPE_HEADER;
            default:
                return VIEW_TYPE_ITEM;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView searchQuery;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            searchQuery = itemView.findViewById(R.id.previous_search_query);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final TextView subheaderView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.headerView);
            subheaderView = itemView.findViewById(R.id.subheaderView);
        }
    }

	/**
	 * Listener for a previous search selection.
	 */
	public interface PreviousSearchClickListener {

		/**
		 * Raised when a previous search item is tapped on a results list.
		 *
		 * @param previousSearch the search query of the tapped list item
		 */
		void onClickPreviousSearchItem(@NonNull String previousSearch);
	}
}
