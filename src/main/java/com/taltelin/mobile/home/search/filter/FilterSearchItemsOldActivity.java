/*
 * Shows the search's departments as a flattened tree and keeps one selected department path. The
 * path comes from saved state after recreation, otherwise from the intent. Each item click
 * replaces it, and onSaveInstanceState keeps it across recreation. The presenter is created here
 * rather than injected, and it only builds the tree, expands it and settles the starting path.
 */
package com.taltelin.mobile.home.search.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.adapter.FilterCategoryAdapter;
import com.taltelin.mobile.home.search.filter.adapter.ItemClickListener;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsOldContract;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.filter.presenter.FilterSearchItemsOldPresenter;
import com.taltelin.mobile.productcatalog.service.Department;

import java.util.ArrayList;

/**
 * The older search filter screen: the departments of the search results as a tree, one of which
 * is chosen; "Done" hands the chosen path back to the search (with the sort and filter it was
 * given, unchanged; relevance when it was given no sort).
 */
public class FilterSearchItemsOldActivity extends AppCompatActivity implements ItemClickListener {

    private final FilterSearchItemsOldContract.Presenter presenter = new FilterSearchItemsOldPresenter();

    private FilterCategoryAdapter adapter;
    private ArrayList<ItemHierarchy> selectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_departments);

        Toolbar toolbar = findViewById(R.id.filter_department_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        ArrayList<Department> departments = intent.getParcelableArrayListExtra("EXTRA_DEPARTMENTS");
        // Saved state wins over the intent, so recreation keeps the path picked since launch
        // rather than the one the screen was started with.
        ArrayList<ItemHierarchy> given = savedInstanceState != null
                ? savedInstanceState.<ItemHierarchy>getParcelableArrayList("EXTRA_DEPARTMENT_FILTER")
                : intent.<ItemHierarchy>getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
        // An empty path is passed as null, so the presenter sees a missing path and an empty one
        // the same way.
        selectedFilter = presenter.getFilterToBeRetained(given == null || given.isEmpty() ? null : given);

        // The All Departments count is the sum of the department counts. For example, departments
        // of 3 and 5 items give 8; with no departments extra the count stays 0.
        int allDepartmentsCount = 0;
        if (departments != null) {
            for (Department department : departments) {
                allDepartmentsCount += department.count;
            }
        }
        // A missing departments extra becomes an empty list, so the tree is still built.
        FilterCategoryCollection tree = presenter.getViewModel(departments == null ? new ArrayList<Department>() : departments,
                intent.getStringExtra("EXTRA_SEARCH_QUERY"), allDepartmentsCount, getString(R.string.all_departments))
                .flatten();
        // The branches on the selected path are expanded before the adapter receives the tree.
        presenter.expandSelectedFilter(tree, selectedFilter);

        RecyclerView list = findViewById(R.id.filter_categories);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the category that matches the selected path so it can mark it.
        adapter = new FilterCategoryAdapter(this, this, tree, tree.getFilterCategoryForHierarchy(selectedFilter));
        list.setAdapter(adapter);

        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", selectedFilter);
                SortItem sort = getIntent().getParcelableExtra("EXTRA_SORT");
                // A missing sort goes back as relevance.
                result.putExtra("EXTRA_SORT", sort == null ? SortItem.getRelevance() : sort);
                // The cast picks the Parcelable overload of putExtra. A missing filter goes back
                // as null.
                result.putExtra("EXTRA_FILTER", (android.os.Parcelable) getIntent().getParcelableExtra("EXTRA_FILTER"));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key as the intent extra, so onCreate reads either source the same
        // way.
        outState.putParcelableArrayList("EXTRA_DEPARTMENT_FILTER", selectedFilter);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(int position) {
        // All Departments has no hierarchy: the search reads an empty list as no department
        ArrayList<ItemHierarchy> hierarchy = adapter.getFilterHierarchyAt(position);
        // A click only replaces the kept path; nothing is returned until Done.
        selectedFilter = hierarchy == null ? new ArrayList<ItemHierarchy>() : hierarchy;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like back, with no result set.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
