package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    @BindString(R.string.home_no_predictive_results)
    String noResultsText;
    @BindString(R.string.home_query_less_than_three_characters)
    String queryLessThanThreeText;
    @BindView(R.id.predictive_search_no_results)
    TextView predictiveTextNoResults;

    public EmptyViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * True shows the no-results message; false shows the too-short-query message.
     */
    public void setEmptyText(boolean searchStringIsLongEnough) {

        String emptyText = searchStringIsLongEnough ? noResultsText : queryLessThanThreeText;
        predictiveTextNoResults.setText(emptyText);
    }
}
