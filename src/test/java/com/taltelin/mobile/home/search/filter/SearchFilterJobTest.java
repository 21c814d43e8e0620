/*
 * Drives the search filter screen from the intent the search results build. It picks the second
 * sort and opens the departments screen from the department row. There it ticks Dairy and finishes
 * that screen, then hands its result back to the filter screen, finishes the filter screen too,
 * and reads the sort and department filter from the filter screen's result intent. Robolectric
 * only records the request to start the departments screen, so the test builds that screen itself
 * from the requested intent. The main looper is idled after each step whose effect is posted
 * rather than run at once.
 */
package com.taltelin.mobile.home.search.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.service.Commodity;
import com.taltelin.mobile.productcatalog.service.Department;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Filtering search results under the app's own graph: the filter screen that the search results
 * open, its sort, and the department filter screen it opens in turn; the choices come back to
 * the results as the screens' results.
 */
// a tall screen, so every row is laid out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SearchFilterJobTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /** The intent that the search results build for their filter screen. */
    private Intent filterIntent() {
        // Two departments of one commodity each; only Dairy is looked for later, by its row label.
        ArrayList<Department> departments = new ArrayList<>(Arrays.asList(
                new Department("Dairy", "01", 3, Collections.singletonList(
                        new Commodity(3, "Milk", "0101", Collections.emptyList()))),
                new Department("Bakery", "02", 2, Collections.singletonList(
                        new Commodity(2, "Bread", "0201", Collections.emptyList())))));
        Intent intent = new Intent(application, FilterSearchItemsActivity.class);
        // The keys are plain strings here, so they must match the ones the filter screen reads;
        // brands, nutritions and the starting department filter are empty, and the sort starts at
        // relevance.
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENTS", departments);
        intent.putParcelableArrayListExtra("EXTRA_AVAILABLE_BRANDS", new ArrayList<>());
        intent.putParcelableArrayListExtra("EXTRA_AVAILABLE_NUTRITIONS", new ArrayList<>());
        intent.putExtra("EXTRA_SEARCH_QUERY", "milk");
        intent.putParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER", new ArrayList<ItemHierarchy>());
        intent.putExtra("EXTRA_SORT", SortItem.getRelevance());
        return intent;
    }

    @Test
    public void theSortAndDepartmentChosenComeBackToTheResults() {
        ActivityController<FilterSearchItemsActivity> controller =
                Robolectric.buildActivity(FilterSearchItemsActivity.class, filterIntent()).setup();
        FilterSearchItemsActivity filter = controller.get();
        // setup() runs create through resume, and idling the main looper then runs whatever those
        // steps posted before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        // the sort: the second of the menu
        Spinner sorts = filter.findViewById(R.id.sortList);
        // Position 1 is the menu's second entry; the selection listener is reached through the
        // looper, hence the idle, and the choice is later compared with SortItem.getBy(1).
        sorts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // the departments: their own screen, opened from the department row
        filter.findViewById(R.id.filter_search_items_department).performClick();
        // Clicking the row only records the start request on the filter's shadow, so its target is
        // checked and the departments screen is built from that same intent, extras included.
        ShadowActivity.IntentForResult departmentsRequest = shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(DepartmentsFilterActivity.class.getName(),
                departmentsRequest.intent.getComponent().getClassName());
        Activity departments = Robolectric.buildActivity(DepartmentsFilterActivity.class,
                departmentsRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = departments.findViewById(R.id.filter_categories);
        // -1 marks not found; only laid-out children are visited, which is why the screen is
        // configured tall, and if two rows read Dairy the later one wins.
        int dairy = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.labelTextView);
            if ("Dairy".equals(label.getText().toString())) {
                dairy = i;
            }
        }
        assertTrue("the departments screen lists the results' departments", dairy >= 0);
        rows.getChildAt(dairy).findViewById(R.id.filter_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        departments.findViewById(R.id.done_button).performClick();
        assertTrue(departments.isFinishing());
        Intent chosen = shadowOf(departments).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(departments).getResultCode());

        // Delivers the departments screen's result as the answer to that recorded request, so the
        // request code matches; the department row then shows the chosen name.
        shadowOf(filter).receiveResult(departmentsRequest.intent, Activity.RESULT_OK, chosen);
        assertEquals("Dairy", ((TextView) filter.findViewById(R.id.filter_search_items_department)).getText().toString());

        filter.findViewById(R.id.done_button).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        // The sort menu's index 1 must equal the item getBy(1) builds.
        assertEquals(SortItem.getBy(1), result.getParcelableExtra("EXTRA_SORT"));
        ArrayList<ItemHierarchy> departmentFilter = result.getParcelableArrayListExtra("EXTRA_DEPARTMENT_FILTER");
        // Only the last entry of the returned department filter is checked.
        assertEquals("Dairy", departmentFilter.get(departmentFilter.size() - 1).getDisplayName());
    }
}
