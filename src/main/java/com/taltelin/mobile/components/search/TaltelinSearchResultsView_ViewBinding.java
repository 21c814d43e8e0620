package com.taltelin.mobile.components.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class TaltelinSearchResultsView_ViewBinding  implements Unbinder {

    private TaltelinSearchResultsView target;

    @UiThread
    public TaltelinSearchResultsView_ViewBinding(TaltelinSearchResultsView target) {
        this(target, target);
    }

    @UiThread
    public TaltelinSearchResultsView_ViewBinding(TaltelinSearchResultsView target, View source) {
        this.target = target;

        // Each required view must exist in the inflated layout with the given type, otherwise
        // binding fails here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_results_view,
                "field 'recyclerView'", RecyclerView.class);
        target.titleHeading = Utils.findRequiredViewAsType(source, R.id.title_heading,
                "field 'titleHeading'", TextView.class);
        target.subHeading = Utils.findRequiredViewAsType(source, R.id.sub_heading,
                "field 'subHeading'", TextView.class);
        target.filterItems = Utils.findRequiredViewAsType(source, R.id.filterItems,
                "field 'filterItems'", TextView.class);

        // String fields are read once at bind time and do not follow later configuration changes.
        Resources res = source.getContext().getResources();
        target.results = res.getString(R.string.results);
        target.itemsAt = res.getString(R.string.sub_header_during_filter_loading);
        target.resultsBy = res.getString(R.string.results_by);
        target.suggestedSearchHeaderLine1 = res.getString(R.string.home_suggested_search_header_main);
    }


    @CallSuper
    @Override
    public void unbind() {
        TaltelinSearchResultsView target = this.target;
        // A second unbind is an error; target is cleared first so repeated calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are released; the bound strings stay on the target.
        target.recyclerView = null;
        target.titleHeading = null;
        target.subHeading = null;
        target.filterItems = null;
    }

}
