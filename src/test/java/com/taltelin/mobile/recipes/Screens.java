package com.taltelin.mobile.recipes;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.arrive.ArriveEventWrapper;
import com.taltelin.mobile.cart.config.CartComponentProvider;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.productcatalog.dagger.ProductComponentProvider;
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.heroPromotion.service.ws.HeroPromotionWebServiceAdapter;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.loading.LoadingActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;

import butterknife.internal.DebouncingOnClickListener;
import local.backend.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reaching screens as a customer does (the home screen's navigation menu) and reading what they
 * show, for the recipes, purchase history and regulars tests.
 */
public final class Screens {

    public static final String EMAIL = "ann@example.com";
    public static final String PASSWORD = "Secret123!";

    private Screens() {
    }

    /**
     * Starts the app as the launcher does, up to the loading screen's bootstrap service: the
     * bootstrap features are loaded from the backend (the menu and screens read them).
     */
    public static void start() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        assertTrue("the loading screen starts the bootstrap service",
                runStartedServices(BootstrapFeaturesIntentService.class) == 1);
    }

    /**
     * Runs the started services of the given type, each as its worker thread would, and delivers
     * their results (Robolectric runs no started service by itself); other services stay unrun.
     */
    public static int runStartedServices(Class<? extends IntentService> wanted) {
        int ran = 0;
        Application application = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(application).getNextStartedService(); intent != null;
                intent = shadowOf(application).getNextStartedService()) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (wanted.equals(type)) {
                    @SuppressWarnings("unchecked")
                    Service service = Robolectric.buildService((Class<? extends Service>) type, intent).create().get();
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                    ran++;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return ran;
    }

    /** Opens the home screen, taps the menu row titled {@code title} and returns the intent it starts. */
    public static Intent openFromMenu(String title) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView menu = home.findViewById(R.id.recycler_view);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            TextView text = row.findViewById(R.id.navigation_text);
            if (text != null) {
                rows.add(text.getText().toString());
                if (title.contentEquals(text.getText())) {
                    row.performClick();
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    assertTrue("the row starts a screen", started != null);
                    return started;
                }
            }
        }
        fail("no menu row " + title + " in " + rows);
        return null;
    }

    /**
     * Each test is a fresh process (Robolectric gives it a new application, but the JVM keeps the
     * statics of earlier tests): the loading screen has not run yet, and the components that the
     * older screens keep for the process (network, onboarding, cart, purchase history, the product
     * rows' component, whose presenters read an earlier test's user and features, the store locator and
     * its service adapter and the hero promotions' adapter, which hold an earlier test's backend
     * address; the arrival SDK's wrapper and its REST interface, which hold an earlier test's
     * application, token and platform address) are not built yet, and no click is being
     * debounced (the bound views' listeners ignore clicks until a posted runnable allows them
     * again, which a test that ends first never runs), and no screen takes service events or
     * holds the snackbar queue (an earlier test's snackbar, never dismissed, kept a new one from
     * showing).
     */
    public static void freshProcess() {
        try {
            reset(LoadingActivity.class, null, "mLoadingDone", false);
            reset(NetworkComponentProvider.class, NetworkComponentProvider.INSTANCE, "component", null);
            reset(OnboardingDIProvider.class, OnboardingDIProvider.getInstance(), "component", null);
            reset(CartComponentProvider.class, CartComponentProvider.INSTANCE, "cartComponent", null);
            reset(PurchaseHistoryComponentProvider.class, null, "INSTANCE", null);
            reset(ProductComponentProvider.class, null, "INSTANCE", null);
            reset(StoreLocatorComponentProvider.class, StoreLocatorComponentProvider.INSTANCE, "component", null);
            reset(StoreLocatorWebServiceAdapter.class, null, "INSTANCE", null);
            reset(ArriveEventWrapper.class, null, "instance", null);
            reset(Class.forName("com.elvetro.sdk.LocationApi"), null, "sInterface", null);
            reset(DebouncingOnClickListener.class, null, "enabled", true);
            ((java.util.List<?>) read(ServiceEventHandler.class, "REGISTERED")).clear();
            ((java.util.Map<?, ?>) read(ServiceEventHandler.class, "UNDELIVERED")).clear();
            reset(Class.forName("com.google.android.material.snackbar.SnackbarManager"), null, "snackbarManager", null);
            // a lazy value: built again on its first use, by its own initializer
            Object lazy = read(HeroPromotionWebServiceAdapter.class, "INSTANCE$delegate");
            reset(lazy.getClass(), lazy, "_value", read(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"));
            reset(lazy.getClass(), lazy, "initializer",
                    read(Class.forName(HeroPromotionWebServiceAdapter.class.getName() + "$Companion$INSTANCE$2"), "INSTANCE"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object read(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field declared = type.getDeclaredField(field);
        declared.setAccessible(true);
        return declared.get(null);
    }

    private static void reset(Class<?> type, Object owner, String field, Object value)
            throws ReflectiveOperationException {
        java.lang.reflect.Field declared = type.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(java.lang.reflect.Modifier.isStatic(declared.getModifiers()) ? null : owner, value);
    }

    /**
     * The system creates the manifest's providers as the process starts; Robolectric creates them
     * when first asked (chuck's interceptor records every call into its provider; Picasso takes
     * its context from its provider).
     */
    public static void startProviders() {
        for (String authority : new String[] {"com.taltelin.mobile.chuck.provider", "com.taltelin.mobile.com.squareup.picasso"}) {
            RuntimeEnvironment.getApplication().getContentResolver()
                    .acquireContentProviderClient(authority).close();
        }
    }

    /** Signs the test customer in (an account the backend's token service holds). */
    public static void signIn(LocalBackend backend) {
        signIn(backend, EMAIL);
    }

    /** Signs in a customer with the given email (an account the backend's token service holds). */
    public static void signIn(LocalBackend backend, String email) {
        TaltelinContext context = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        backend.accounts.addAccount(context.getBanner().getBannerKey().toUpperCase(Locale.US), email, PASSWORD);
        context.getComponent(TaltelinUserManagerComponent.class)
                .putCredentials("BASIC_AUTH_TYPE", new BasicAuthCredentials(email, PASSWORD));
    }

    /** The signed-in customer shops (picks up) at the store of the backend's store list. */
    public static void shopAt(String division, String store) {
        TaltelinContext context = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        context.getComponent(StoreManagerComponent.class).updateCurrentShoppingContext(
                new TaltelinStore(context.getBanner().getBannerKey(), division, store), "PICKUP", null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in step with the wall clock until the screen shows the text (10 s at most). */
    public static List<String> waitForText(Activity activity, String text) throws InterruptedException {
        return waitForText(activity.getClass().getName(), activity.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until the view (a part of a screen, such as one tab) shows the text (10 s at most). */
    public static List<String> waitForText(View view, String text) throws InterruptedException {
        return waitForText(view.getClass().getName(), view, text);
    }

    private static List<String> waitForText(String name, View view, String text) throws InterruptedException {
        List<String> texts = texts(view);
        for (long end = System.nanoTime() + 10_000_000_000L; !texts.contains(text) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            texts = texts(view);
        }
        System.out.println("Screen: " + name + " " + texts);
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /** Taps the view showing {@code text} (the nearest clickable view holding it). */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(text + " is not clickable", view.performClick());
        idle();
    }

    /** The first view of {@code type} in the list item (RecyclerView child) showing {@code text}. */
    public static <T extends View> T inItem(Activity activity, String text, Class<T> type) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        T found = first(view, type);
        assertTrue("no " + type.getSimpleName() + " beside " + text, found != null);
        return found;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the activity's window shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the view shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
