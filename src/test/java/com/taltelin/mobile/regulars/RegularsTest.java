package com.taltelin.mobile.regulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.regulars.activities.RegularsActivity;
import com.taltelin.mobile.shoppinglist.ListsFixture;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import local.backend.LocalBackend;
import local.backend.ShoppingLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Regulars (buy again): the customer's regulars list, kept by the backend's shopping list service,
 * synced when the app starts and shown with its products on the regulars screen, which the list
 * of lists opens; a regulars list removed on another device is dropped and made afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularsTest {

    private static final String REGULARS = "My_Regulars_List";

    private LocalBackend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        Screens.freshProcess();
        Screens.startProviders();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
        ListsFixture.letGo();
    }

    @Test
    public void theListOfListsOpensTheRegularsWithTheCustomersRegularProducts() throws Exception {
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();

        Activity list = open(ShoppingListActivity.class, ListsFixture.listsFromHome(opened));
        list.findViewById(R.id.txt_currentlist).performClick();
        Activity lists = open(ListOfShoppingListsActivity.class, shadowOf(list).getNextStartedActivity());
        lists.findViewById(R.id.view_regulars).performClick();
        Intent regulars = shadowOf(lists).getNextStartedActivity();
        assertEquals(RegularsActivity.class.getName(), regulars.getComponent().getClassName());

        List<String> texts = ListsFixture.waitForRow(open(RegularsActivity.class, regulars),
                R.id.build_collection_recyclerView, "Large White Eggs - 12 ct");
        assertTrue(texts.toString(), texts.contains("Sandwich Bread - 20 oz"));
    }

    @Test
    public void aRegularsListRemovedOnAnotherDeviceIsDroppedAndTheServiceMakesANewOne() throws Exception {
        Screens.signIn(backend);
        ListsFixture.shopAtRiverside();
        ListsFixture.startAndSync();
        ShoppingLists.ShoppingList removed = backend.shoppingLists.listNamed(Screens.EMAIL, REGULARS);
        backend.shoppingLists.removeList(Screens.EMAIL, removed);

        Activity regulars = open(RegularsActivity.class,
                RegularsActivity.buildIntentForRegulars(RuntimeEnvironment.getApplication(), false));

        // its sync is told the list is gone: the app drops it and asks for the lists again
        ShoppingListDAO lists = new ShoppingListDAO(((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext());
        ShoppingLists.ShoppingList made = null;
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            Screens.idle();
            made = backend.shoppingLists.listNamed(Screens.EMAIL, REGULARS);
            ShoppingList kept = lists.findRegulars();
            if (made != null && kept != null && made.id.equals(kept.getShoppingListId())) {
                break;
            }
        }
        assertNotEquals(removed.id, made.id);
        assertEquals(made.id, lists.findRegulars().getShoppingListId());
        assertFalse(ListsFixture.rows(regulars, R.id.build_collection_recyclerView).contains("Large White Eggs - 12 ct"));
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Screens.idle();
        return controller.get();
    }
}
