package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.search.TaltelinSearchView;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.SearchComponentActivity;
import com.taltelin.mobile.loading.LoadingActivity;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The app started by the launcher as a signed-in customer, up to the shopping list syncs its
 * loading screen enqueues, and those syncs run as the job scheduler would run them (Robolectric
 * runs no job and keeps no job's work).
 */
public final class ListsFixture {

    private ListsFixture() {
    }

    /** The signed-in customer shops (picks up) at the backend's store 014/00101 in Millbrook. */
    public static void shopAtRiverside() {
        Address address = new Address();
        address.streetAddress = "100 River Road";
        Store store = new StoreBuilder().setBannerKey("taltelin").setDivisionNumber("014")
                .setStoreNumber("00101").setAddress(address).setVanityName("Riverside Market")
                .setStoreType(Store.Type.BANNER_STORE).build();
        ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext()
                .getComponent(StoreManagerComponent.class).setShoppingContexts(Collections.singletonList(
                        new ShoppingContext(new Date(), "014", "00101", "45202", store, FulfillmentType.ELVETRO)));
    }

    /**
     * Launches the loading screen and runs its bootstrap and general refresh services; once they
     * are done it enqueues the sync of the customer's lists and of the active list, which run here
     * in that order.
     */
    public static void startAndSync() throws ReflectiveOperationException {
        // a fresh process: job intent services keep the job scheduler of the first application
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        // and the shopping list component its first application's
        java.lang.reflect.Field lists = ShoppingListComponentProvider.class.getDeclaredField("INSTANCE");
        lists.setAccessible(true);
        lists.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        runStartedServices(BootstrapFeaturesIntentService.class, ApplicationActionService.class);
        JobScheduler jobs = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("the loading screen enqueues the list sync", jobs.getPendingJob(1001));
        loading.pause().stop().destroy();
        runSync(ShoppingListSyncService.buildSyncMultipleShoppingListsIntent(application, FakeHandler.getInstance()));
        runSync(ShoppingListSyncService.buildSyncActiveShoppingListIntent(application));
    }

    /** The intent the home screen's bottom navigation starts for its Lists item. */
    public static Intent listsFromHome(List<ActivityController<?>> opened) {
        Application application = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(application)).setup();
        opened.add(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        home.get().getWindow().getDecorView().findViewsWithText(found,
                application.getString(R.string.bottom_nav_lists), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /**
     * Adds to the list the product the search finds for {@code term}, as the customer does from the
     * list screen: the add box's search, the result's product page and its Add to List.
     */
    public static void addFromSearch(Activity list, String term, String title, List<ActivityController<?>> opened)
            throws ReflectiveOperationException, InterruptedException {
        list.findViewById(R.id.shoppinglist_search).performClick();
        ActivityController<SearchComponentActivity> search = Robolectric.buildActivity(
                SearchComponentActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        opened.add(search);
        ((TaltelinSearchView) search.get().findViewById(R.id.search_bar)).setQuery(term, true);
        Screens.waitForText(search.get(), title);
        Screens.tap(search.get(), title);
        ActivityController<ProductDetailFragmentActivity> details = Robolectric.buildActivity(
                ProductDetailFragmentActivity.class, shadowOf(search.get()).getNextStartedActivity()).setup();
        opened.add(details);
        String add = RuntimeEnvironment.getApplication().getString(R.string.common_add_to_list);
        Screens.waitForText(details.get(), add);
        Screens.tap(details.get(), add);
        runStartedServices(ShoppingListActionService.class);
    }

    /** The texts of the shopping list screen's items once they show {@code text}. */
    public static List<String> waitForItem(Activity screen, String text) throws InterruptedException {
        return waitForRow(screen, R.id.shopping_list_recycler, text);
    }

    /**
     * The texts of the list's rows once they show {@code text} (10 s at most); the list is laid
     * out on a tall screen of its own (the screens' layouts stack their views).
     */
    public static List<String> waitForRow(Activity screen, int list, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (long end = System.nanoTime() + 10_000_000_000L; !texts.contains(text) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            texts = rows(screen, list);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /** The texts of the list's rows, laid out on a tall screen of its own. */
    public static List<String> rows(Activity screen, int list) {
        RecyclerView items = screen.findViewById(list);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 20000);
        return Screens.texts(items);
    }

    /**
     * Lets go of the process-wide state the lists tests make (the shopping list and cart
     * components, the job intent services' job scheduler), so later tests start as a new process.
     */
    public static void letGo() throws ReflectiveOperationException {
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        java.lang.reflect.Field lists = ShoppingListComponentProvider.class.getDeclaredField("INSTANCE");
        lists.setAccessible(true);
        lists.set(null, null);
        Screens.freshProcess();
    }

    /** Runs the sync work as the job scheduler would. */
    public static void runSync(Intent work) throws ReflectiveOperationException {
        ShoppingListSyncService service = Robolectric.buildService(ShoppingListSyncService.class, work).create().get();
        Method handle = ShoppingListSyncService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, work);
        Screens.idle();
    }

    /** Runs the started services of the given types, in the order they were started; others stay unrun. */
    @SafeVarargs
    public static void runStartedServices(Class<? extends IntentService>... wanted) throws ReflectiveOperationException {
        List<Class<? extends IntentService>> types = Arrays.asList(wanted);
        Application application = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(application).getNextStartedService(); intent != null;
                intent = shadowOf(application).getNextStartedService()) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (types.contains(type)) {
                @SuppressWarnings("unchecked")
                Service service = Robolectric.buildService((Class<? extends Service>) type, intent).create().get();
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            }
            Screens.idle();
        }
    }
}
