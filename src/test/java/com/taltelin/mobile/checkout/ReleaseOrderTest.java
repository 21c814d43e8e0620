/*
 * Places orders through ReleaseOrderManager over a CheckoutService created from the fixture's
 * Retrofit. setUp seeds profile-1 with a valid Visa and a card that expired in 01/2001, plus a
 * draft "order-7" with a 4.95 fee and two item lines. Each test calls releaseOrder, which returns
 * when the call is done. It checks the returned wrapper, which holds either an order result or an
 * exception, and the order's state in the backend, "DRAFT" or "PLACED".
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.NewOrder;
import com.taltelin.mobile.checkout.domain.OrderResultWrapper;
import com.taltelin.mobile.checkout.interactors.ReleaseOrderManager;
import com.taltelin.mobile.checkout.service.exceptions.ItemException;
import com.taltelin.mobile.checkout.service.exceptions.PaymentException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * Placing an order (releasing the draft order with a payment card and a tip) through the app's
 * checkout service and ReleaseOrderManager, against the local backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReleaseOrderTest {

    private CheckoutBackendFixture fixture;
    private ReleaseOrderManager releaseOrderManager;

    @Before
    public void setUp() throws IOException {
        fixture = new CheckoutBackendFixture();
        releaseOrderManager = new ReleaseOrderManager(fixture.retrofit.create(CheckoutService.class));
        fixture.backend.checkout.addCard("profile-1", "card-visa", "Visa", "VS", "1111", "12", "2099", true);
        // Also flagged as default, but expired, so it is refused at release.
        fixture.backend.checkout.addCard("profile-1", "card-old", "Visa", "VS", "2222", "01", "2001", true);
        fixture.backend.checkout.addDraftOrder("order-7", "ElveTro", 4.95);
        // Two lines: 2 × 3.50 and 1 × 10.00, that is 3 units for 17.00.
        fixture.backend.checkout.addItem("order-7", 2, 3.50);
        fixture.backend.checkout.addItem("order-7", 1, 10.00);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void placingAnOrderChargesItsItemsFeeAndTip() {
        // The first argument is the tip, 2.0, then the card ID and the order ID.
        OrderResultWrapper result = releaseOrderManager.releaseOrder(new NewOrder(2.0, "card-visa", "order-7"));

        assertNull(result.getException());
        assertNotNull(result.getOrderResult());
        assertEquals("order-7", result.getOrderResult().getSubOrderId());
        assertEquals(FulfillmentType.ELVETRO,
                result.getOrderResult().getAdjustment().convertToFulfillmentType());
        // The cart size counts units, 2 + 1 = 3, not lines.
        assertEquals(3, result.getOrderResult().getPayment().getCartSize());
        // The subtotal is 2 × 3.50 + 1 × 10.00 = 17.00.
        assertEquals(17.00, result.getOrderResult().getPayment().getSubtotal(), 0.001);
        // items 17.00 + fee 4.95 + tip 2.00
        assertEquals(23.95, result.getOrderResult().getPayment().getAuthorizationTotal(), 0.001);
        assertEquals("PLACED", fixture.backend.checkout.orderState("order-7"));
    }

    @Test
    public void anOrderWithoutACardIsNotSent() {
        // With no card the wrapper carries only the user-facing error, and the order stays a
        // draft.
        OrderResultWrapper result = releaseOrderManager.releaseOrder(new NewOrder(null, null, "order-7"));

        assertNull(result.getOrderResult());
        assertEquals("No Payment Method Selected", result.getException().getUserFacingMessage());
        assertEquals("DRAFT", fixture.backend.checkout.orderState("order-7"));
    }

    @Test
    public void anExpiredCardIsAPaymentProblem() {
        // The expired card gives a PaymentException with its own message, and the order stays a
        // draft.
        OrderResultWrapper result = releaseOrderManager.releaseOrder(new NewOrder(null, "card-old", "order-7"));

        assertNull(result.getOrderResult());
        assertTrue(result.getException() instanceof PaymentException);
        assertEquals("The payment card has expired.", result.getException().getUserFacingMessage());
        assertEquals("DRAFT", fixture.backend.checkout.orderState("order-7"));
    }

    @Test
    public void anOrderCanBePlacedOnlyOnce() {
        // The first release places the order; its result is not checked.
        releaseOrderManager.releaseOrder(new NewOrder(null, "card-visa", "order-7"));

        OrderResultWrapper again = releaseOrderManager.releaseOrder(new NewOrder(null, "card-visa", "order-7"));

        // Releasing the placed order again ends in an ItemException.
        assertTrue(again.getException() instanceof ItemException);
    }
}
