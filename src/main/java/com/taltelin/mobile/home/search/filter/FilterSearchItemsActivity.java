/*
 * Edits a search's sort, department path and sale-only switch for the screen that started it. The
 * current choices are read from intent extras and returned as an activity result. The presenter,
 * made by an injected factory, holds the state. Listeners on the spinner, checkbox and department
 * row push each change into it, and the presenter drives the views back through the three View
 * methods. The department path is picked on DepartmentsFilterActivity, and that screen's result
 * replaces it.
 */
package com.taltelin.mobile.home.search.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsContract;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.filter.presenter.FilterSearchItemsPresenter;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.Nutrition;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The search results' filter screen: the sort order, the department (chosen on the departments
 * screen) and the sale-items-only switch; "Apply" hands them back to the search, "Reset" clears
 * them.
 */
public class FilterSearchItemsActivity extends AbstractFragmentActivity implements FilterSearchItemsContract.View {

    /**
     * Matched in onActivityResult to tell the departments screen's answer apart from any other
     * result.
     */
    private static final int REQUEST_CODE_DEPARTMENTS = 2;

    /**
     * Used once in onCreate to build the presenter from the intent's extras.
     */
    @Inject
    FilterSearchItemsPresenter.Factory presenterFactory;

    private FilterSearchItemsContract.Presenter presenter;
    private Spinner sortSpinner;
    private TextView departmentText;
    private CheckBox megaEventItems;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search_items);

        Toolbar toolbar = findViewById(R.id.filter_app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        header = findViewById(R.id.filter_search_items_header);
        departmentText = findViewById(R.id.filter_search_items_department);
        megaEventItems = findViewById(R.id.filter_search_items_mega_event);
        sortSpinner = findViewById(R.id.sortList);

        Intent intent = getIntent();
        ArrayList<Department> departments = intent.getParcelableArrayListExtra("EXTRA_DEPARTMENTS");
        ArrayList<Brand> brands = intent.getParcelableArrayListExtra("EXTRA_AVAILABLE_BRANDS");
        ArrayList<Nutrition> nutritions = intent.getParcelableArrayListExtra("EXTRA_AVAILABLE_NUTRITIONS");
        SearchFilter filter = intent.getParcelableExtra("EXTRA_FILTER");
        // A missing filter extra falls back to SearchFilter.getDefault(), so the presenter is
        // always given a filter.
        presenter = presenterFactory.get(getString(R.string.filter), intent.getStringExtra("EXTRA_SEARCH_QUERY"),
                departments, brands, nutritions, filter == null ? SearchFilter.getDefault() : filter);

        ArrayList<ItemHierarchy> departmentFilter = intent.getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
        // A null or empty department path is ignored, leaving whatever the presenter starts with.
        if (departmentFilter != null && !departmentFilter.isEmpty()) {
            presenter.setDepartmentFilter(departmentFilter);
        }
        SortItem sortItem = intent.getParcelableExtra("EXTRA_SORT");
        // The sort extra is passed on as read, whether or not it was present.
        presenter.setSelectedSort(sortItem);

        // The spinner labels follow the order of SortItem.getAll().
        List<String> sortNames = new ArrayList<>();
        for (SortItem item : SortItem.getAll()) {
            sortNames.add(item.getDisplayName());
        }
        sortSpinner.setAdapter(new SortDropDownAdapter<String>(this, sortNames));
        // The sort item's id is used as a spinner position, and onItemSelected maps a position
        // back with SortItem.getBy. Both rely on ids matching the order of getAll(). For example,
        // an item with id 2 selects the third label.
        sortSpinner.setSelection(presenter.getSortItem().getId());
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.setSelectedSort(SortItem.getBy(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The sort stays as it was.
            }
        });

        departmentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDepartments();
            }
        });
        // setChecked in setFilterState also fires this listener when the state changes, so showing
        // a filter writes the same value back into the presenter.
        megaEventItems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setMegaEventItemsInFilter(isChecked);
            }
        });
        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        // Reset changes no view directly; updating the screen is left to the presenter.
        findViewById(R.id.filter_search_items_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshViewAndPostAnalytics();
            }
        });

        // Attached last, after every field that the View methods use has been found. Any View call
        // the presenter makes on attach therefore finds those fields set.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Mirrors attachView at the end of onCreate and runs before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Hands the departments screen the search's departments, the root path of all departments and
     * the current path. Its answer comes back in onActivityResult under EXTRA_DEPARTMENT_FILTER.
     */
    private void openDepartments() {
        Intent intent = new Intent(this, DepartmentsFilterActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENTS", presenter.getAvailableDepartments());
        intent.putParcelableArrayListExtra("EXTRA_ROOT_DEPARTMENT_FILTER", presenter.getAllDepartmentsItemHierarchy());
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", presenter.getDepartmentFilter());
        startActivityForResult(intent, REQUEST_CODE_DEPARTMENTS);
    }

    /**
     * Returns the three choices under the same keys that onCreate reads. The caller can start this
     * screen again with them and get the same state back.
     */
    private void applyFilter() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", presenter.getDepartmentFilter());
        result.putExtra("EXTRA_SORT", presenter.getSortItem());
        result.putExtra("EXTRA_FILTER", presenter.getFilter());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data and a non-empty path changes anything. Backing out of the
        // departments screen, or returning an empty path, keeps the current department and its
        // text.
        if (requestCode == REQUEST_CODE_DEPARTMENTS && resultCode == RESULT_OK && data != null) {
            ArrayList<ItemHierarchy> departmentFilter = data.getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
            if (departmentFilter != null && !departmentFilter.isEmpty()) {
                presenter.setDepartmentFilter(departmentFilter);
                // The presenter is updated first, so the text and switch shown are read back from
                // it.
                setFilterState(presenter.getFilter(), presenter.getDepartmentFilterText());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back. No result is set, so the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // FilterSearchItemsContract.View

    @Override
    public void setFilterState(SearchFilter searchFilter, String departmentFilterText) {
        departmentText.setText(departmentFilterText);
        // A null filter shows the switch off.
        megaEventItems.setChecked(searchFilter != null && searchFilter.isOnlyMegaEventItems());
    }

    @Override
    public void setSelectedSortItem(int sortItemId) {
        // Expects a sort id, which is used as a spinner position just as in onCreate.
        sortSpinner.setSelection(sortItemId);
    }

    @Override
    public void setHeaderContentDescription(String contentDescription) {
        // Sets the description that accessibility services read for the header.
        header.setContentDescription(contentDescription);
    }
}
