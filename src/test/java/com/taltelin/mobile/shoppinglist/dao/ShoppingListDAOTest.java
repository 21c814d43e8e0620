/*
 * Checks the shopping-list DAO against the application's content provider and database under
 * Robolectric. Each test builds a fresh DAO over the test context, writes lists through it, and
 * reads them back through its filters. A new database already holds one list, so counts are taken
 * relative to it, and the regulars list stays out of ordinary queries. The last two tests go below
 * the DAO to the provider through the content resolver: one for a path the schema doesn't know,
 * one for a batch that must be applied all or nothing.
 */
package com.taltelin.mobile.shoppinglist.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping lists kept on the device: written and read through the DAO, the application's content
 * provider (as the manifest declares it) and its database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingListDAOTest {

    private ShoppingListDAO dao;
    private ContentResolver contentResolver;

    /**
     * Runs before every test, so each test gets its own DAO and resolver over the application
     * Robolectric created for it.
     */
    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = TestTaltelinContextFactory.createTaltelinContext(application);
        dao = new ShoppingListDAO(taltelinContext);
        contentResolver = application.getContentResolver();
    }

    /**
     * Sets only the second filter argument, the list id, and leaves the third and fourth null so
     * they don't narrow the match. The third and fourth are the active and default flags, as the
     * filter test below uses them.
     */
    private static ShoppingListDAO.FilterCriteria byListId(String shoppingListId) {
        return new ShoppingListDAO.FilterCriteria(null, shoppingListId, null, null, false);
    }

    @Test
    public void aNewDatabaseHoldsOneUnnamedList() {
        // The empty filter returns every ordinary list. On a new database that is the single list
        // it starts with, which has the default name and a positive row id.
        List<ShoppingList> lists = dao.findBy(ShoppingListDAO.FilterCriteria.Companion.getEMPTY());

        assertEquals(1, lists.size());
        assertEquals(ShoppingList.DEFAULT_NAME, lists.get(0).getName());
        assertTrue(lists.get(0).getRowId() > 0);
    }

    @Test
    public void aCreatedListIsReadBackAndCanBeRenamedAndDeleted() {
        ShoppingList list = new ShoppingList("remote-1", "Weekend");
        list.setItemCount(3);
        list.setActiveList(true);

        // create returns the stored list, and a lookup by the id "remote-1" must find the same row
        // id.
        ShoppingList created = dao.create(list);

        assertNotNull(created);
        assertEquals("Weekend", created.getName());
        assertEquals(3, created.getItemCount());
        assertTrue(created.getActiveList());
        assertEquals(created.getRowId(), dao.findOne(byListId("remote-1")).getRowId());

        created.setName("Party");
        dao.update(created);
        assertEquals("Party", dao.findOne(byListId("remote-1")).getName());

        dao.delete(created);
        assertNull(dao.findOne(byListId("remote-1")));
        // After the delete only the starting list is left, so the count is back to one.
        assertEquals(1, dao.findBy(ShoppingListDAO.FilterCriteria.Companion.getEMPTY()).size());
    }

    @Test
    public void theRegularsListIsOnlyFoundWhenAskedFor() {
        // A list with this name is the regulars list: findRegulars returns it, but neither an id
        // lookup nor the empty filter yields it.
        dao.create(new ShoppingList("regulars-1", "My_Regulars_List"));

        assertEquals("regulars-1", dao.findRegulars().getShoppingListId());
        assertNull(dao.findOne(byListId("regulars-1")));
        for (ShoppingList list : dao.findBy(ShoppingListDAO.FilterCriteria.Companion.getEMPTY())) {
            assertFalse("My_Regulars_List".equals(list.getName()));
        }
    }

    @Test
    public void activeAndDefaultFiltersSelectTheMatchingLists() {
        ShoppingList active = new ShoppingList("a", "Active");
        active.setActiveList(true);
        dao.create(active);
        ShoppingList other = new ShoppingList("b", "Other");
        other.setDefaultList(true);
        dao.create(other);

        // A third argument of true asks for the active list and picks "a"; a fourth argument of
        // true asks for the default list and picks "b".
        assertEquals("a", dao.findOne(
                new ShoppingListDAO.FilterCriteria(null, null, true, null, false)).getShoppingListId());
        assertEquals("b", dao.findOne(
                new ShoppingListDAO.FilterCriteria(null, null, null, true, false)).getShoppingListId());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPathNoSchemaRegistersIsRefused() {
        // The resolver hands the query to the provider, which throws for a path its schema doesn't
        // register.
        contentResolver.query(ApplicationContentProvider.buildUri("nosuchtable"), null, null, null, null);
    }

    @Test
    public void aFailingBatchWritesNothing() {
        Uri lists = ShoppingListSQLSchema.Companion.buildUriForShoppingLists();
        ContentValues values = new ContentValues();
        values.put(ShoppingListSQLSchema.Companion.getSHOPPING_LIST_ID(), "batch-1");
        values.put(ShoppingListSQLSchema.Companion.getSHOPPING_LIST_NAME(), "Batch");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(lists).withValues(values).build());
        // No list has the id "none", so the delete matches zero rows and its expected count of one
        // fails. The resolver then throws OperationApplicationException, after the insert before
        // it has already run.
        operations.add(ContentProviderOperation.newDelete(lists)
                .withSelection("shoppinglistId = ?", new String[] {"none"})
                .withExpectedCount(1)
                .build());

        try {
            contentResolver.applyBatch(ApplicationContentProvider.getAuthority(), operations);
            fail("the second operation's expected count is not met");
        } catch (OperationApplicationException expected) {
            // the batch is refused as a whole
        } catch (android.os.RemoteException e) {
            // applyBatch declares RemoteException, so it is rethrown as an assertion error and
            // fails the test.
            throw new AssertionError(e);
        }

        // The insert that ran before the failed delete must have been undone with it, so "batch-1"
        // is absent.
        assertNull(dao.findOne(byListId("batch-1")));
    }
}
