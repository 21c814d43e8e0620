/*
 * Exercises the card wallet screen end to end under Robolectric, against a LocalBackend started
 * fresh for each test. setUp seeds two cards for one profile, signs the shopper in and stores the
 * profile the app keeps. Each test opens the card list through openWallet. waitFor then pumps the
 * main looper until a card's last four digits show, reading the screen as the flat list of visible
 * texts that texts collects. The tests check the listed rows, add a card through WalletPage's web
 * form, and delete a card through its confirmation dialog, checking the backend's card store
 * afterwards.
 */
package com.taltelin.mobile.checkout.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.customer.profile.model.CustomerProfileBuilder;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.impl.credentials.OAuthCredentials;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopper's payment cards under the app's own graph: the account's wallet opens the card
 * screen, which lists the cards the wallet service holds for the signed-in shopper's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CardManagementJobTest {

    /**
     * Created in setUp and stopped in tearDown, so cards one test adds or deletes never reach the
     * next test.
     */
    private LocalBackend backend;
    private MyApplication application;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        // tearDown clears this property again, so its address does not outlive this test's backend
        // in the same JVM.
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
        application = (MyApplication) RuntimeEnvironment.getApplication();
        // each test starts the app afresh, but the process-wide network component outlives a
        // test's application: it is built anew from this one
        Field networkComponent = NetworkComponentProvider.class.getDeclaredField("component");
        // The field is private, so it must be made accessible before it can be reset on the
        // singleton.
        networkComponent.setAccessible(true);
        networkComponent.set(NetworkComponentProvider.INSTANCE, null);
        // a device creates the manifest's providers as the app starts, Robolectric on first use:
        // the network stack's traffic recorder needs its provider
        application.getContentResolver()
                .acquireContentProviderClient("com.taltelin.mobile.chuck.provider").close();
        // Two cards for profile-1. The Visa ends in 1111 and expires 12/2099; the Amex ends in
        // 0005 and expires 03/2099. Only the Visa's last flag is true. The tests find the rows by
        // these last four digits.
        backend.checkout.addCard("profile-1", "card-visa", "Visa", "VS", "1111", "12", "2099", true);
        backend.checkout.addCard("profile-1", "card-amex", "Amex", "AX", "0005", "03", "2099", false);
        // signed in (the tokens stored as the sign-in stores them), with the profile the app keeps
        // for the shopper
        application.getComponent(TaltelinUserManagerComponent.class).putCredentials("OAUTH_TYPE",
                new OAuthCredentials("access-1", "refresh-1", System.currentTimeMillis(), 1800));
        // Both credential types are stored under their own keys before the profile is set.
        application.getComponent(TaltelinUserManagerComponent.class).putCredentials("BASIC_AUTH_TYPE",
                new BasicAuthCredentials("shopper@example.com", "Secret#1"));
        CustomerProfileUtil.setCustomerProfile(application,
                new CustomerProfileBuilder.Builder().userId("{profile-1}").emailAddress("shopper@example.com").build());
    }

    @After
    public void tearDown() {
        // Cleared before the backend stops, so nothing built after this test picks up the dead
        // address.
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    /**
     * Depth-first, pre-order walk that appends each visible TextView's non-empty text in layout
     * order. It returns the same list it was given, so a caller can pass a fresh list and use the
     * result at once. An INVISIBLE or GONE view is skipped together with its whole subtree.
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

    /** Runs the main looper in step with the wall clock until the screen shows the text (5 s at most). */
    private static List<String> waitFor(Activity activity, String text) throws InterruptedException {
        // Starts empty, so the loop always runs at least one round before the text can be found.
        List<String> shown = new ArrayList<>();
        // The check runs on the list's toString, so a substring matches: "0005" is found inside an
        // entry such as "•••• 0005". After 5 s (5_000_000_000 ns) the loop gives up and returns
        // the last texts seen, and the caller's assertion reports them.
        for (long end = System.nanoTime() + 5_000_000_000L; System.nanoTime() < end
                && !shown.toString().contains(text); ) {
            // The real sleep lets background threads such as network calls make progress.
            // Advancing the looper's clock by the same 100 ms then runs whatever they posted,
            // along with any delayed main-thread work that has come due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        }
        return shown;
    }

    /** The wallet, as the account screen's wallet entry opens it. */
    private ActivityController<CardManagementActivity> openWallet() {
        // Called before the activity is built, so the checkout component is in place when setup()
        // drives onCreate, onStart and onResume.
        CheckoutComponentProvider.INSTANCE.initCheckoutComponent(null);
        Intent intent = CardManagementActivity.Args.Companion.toListCards(true, null, true).intent(application);
        return Robolectric.buildActivity(CardManagementActivity.class, intent).setup();
    }

    @Test
    public void theWalletListsTheShoppersCards() throws InterruptedException {
        ActivityController<CardManagementActivity> controller = openWallet();
        Activity cards = controller.get();
        // Waits on the Amex's digits; the asserts below then check for both cards.
        List<String> shown = waitFor(cards, "0005");
        System.out.println("Cards shown: " + shown);
        assertTrue(shown.toString(), shown.toString().contains("1111"));
        assertTrue(shown.toString(), shown.toString().contains("0005"));
        // each card shows one status line: the date it expires
        assertTrue(shown.toString(), shown.contains("Expires 12/2099"));
        assertFalse(shown.toString(), shown.contains("Expired 12/2099"));
        // and no check box (nothing is picked from the wallet)
        RecyclerView list = cards.findViewById(com.taltelin.mobile.R.id.select_card_recycler);
        // getChildCount counts only the rows laid out on screen. The tall h2000dp screen in
        // @Config leaves room for every row to be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (View touchable : list.getChildAt(i).getTouchables()) {
                assertFalse(touchable.toString(), touchable instanceof CheckBox);
            }
        }
        // Ends the activity's lifecycle before tearDown stops the backend.
        controller.pause().stop().destroy();
    }

    @Test
    public void aCardAddedOnTheWalletsPageIsListed() throws Exception {
        ActivityController<CardManagementActivity> controller = openWallet();
        Activity cards = controller.get();
        waitFor(cards, "0005");
        // The button's click puts the add-card web view in this same activity, which is where
        // WalletPage.send looks for it.
        cards.findViewById(com.taltelin.mobile.R.id.add_card_fab).performClick();
        WalletPage.send(cards, "cardNumber", "5555 5555 5555 4444", "expirationMonth", "7",
                "expirationYear", "2098", "zip", "45202");
        // A month sent as "7" is shown zero-padded, so the status line asserted below reads
        // "Expires 07/2098".
        List<String> shown = waitFor(cards, "4444");
        assertTrue(shown.toString(), shown.toString().contains("4444"));
        assertTrue(shown.toString(), shown.contains("Expires 07/2098"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCardIsDeletedAfterItsConfirmation() throws Exception {
        ActivityController<CardManagementActivity> controller = openWallet();
        Activity cards = controller.get();
        List<String> shown = waitFor(cards, "0005");
        // only the two cards' rows offer Delete (the list's header and footer hold no card)
        assertEquals(shown.toString(), 2, java.util.Collections.frequency(shown, "Delete"));
        RecyclerView list = cards.findViewById(com.taltelin.mobile.R.id.select_card_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the row whose texts include the Amex's digits has its delete button clicked.
            if (texts(list.getChildAt(i), new ArrayList<String>()).toString().contains("0005")) {
                list.getChildAt(i).findViewById(com.taltelin.mobile.R.id.payment_card_delete_button).performClick();
            }
        }
        // The dialog the delete click just created is the latest one Robolectric recorded.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's text names the card by its last digits followed by a question mark.
        assertTrue(texts(confirm.getWindow().getDecorView(), new ArrayList<String>()).toString().contains("0005?"));
        // Pressing the positive button confirms the deletion.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 50 rounds of 100 ms, about 5 s, stopping as soon as the backend no longer
        // holds the Amex.
        for (int i = 0; i < 50 && backend.checkout.hasCard("profile-1", "card-amex"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(backend.checkout.hasCard("profile-1", "card-amex"));
        controller.pause().stop().destroy();
    }
}
