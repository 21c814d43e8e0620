package com.taltelin.mobile.home.search.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.adapter.FilterCategoryAdapter;
import com.taltelin.mobile.home.search.filter.adapter.ItemClickListener;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;
import com.taltelin.mobile.home.search.filter.presenter.DepartmentsFilterSearchItemsPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * This class governs only the department filter.
 */
public class DepartmentsFilterActivity extends AbstractFragmentActivity
        implements ItemClickListener,
        DepartmentsFilterContract.View {

    /**
     * The intent extra for the departments list that is displayed; "EXTRA_DEPARTMENT_FILTER" and
     * "EXTRA_ROOT_DEPARTMENT_FILTER" are written as literals.
     */
    private static final String EXTRA_DEPARTMENTS = "EXTRA_DEPARTMENTS";

    @BindView(R.id.filter_categories) RecyclerView categoryRecyclerView;
    @BindString(R.string.all_departments) String allDepartments;

    DepartmentsFilterContract.Presenter presenter;
    @Inject DepartmentsFilterSearchItemsPresenter.Factory presenterFactory;
    FilterCategoryAdapter filterCategoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_departments);
        // Binding must happen before anything below touches categoryRecyclerView or
        // allDepartments.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        enableBackButton();

        // Runs before attachView, so the presenter factory has the filter data before the view
        // attaches.
        init(savedInstanceState);

        presenter.attachView(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current selection under the same key init reads, so a recreated activity
        // restores it in place of the intent's starting filters.
        outState.putParcelableArrayList("EXTRA_DEPARTMENT_FILTER", presenter.getFilters());
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the selected department filters to the caller.
     */
    @OnClick(R.id.done_button)
    public void onFilterDoneClick() {
        Intent intent = new Intent();
        // The caller reads the result from the same "EXTRA_DEPARTMENT_FILTER" key that it used to
        // pass the filters in.
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", presenter.getFilters());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void enableBackButton() {
        Toolbar toolbar = findViewById(R.id.filter_department_toolbar);
        setSupportActionBar(toolbar);
        // Assumes the layout contains the filter_department_toolbar toolbar; without it,
        // getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts as back, so it leaves without setting RESULT_OK or returning
        // filters.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init(Bundle savedInstanceState) {
        Intent startingIntent = getIntent();
        ArrayList<ItemHierarchy> filters;
        // Saved state takes precedence over the intent; either source may yield null when its key
        // is absent.
        if (savedInstanceState != null) {
            filters = savedInstanceState
                    .getParcelableArrayList("EXTRA_DEPARTMENT_FILTER");
        } else {
            filters = startingIntent
                    .getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
        }
        ArrayList displayedDepartments = startingIntent
                .getParcelableArrayListExtra(EXTRA_DEPARTMENTS);
        ArrayList rootDepartments = startingIntent
                .getParcelableArrayListExtra("EXTRA_ROOT_DEPARTMENT_FILTER");
        presenter = presenterFactory.get(displayedDepartments, rootDepartments, allDepartments, filters);
    }

    /**
     * Show filter hierarchy with categories and selected filters.
     * @param categoryCollection Filter category collection
     * @param selectedFilter Selected filter category
     */
    @Override
    public void showItems(FilterCategoryCollection categoryCollection, FilterCategory selectedFilter) {
        // Builds a new adapter on every call, which resets the list for each presenter update.
        filterCategoryAdapter = new FilterCategoryAdapter(this, this, categoryCollection, selectedFilter);
        categoryRecyclerView.setAdapter(filterCategoryAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // Passes the item's whole hierarchy rather than just the one category, so the presenter
        // receives its ancestors along with it.
        presenter.setFilters(filterCategoryAdapter.getFilterHierarchyAt(position));
    }
}
