/*
 * Runs the address book screens under Robolectric against the app that AccountApp sets up, with a
 * customer already signed in. addAddress goes from my account to the book and submits one new
 * address. The tests then check the saved profile, the listed card, editing, a recreated screen
 * and deletion. Changes that reach the profile later are awaited through AccountApp.await.
 * AccountApp.idle runs pending main-thread work before views are read. bookScreen keeps the
 * activity controller so that a test can recreate the screen.
 */
package com.taltelin.mobile.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.view.AddressBookActivity;
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.newmyaccount.MyAccountActivity;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.user.AccountApp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * Address book: from my account, the signed-in customer adds an address, which the backend keeps
 * in the customer's profile and the book then lists; a deleted address leaves the profile and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    private AccountApp app;
    /**
     * Set by addAddress, so any test that recreates the screen must call addAddress (directly or
     * through editTheAddress) first.
     */
    private ActivityController<AddressBookActivity> bookScreen;

    /**
     * Runs in this order for every test: add the customer, launch to the welcome screen, then sign
     * in.
     */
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
     * Reads the addresses from the customer profile held in the app's context rather than from the
     * screen, so the assertions see what was saved, not what is shown.
     */
    private List<Address> savedAddresses() {
        return CustomerProfileUtil.getCustomerProfile(app.taltelinContext()).getAddresses();
    }

    /** My account's "address book", then its first screen's continue and the new address form. */
    private AddressBookActivity addAddress() throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(app.application, MyAccountActivity.class)).setup().get();
        // Lets pending main-looper work finish so the my account views are ready before the click.
        AccountApp.idle();
        account.findViewById(R.id.address_book_field).performClick();
        // Under Robolectric the click only records the intent it would start, so the test builds
        // the book activity from that intent itself.
        Intent book = shadowOf(account).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        bookScreen = Robolectric.buildActivity(AddressBookActivity.class, book).setup();
        AddressBookActivity activity = bookScreen.get();
        AccountApp.idle();
        // The continue button on the book's first screen brings up the new address form in the
        // same activity.
        activity.findViewById(R.id.continue_button).performClick();
        AccountApp.idle();

        ((TextView) activity.findViewById(R.id.address_entry_address_one)).setText("12 Elm Street");
        ((TextView) activity.findViewById(R.id.address_entry_city)).setText("Millbrook");
        ((TextView) activity.findViewById(R.id.address_entry_zipcode)).setText("45202");
        ((Spinner) activity.findViewById(R.id.address_entry_state_or_province)).setSelection(1);
        ((SwitchCompat) activity.findViewById(R.id.address_entry_mailing_address_switch)).setChecked(false);
        // Checking that save is enabled with these values makes a rejected form fail here, instead
        // of as a wait that never ends below.
        assertTrue(activity.findViewById(R.id.address_entry_save_button).isEnabled());
        activity.findViewById(R.id.address_entry_save_button).performClick();
        // The address reaches the profile after the click returns, so the test waits until the
        // profile holds at least one address.
        AccountApp.await(() -> !savedAddresses().isEmpty());
        AccountApp.idle();
        return activity;
    }

    @Test
    public void addsAnAddressThatTheBookThenLists() throws Exception {
        AddressBookActivity activity = addAddress();

        assertEquals("12 Elm Street", savedAddresses().get(0).getStreetAddress());
        assertEquals("45202", savedAddresses().get(0).getPostalCode());
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // the book shows the address's card
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates its child views only after measure and layout, so the list gets a
        // 1000 by 2000 size before getChildAt(0) is read.
        list.layout(0, 0, 1000, 2000);
        assertEquals("12 Elm Street", ((TextView) list.getChildAt(0).findViewById(R.id.address_line_one)).getText().toString());
    }

    @Test
    public void anEditedAddressIsSavedToTheBook() throws Exception {
        AddressBookActivity activity = editTheAddress();

        ((TextView) activity.findViewById(R.id.address_entry_address_one)).setText("14 Elm Street");
        // The form shows either an edit button or a save button; the test uses whichever one is
        // visible.
        View save = activity.findViewById(R.id.address_entry_edit_button).getVisibility() == View.VISIBLE
                ? activity.findViewById(R.id.address_entry_edit_button)
                : activity.findViewById(R.id.address_entry_save_button);
        assertTrue(save.isEnabled());
        save.performClick();

        // Waits for the new street to appear. A size of 1 then shows that the edit replaced the
        // address rather than adding a second one.
        AccountApp.await(() -> "14 Elm Street".equals(savedAddresses().get(0).getStreetAddress()));
        assertEquals(1, savedAddresses().size());
    }

    @Test
    public void anAddressBeingEditedStaysInEditWhenTheScreenTurns() throws Exception {
        AddressBookActivity activity = editTheAddress();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_entry_edit_button).getVisibility());

        // recreate destroys and rebuilds the activity the way a rotation does, and returns the new
        // instance.
        activity = bookScreen.recreate().get();
        AccountApp.idle();

        // still the edit form: its edit button, not the save button of a new address
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_entry_edit_button).getVisibility());
        // A GONE save button rules out a form that fell back to adding a new address.
        assertEquals(View.GONE, activity.findViewById(R.id.address_entry_save_button).getVisibility());
    }

    /** Adds an address, then opens it for edit from the book's list. */
    private AddressBookActivity editTheAddress() throws Exception {
        AddressBookActivity activity = addAddress();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Opens the first card, the one addAddress just saved, in the edit form.
        list.getChildAt(0).findViewById(R.id.edit_button).performClick();
        AccountApp.idle();
        return activity;
    }

    @Test
    public void aDeletedAddressLeavesTheBook() throws Exception {
        AddressBookActivity activity = addAddress();
        // ViewModelProviders returns the view model already tied to this activity, so the deletion
        // goes through the same instance the screen observes.
        AddressBookViewModel book = ViewModelProviders.of(activity).get(AddressBookViewModel.class);

        book.deleteExistingAddress(savedAddresses().get(0));

        // The deletion reaches the profile later, so the test waits for an empty profile and then
        // idles so the list can update before its count is read.
        AccountApp.await(() -> savedAddresses().isEmpty());
        AccountApp.idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
