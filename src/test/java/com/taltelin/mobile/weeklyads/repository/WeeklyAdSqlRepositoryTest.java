/*
 * Checks the weekly ad SQL repository against rows written through the content resolver: setUp
 * stores five items, and each test reads them back with findItemsForAd or findItemById. Three
 * items share the division, store and ad the tests query, one sits in another store and one in
 * another ad. A result holding more than those three would therefore show the store or ad filter
 * failing. The search text, category and sort strategy passed in decide which of the three come
 * back and in what order.
 */
package com.taltelin.mobile.weeklyads.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.AlphabeticalSortStrategy;
import com.taltelin.mobile.weeklyads.interactor.sort.RelevanceSortStrategy;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdCursorReader;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemCursorReader;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemSQLSchema;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The items of a weekly ad kept on the device: stored through the application's content provider
 * (as the manifest declares it) and read back by the weekly ad SQL repository, per store and ad,
 * searched, filtered by category and sorted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeeklyAdSqlRepositoryTest {

    /**
     * These are the division, store and ad that every query asks for, and only items 1 to 3 carry
     * all three values.
     */
    private static final String DIVISION = "014";
    private static final String STORE = "00512";
    private static final long AD = 7L;

    private TaltelinContext taltelinContext;
    private WeeklyAdSqlRepository repository;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        taltelinContext = TestTaltelinContextFactory.createTaltelinContext(application);
        // The repository reads rows through its two cursor readers. setUp runs before every test,
        // so the stored rows are in place before each query.
        repository = new WeeklyAdSqlRepository(new WeeklyAdCursorReader(), new WeeklyAdItemCursorReader());

        // Relevance scores 40, 90 and 60 for the three matching items give Bananas, Cheddar, Whole
        // Milk from highest to lowest. Item 4 scores 99, so it would head that order if the store
        // filter let it through.
        store(item(1, DIVISION, STORE, AD, "Whole Milk", "One gallon", 10, "Dairy", 40),
                item(2, DIVISION, STORE, AD, "Bananas", "Per pound", 20, "Produce", 90),
                item(3, DIVISION, STORE, AD, "Cheddar", "Made from milk", 10, "Dairy", 60),
                item(4, DIVISION, "00999", AD, "Apples", "Other store", 20, "Produce", 99),
                item(5, DIVISION, STORE, 8L, "Bread", "Other ad", 30, "Bakery", 10));
    }

    private static WeeklyAdItem item(long id, String division, String store, long ad, String title,
            String description, long categoryId, String categoryName, int relevance) {
        // Only the id, place, text, category and relevance vary. The price, flags and both epoch
        // dates are the same for every item, and the single UPC is the id appended to a fixed
        // prefix, so item 1 gets 00011110001.
        return new WeeklyAdItem(id, division, store, ad, title, description, categoryId, categoryName,
                null, null, "$1.99", null, true, false, relevance, new Date(0), new Date(0),
                Arrays.asList("0001111000" + id));
    }

    private void store(WeeklyAdItem... items) {
        List<ContentValues> values = new ArrayList<>();
        for (WeeklyAdItem item : items) {
            // The schema turns each item into its row's column values, and all rows then go to the
            // provider in a single bulkInsert call.
            values.add(WeeklyAdItemSQLSchema.convertToContentValues(item));
        }
        taltelinContext.getApplicationContext().getContentResolver().bulkInsert(
                WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), values.toArray(new ContentValues[0]));
    }

    private static List<String> titles(List<WeeklyAdItemWrapper> items) {
        List<String> titles = new ArrayList<>();
        for (WeeklyAdItemWrapper item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void theItemsOfOneAdOfOneStoreComeBackInTitleOrder() {
        // A category of -1 leaves all three items of the ad in the result, where category 20
        // narrows it. AlphabeticalSortStrategy(true) orders the titles from A to Z.
        List<WeeklyAdItemWrapper> items = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, -1, null, new AlphabeticalSortStrategy(true));

        assertEquals(Arrays.asList("Bananas", "Cheddar", "Whole Milk"), titles(items));
        assertEquals("One gallon", items.get(2).getItemDescription());
        // The UPC list survives the round trip: Whole Milk is item 1, so its one UPC is the prefix
        // followed by 1.
        assertEquals(Arrays.asList("00011110001"), items.get(2).getUpcs());
    }

    @Test
    public void aSearchMatchesTitlesAndDescriptions() {
        List<WeeklyAdItemWrapper> items = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, -1, "milk", new AlphabeticalSortStrategy(true));

        // Whole Milk matches on its title and Cheddar only on its description "Made from milk".
        // The match therefore ignores case and covers both columns.
        assertEquals(Arrays.asList("Cheddar", "Whole Milk"), titles(items));
    }

    @Test
    public void aCategoryNarrowsTheItems() {
        List<WeeklyAdItemWrapper> items = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, 20, null, new AlphabeticalSortStrategy(true));

        // Category 20 holds Bananas in this store and Apples in the other store, so only Bananas
        // comes back.
        assertEquals(Arrays.asList("Bananas"), titles(items));
    }

    @Test
    public void relevanceSortsByScore() {
        List<WeeklyAdItemWrapper> descending = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, -1, null, new RelevanceSortStrategy(false));
        List<WeeklyAdItemWrapper> ascending = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, -1, null, new RelevanceSortStrategy(true));

        // With false the highest score comes first (90, 60, 40), and true gives the reverse order.
        assertEquals(Arrays.asList("Bananas", "Cheddar", "Whole Milk"), titles(descending));
        assertEquals(Arrays.asList("Whole Milk", "Cheddar", "Bananas"), titles(ascending));
    }

    @Test
    public void percentSignsAreDroppedFromASearch() {
        List<WeeklyAdItemWrapper> items = repository.findItemsForAd(taltelinContext, null, DIVISION, STORE,
                AD, -1, "%", new AlphabeticalSortStrategy(true));

        // Once the percent sign is dropped, the search has nothing left to narrow by, and all
        // three items of the ad match.
        assertEquals(3, items.size());
    }

    @Test
    public void anItemIsFoundByItsId() {
        WeeklyAdItem item = repository.findItemById(taltelinContext, 3);

        assertNotNull(item);
        assertEquals("Cheddar", item.getTitle());
        assertEquals(10, item.getCategoryId());
        // An id with no stored row gives null.
        assertNull(repository.findItemById(taltelinContext, 42));
    }
}
