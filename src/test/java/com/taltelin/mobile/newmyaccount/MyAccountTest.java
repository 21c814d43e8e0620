/*
 * Drives the signed-in customer's account screens under Robolectric against the local backend that
 * AccountApp holds. Before each test AccountApp adds a customer, launches to the welcome screen
 * and signs in; after each test it stops. A test opens MyAccountActivity, clicks a row, and builds
 * the activity that the click queued on the shadow. It then fills that activity's fields and
 * saves. Then it either runs the intent service the save started, or waits with AccountApp.await
 * until the backend or the stored profile shows the change. The texts helper gathers the visible
 * text of a view tree for the checks on what is shown.
 */
package com.taltelin.mobile.newmyaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.myaccount.advertising_options.AdvertisingSettingsActivity;
import com.taltelin.mobile.myaccount.login_info.ProfileEmailAddressFragmentActivity;
import com.taltelin.mobile.myaccount.login_info.ProfilePasswordFragmentActivity;
import com.taltelin.mobile.myaccount.profile_subscriptions.EmailSubscriptionsActivity;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.user.AccountApp;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.registration.EditAltIdFragmentActivity;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * My account: the signed-in customer's account screen shows the profile the backend holds, each
 * row with its label, and a name, password, email address, phone number or advertising choice
 * changed there is saved to it; its email preferences show the banner's subscriptions and
 * save a change; its alternate id list takes new numbers and marks a refused change on its
 * row; its sign-out (menu, then "yes") signs the customer out, for this run and the next launch.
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

    /**
     * Walks the tree depth first in child order and appends the text of every TextView whose text
     * is not empty. A view that is not VISIBLE is skipped together with its whole subtree, so text
     * in hidden rows or hidden error labels never counts as shown.
     */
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

    /**
     * Drains the application shadow's queue of started services and returns their class names in
     * start order; after the call the queue is empty, so a later call sees only services started
     * since.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app.application).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * setup takes the activity through create, start and resume; the idle afterwards runs the work
     * posted during those steps, so the rows are filled before a test reads or clicks them.
     */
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
        // The rows are filled from the profile the backend holds; the full name is expected as the
        // single string "Ann Lee".
        assertTrue(shown.toString(), shown.contains("Ann Lee"));
        assertTrue(shown.toString(), shown.contains(AccountApp.EMAIL));
        assertTrue(shown.toString(), shown.contains(AccountApp.CARD));
        // each row says what it holds
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.my_account_name_label)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.my_account_password_label)));
        // Either payment label is accepted, so the check holds whichever of the two the row uses.
        assertTrue(shown.toString(), shown.contains("Payment Information") || shown.contains("Payment Wallet"));
    }

    @Test
    public void aNewPasswordIsSaved() throws Exception {
        MyAccountActivity account = openMyAccount();
        // The click only queues an intent on the activity's shadow; the next line builds the
        // password screen from that intent, so the screen gets whatever extras the account screen
        // put into it.
        account.findViewById(R.id.password_field).performClick();
        ProfilePasswordFragmentActivity activity = Robolectric.buildActivity(ProfilePasswordFragmentActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        AccountApp.idle();
        ((TextView) activity.findViewById(R.id.current_password)).setText(AccountApp.PASSWORD);
        ((TextView) activity.findViewById(R.id.new_password)).setText("Changed456!");
        ((TextView) activity.findViewById(R.id.confirm_password)).setText("Changed456!");
        // Checked before the click, so the test shows that these three entries are enough to
        // enable saving.
        assertTrue(activity.findViewById(R.id.save).isEnabled());
        activity.findViewById(R.id.save).performClick();
        // The save only starts CustomerProfileIntentService; running it here is what reaches the
        // backend, and without this step the check below would fail.
        app.runStartedService(CustomerProfileIntentService.class);

        // The backend's account store must now accept the new password for the customer's email
        // under the app's banner.
        assertTrue(app.backend.accounts.holds(app.banner(), AccountApp.EMAIL, "Changed456!"));
    }

    @Test
    public void aNewEmailAddressIsSaved() throws Exception {
        MyAccountActivity account = openMyAccount();
        account.findViewById(R.id.email_field).performClick();
        ProfileEmailAddressFragmentActivity activity = Robolectric.buildActivity(
                ProfileEmailAddressFragmentActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        AccountApp.idle();
        ((TextView) activity.findViewById(R.id.email_text)).setText("ann.lee@example.com");
        assertTrue(activity.findViewById(R.id.save).isEnabled());
        activity.findViewById(R.id.save).performClick();
        // The save starts UpdateEmailAddressIntentService, which is run here; the checks then
        // require the address both at the backend and in the locally stored profile.
        app.runStartedService(UpdateEmailAddressIntentService.class);

        assertTrue(app.backend.customers.hasCustomer(app.banner(), "ann.lee@example.com"));
        assertEquals("ann.lee@example.com",
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getEmailAddress());
    }

    @Test
    public void theAdvertisingChoiceIsSaved() throws Exception {
        // Opened directly from its own buildIntent rather than from a row of the account screen.
        AdvertisingSettingsActivity activity = Robolectric.buildActivity(AdvertisingSettingsActivity.class,
                AdvertisingSettingsActivity.buildIntent(app.application)).setup().get();
        AccountApp.idle();
        SwitchCompat optIn = activity.findViewById(R.id.advertising_settings_opt_in_switch);
        assertTrue("the switch says what it chooses", optIn.getText().length() > 0);
        optIn.setChecked(true);
        assertTrue(activity.findViewById(R.id.advertising_settings_save_button).isEnabled());
        activity.findViewById(R.id.advertising_settings_save_button).performClick();

        // The save completes away from the test thread, so the test waits until the backend
        // records the opt-in and then until the screen finishes itself.
        AccountApp.await(() -> app.backend.customers.relevantAdsOptInOf(app.banner(), AccountApp.EMAIL));
        AccountApp.await(activity::isFinishing);
    }

    @Test
    public void aNameChangedAfterTheTokensTimeIsSavedWithARefreshedToken() throws Exception {
        // the app's graph as a process started with the environment setting builds it (the token
        // refresh's client keeps the base URL of its time), and a sign-in whose tokens end after a
        // second
        ((MyApplication) app.application).onCreate();
        // Tokens issued from now on last one second; the 1.5-second sleep makes sure they have
        // expired before the name is saved, so the save has to go through a token refresh.
        app.backend.accounts.setLifetime(1);
        app.signIn();
        Thread.sleep(1500);
        MyAccountActivity activity = openMyAccount();

        activity.findViewById(R.id.name_field).performClick();
        AccountApp.idle();
        ((TextView) activity.findViewById(R.id.first_name)).setText("Anna");
        ((TextView) activity.findViewById(R.id.last_name)).setText("Lee-Park");
        activity.findViewById(R.id.name_save_button).performClick();

        // Waits until the stored first name is "Anna"; the last name is checked only afterwards
        // because both come from the same save.
        AccountApp.await(() -> "Anna".equals(
                CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getFirstName()));
        assertEquals("Lee-Park", CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getLastName());
    }

    @Test
    public void aMistypedPhoneNumberIsToldAndNewNumbersAreSaved() throws Exception {
        MyAccountActivity activity = openMyAccount();
        activity.findViewById(R.id.phone_number_field).performClick();
        AccountApp.idle();
        ((TextView) activity.findViewById(R.id.my_account_home_phone)).setText("513");
        assertTrue(texts(activity.findViewById(R.id.my_account_fragment_container), new ArrayList<>())
                .contains(activity.getString(R.string.my_account_phone_error)));

        ((TextView) activity.findViewById(R.id.my_account_home_phone)).setText("5135550100");
        ((TextView) activity.findViewById(R.id.my_account_mobile_phone)).setText("5135550111");
        // With two ten-digit numbers entered, the update button must be enabled.
        assertTrue(activity.findViewById(R.id.my_account_update_phone).isEnabled());
        activity.findViewById(R.id.my_account_update_phone).performClick();

        // Waits until the backend holds the new mobile number, which shows that the update reached
        // the backend.
        AccountApp.await(() -> "5135550111".equals(app.backend.customers.mobileNumberOf(app.banner(), AccountApp.EMAIL)));
    }

    @Test
    public void emailSubscriptionsAreShownAndAChangeIsSaved() throws Exception {
        MyAccountActivity account = openMyAccount();
        account.findViewById(R.id.subscriptions_field).performClick();
        Intent subscriptions = shadowOf(account).getNextStartedActivity();
        assertEquals(EmailSubscriptionsActivity.class.getName(), subscriptions.getComponent().getClassName());
        EmailSubscriptionsActivity activity =
                Robolectric.buildActivity(EmailSubscriptionsActivity.class, subscriptions).setup().get();
        // The subscriptions screen loads through CustomerProfileIntentService; once that has run
        // the list has three rows, while the backend still holds no subscription for the customer.
        app.runStartedService(CustomerProfileIntentService.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(app.backend.customers.subscriptionsOf(app.banner(), AccountApp.EMAIL).isEmpty());

        // A RecyclerView creates no child views until it is measured and laid out; an exact 1000
        // by 2000 px size gives the three rows room to exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // each row wraps its content, so all three are shown; the tap on a row's check box is the row's
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(0);
        View box = row.findViewById(R.id.subscription_switch);
        // A DOWN followed by an UP is a tap. It is sent to the list, not to the box, so its point
        // is put one pixel inside the switch in the list's own coordinates, row offset plus box
        // offset.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + box.getLeft() + 1f,
                    row.getTop() + box.getTop() + 1f, 0));
        }
        // The tap on the first row starts the service again; running it saves the change, which
        // leaves WEEKLY_AD as the customer's only subscription.
        app.runStartedService(CustomerProfileIntentService.class);

        assertEquals(java.util.Collections.singleton("WEEKLY_AD"),
                app.backend.customers.subscriptionsOf(app.banner(), AccountApp.EMAIL));
    }

    @Test
    public void aRefusedAltIdIsMarkedOnItsOwnRowOfAListThatScrolls() throws Exception {
        MyAccountActivity account = openMyAccount();
        account.findViewById(R.id.alt_id_field).performClick();
        EditAltIdFragmentActivity activity = Robolectric.buildActivity(EditAltIdFragmentActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        AccountApp.idle();
        // the customer adds phone numbers until her list scrolls (the footer's "add", then the form's)
        for (int i = 0; i < 9; i++) {
            scrollTo(activity, -1);
            activity.findViewById(R.id.add_new_alt_id_button).performClick();
            AccountApp.idle();
            ((TextView) activity.findViewById(R.id.add_new_alt_id_edittext)).setText("51355502" + (10 + i));
            activity.findViewById(R.id.add_new_alt_id_button).performClick();
            app.runStartedServices();
        }
        RecyclerView list = activity.findViewById(R.id.altId_recycle_view);
        // After the nine additions the adapter reports 11 items.
        assertEquals(11, list.getAdapter().getItemCount());
        // she changes her first number to one another card holds, saves below the list and scrolls
        // back up
        ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alt_id_field))
                .setText("5135550102");
        // The save button is below the list, so the list is scrolled to its last position before
        // the button is checked and clicked.
        scrollTo(activity, -1);
        assertTrue(activity.findViewById(R.id.alt_id_save_button).isEnabled());
        activity.findViewById(R.id.alt_id_save_button).performClick();
        // Running the services sends the change to the backend, which refuses it because another
        // card holds 5135550102.
        app.runStartedServices();

        // The refusal shows the invalid-id message as a toast, with the banner put into the text
        // by BannerizeHelper.
        assertEquals(BannerizeHelper.bannerize(activity, R.string.invalid_alt_id_bannerize, app.taltelinContext()),
                ShadowToast.getTextOfLatestToast());
        // The stored profile keeps the old first number, so a refused change is not saved locally.
        assertEquals("5135550101", CustomerProfileUtil.getCustomerProfile(app.taltelinContext())
                .getAlternateIds().get(0).getAlternateId());
        // Scrolls back to position 0 so that row has a bound view holder;
        // findViewHolderForAdapterPosition gives null for a position with no bound view.
        scrollTo(activity, 0);
        // the refusal's updates, as the screen is told them, mark the row that shows that number
        activity.notifyUpdateAltIDFailure(new ArrayList<>(java.util.Collections.singletonList(
                new AlternateIdUpdate("5135550101", "5135550102", "Refused"))));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row at position 0 shows 5135550101, the old number in the refused update, so its
        // invalid-id text must be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.invalid_alt_id_text).getVisibility());
    }

    /**
     * A negative position stands for the last adapter position. The idle lets the scroll's layout
     * pass run before the caller looks up views.
     */
    private static void scrollTo(EditAltIdFragmentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.altId_recycle_view);
        list.scrollToPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position);
        AccountApp.idle();
    }

    @Test
    public void signOutSignsTheCustomerOutForGood() throws Exception {
        MyAccountActivity activity = openMyAccount();

        // the toolbar's "sign out"
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.profileSignout).isVisible());
        // performIdentifierAction returns true only if the item was handled; here that opens the
        // confirmation dialog, which is then taken as the latest dialog.
        assertTrue(menu.performIdentifierAction(R.id.profileSignout, 0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the "yes" that confirms the sign-out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountApp.idle();

        assertFalse(app.taltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
        assertNull(CustomerProfileUtil.getCustomerProfile(app.taltelinContext()));
        // the "signing out" progress is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the sign-out the screen starts HomeActivity and finishes itself, and
        // ApplicationActionService must be among the services it started.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(startedServices().contains(ApplicationActionService.class.getName()));
        // the next launch finds no stored credentials
        ApplicationUser stored = new ApplicationUser(app.taltelinContext());
        // A new ApplicationUser reads stored credentials as a fresh launch would; neither the
        // OAuth nor the basic credentials may remain.
        assertNull(stored.getCredentials("OAUTH_TYPE"));
        assertNull(stored.getCredentials("BASIC_AUTH_TYPE"));
        // signed out, the card row names the banner's card
        List<String> signedOut = texts(openMyAccount().getWindow().getDecorView(), new ArrayList<>());
        // No visible text may still hold a "#{" placeholder after the account screen is reopened
        // signed out, so the card row's label has been filled in.
        assertFalse(signedOut.toString(), signedOut.toString().contains("#{"));
    }
}
