package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;
import com.taltelin.mobile.navigation.AlwaysVisible;
import com.taltelin.mobile.navigation.NavigationItem;
import com.taltelin.mobile.navigation.NoBadge;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyLaunchStrategy;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;
import com.taltelin.mobile.pharmacy.signin.SecurityQuestionFragmentActivity;
import com.taltelin.mobile.recipes.Screens;
import com.taltelin.mobile.storelocator.StoreBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import local.backend.LocalBackend;

/**
 * The app under MyApplication pointed at the backend stand-in, with the pharmacy's bootstrap
 * features as the bootstrap answers them, and the steps the system takes between screens: an
 * activity's started activity is built from its intent, and a started intent service handles its
 * intent (the services reply through their Messengers to the main looper).
 */
final class PharmacyFixture {

    final LocalBackend backend;
    final MyApplication application;

    PharmacyFixture(boolean addPrescription) throws IOException {
        Screens.freshProcess();
        backend = StoreBackend.start();
        application = (MyApplication) RuntimeEnvironment.getApplication();
        application.getComponent(ConfigurationClient.class).updateBootstrapFeatures(Arrays.asList(
                new ConfigurationFeature("pharmacy", true),
                new ConfigurationFeature("pharmacyAddPrescription", addPrescription)));
    }

    void stop() {
        PharmacyUserUtil.getPharmacyUserRepo(application).signOutOfPharmacy();
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    /** The pharmacy home, as the navigation's pharmacy item launches it. */
    PharmacyHomeActivity openPharmacyHome() {
        PharmacyLaunchStrategy strategy = new PharmacyLaunchStrategy(application);
        strategy.launch(new NavigationItem(17, strategy, AlwaysVisible.INSTANCE, "pharmacy", NoBadge.INSTANCE), null);
        Intent pharmacy = shadowOf(application).getNextStartedActivity();
        assertEquals(PharmacyHomeActivity.class.getName(), pharmacy.getComponent().getClassName());
        shadowOf(application).clearNextStartedActivities();
        return open(PharmacyHomeActivity.class, pharmacy);
    }

    /**
     * Signs in to the pharmacy from its home: the sign-in screen takes the password, then the
     * security question screen takes the answer to the question it shows (the stand-in's account
     * answers "Biscuit" and "Dayton"); the pharmacy home opens again, signed in.
     */
    PharmacyHomeActivity signIn(PharmacyHomeActivity home, String userId, String password) throws Exception {
        click(home, R.id.pharmacy_menu_signin_id);
        PharmacySigninFragmentActivity signIn = next(home, PharmacySigninFragmentActivity.class);
        ((EditText) signIn.findViewById(R.id.pharmacy_signin_email_id)).setText(userId);
        ((EditText) signIn.findViewById(R.id.pharmacy_signin_password_id)).setText(password);
        click(signIn, R.id.pharmacy_signin_button_id);
        runServices();

        SecurityQuestionFragmentActivity question = next(signIn, SecurityQuestionFragmentActivity.class);
        String asked = ((TextView) question.findViewById(R.id.pharmacy_security_question_id)).getText().toString();
        // answers are taken ignoring case and surrounding spaces
        ((EditText) question.findViewById(R.id.pharmacy_security_answer_id))
                .setText(asked.contains("pet") ? " biscuit " : "DAYTON");
        click(question, R.id.pharmacy_security_question_submit_button_id);
        runServices();
        return next(question, PharmacyHomeActivity.class);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that {@code from} started last, which must be of {@code type}. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Whether the activity started a screen of that type, after any others it started first. */
    boolean started(Activity from, Class<? extends Activity> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a view the activity's screen shows, enabled, and lets the main looper run. */
    void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertNotNull("no view " + name, view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is not enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    /** Lets every started intent service handle its intent, until none is left. */
    int runServices() throws Exception {
        int handled = 0;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends IntentService> type =
                    (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            IntentService service = Robolectric.buildIntentService(type, intent).create().get();
            Method onHandleIntent = type.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(service, intent);
            service.onDestroy();
            handled++;
            idle();
        }
        return handled;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the activity's screen shows. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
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
