/*
 * Runs PaymentCards over a WalletService created from the fixture's Retrofit. setUp seeds
 * profile-1 with two cards: a default Visa expiring 12/2099 and a non-default Amex expiring
 * 03/2001. Both executors given to PaymentCards run each task inline, so every call has delivered
 * all its states before it returns. Each callback appends those states to states, and last() gives
 * the final one, which the tests cast to Content or Error.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.Content;
import com.taltelin.mobile.Error;
import com.taltelin.mobile.Lce;
import com.taltelin.mobile.checkout.payment.CardResponse;
import com.taltelin.mobile.checkout.payment.CardsResponse;
import com.taltelin.mobile.checkout.payment.PaymentCardType;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The payment cards of a profile's wallet as checkout reads and changes them through PaymentCards
 * and the wallet service, against the local backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentCardsTest {

    private CheckoutBackendFixture fixture;
    private PaymentCards paymentCards;
    /**
     * Every state each call reports, in order; last() throws if a call reported none.
     */
    private final List<Object> states = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        fixture = new CheckoutBackendFixture();
        // The calls run on the test's thread and post their results straight back.
        paymentCards = new PaymentCards(Runnable::run, Runnable::run,
                fixture.retrofit.create(WalletService.class));
        // The cards are added in this order, which is the order the wallet lists them.
        fixture.backend.checkout.addCard("profile-1", "card-visa", "Visa", "VS", "1111", "12", "2099", true);
        fixture.backend.checkout.addCard("profile-1", "card-amex", "Amex", "AX", "0005", "03", "2001", false);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private Object last() {
        return states.get(states.size() - 1);
    }

    @Test
    public void theWalletListsTheProfilesCards() {
        paymentCards.getCardsForProfile("profile-1", "", lce -> {
            states.add(lce);
            return Unit.INSTANCE;
        });

        // The cast fails with ClassCastException if the final state is an Error instead of
        // Content.
        CardsResponse response = ((Content<CardsResponse>) last()).getData();
        assertEquals(2, response.getCards().size());
        PaymentCard visa = response.getCards().get(0);
        assertEquals(PaymentCardType.VISA, visa.getExtendedDetails().getType());
        assertTrue(visa.isDefault());
        assertFalse(visa.isExpired());
        PaymentCard amex = response.getCards().get(1);
        assertEquals(PaymentCardType.AMEX, amex.getExtendedDetails().getType());
        // The Amex, expiring in 2001, reads as expired, and it has no billing address.
        assertTrue(amex.isExpired());
        assertNull(amex.getBillingAddress());
    }

    @Test
    public void anUnknownCardGivesTheDefaultCard() {
        // An ID the wallet does not hold still yields a response, whose default card is the Visa
        // added with the default flag.
        paymentCards.getCardForProfile("profile-1", "no-such-card", lce -> {
            states.add(lce);
            return Unit.INSTANCE;
        });

        CardResponse response = ((Content<CardResponse>) last()).getData();
        assertEquals("card-visa", response.getDefaultCard().getId());
    }

    @Test
    public void aDeletedCardLeavesTheWallet() {
        paymentCards.deleteCard("profile-1", "card-amex", lce -> {
            states.add(lce);
            return Unit.INSTANCE;
        });

        assertTrue(last() instanceof Content);
        // Only the deleted card is gone; the other card of the profile stays.
        assertFalse(fixture.backend.checkout.hasCard("profile-1", "card-amex"));
        assertTrue(fixture.backend.checkout.hasCard("profile-1", "card-visa"));
    }

    @Test
    public void deletingACardTwiceIsNotFound() {
        // The first delete's states are not recorded, so last() below sees only the second call's.
        paymentCards.deleteCard("profile-1", "card-amex", lce -> Unit.INSTANCE);

        paymentCards.deleteCard("profile-1", "card-amex", lce -> {
            states.add(lce);
            return Unit.INSTANCE;
        });

        // The second delete of the same card ends in an Error wrapping NotFoundException.
        assertTrue(((Error) last()).getApplicationException() instanceof NotFoundException);
    }
}
