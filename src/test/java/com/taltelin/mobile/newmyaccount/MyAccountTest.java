package com.taltelin.mobile.newmyaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.myaccount.profile_subscriptions.EmailSubscriptionsActivity;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * My account: the signed-in customer's account screen shows the profile the backend holds, and a
 * name changed there is saved to it; its email preferences show the banner's subscriptions and
 * save a change; its sign-out (menu, then "yes") signs the customer out, for
 * this run and the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private AccountApp app;

    @Before
    public void start() throws Exception {
        app = new AccountApp();
        app.addCustomer();
        app.launchToWelcome();
        app.signIn();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app.application).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private MyAccountActivity openMyAccount() {
        // the drawer's "my account" item starts the screen in a new task
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(app.application, MyAccountActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        AccountApp.idle();
        return activity;
    }

    @Test
    public void showsTheSignedInCustomersProfile() {
        MyAccountActivity activity = openMyAccount();

        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Ann Lee"));
        assertTrue(shown.toString(), shown.contains(AccountApp.EMAIL));
    }

    @Test
    public void aChangedNameIsSavedToTheProfile() throws Exception {
        MyAccountActivity activity = openMyAccount();

        activity.findViewById(R.id.name_field).performClick();
        AccountApp.idle();
        ((TextView) activity.findViewById(R.id.first_name)).setText("Anna");
        ((TextView) activity.findViewById(R.id.last_name)).setText("Lee-Park");
        activity.findViewById(R.id.name_save_button).performClick();

        AccountApp.await(() -> "Anna".equals(
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getFirstName()));
        assertEquals("Lee-Park", CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLastName());
    }

    @Test
    public void emailSubscriptionsAreShownAndAChangeIsSaved() throws Exception {
        // the customer's store, as the store picker sets it
        app.taltelinContext().getComponent(StoreManagerComponent.class)
                .setPreferredStore(new TaltelinStore("014", "00101"));
        MyAccountActivity account = openMyAccount();
        account.findViewById(R.id.subscriptions_field).performClick();
        Intent subscriptions = shadowOf(account).getNextStartedActivity();
        assertEquals(EmailSubscriptionsActivity.class.getName(), subscriptions.getComponent().getClassName());
        EmailSubscriptionsActivity activity =
                Robolectric.buildActivity(EmailSubscriptionsActivity.class, subscriptions).setup().get();
        app.runStartedService(CustomerProfileIntentService.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(app.backend.customers.subscriptionsOf(app.banner(), AccountApp.EMAIL).isEmpty());

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        app.runStartedService(CustomerProfileIntentService.class);

        assertEquals(java.util.Collections.singleton("WEEKLY_AD"),
                app.backend.customers.subscriptionsOf(app.banner(), AccountApp.EMAIL));
    }

    @Test
    public void signOutSignsTheCustomerOutForGood() throws Exception {
        MyAccountActivity activity = openMyAccount();

        // the toolbar's "sign out"
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.profileSignout).isVisible());
        assertTrue(menu.performIdentifierAction(R.id.profileSignout, 0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountApp.idle();

        assertFalse(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        assertNull(CustomerProfileUtil.getCustomerProfile(app.taltelinContext()));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(startedServices().contains(ApplicationActionService.class.getName()));
        // the next launch finds no stored credentials
        ApplicationUser stored = new ApplicationUser(app.taltelinContext());
        assertNull(stored.getCredentials("OAUTH_TYPE"));
        assertNull(stored.getCredentials("BASIC_AUTH_TYPE"));
    }
}
