package com.taltelin.mobile.checkout.create_order;

import androidx.annotation.NonNull;

import com.taltelin.mobile.checkout.domain.PendingOrder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import javax.inject.Inject;

/**
 * The CurrentOrderRepository keeps track of a User's current order.
 */
public class CurrentOrderRepository {
    /**
     * The master and sub order ids are stored under two separate keys and treated as a pair.
     */
    private static final String CURRENT_ORDER_KEY_MASTER = "current_order_master";
    private static final String CURRENT_ORDER_KEY_SUB = "current_order_sub";

    private final TaltelinPreferencesManager preferences;

    @Inject
    public CurrentOrderRepository(TaltelinContext context) {
        this.preferences = context.getPreferencesManager();
    }

    /**
     * True only when both keys exist; a half-written pair counts as no order.
     */
    public boolean hasOrder() {
        return preferences.exists(CURRENT_ORDER_KEY_MASTER) &&
            preferences.exists(CURRENT_ORDER_KEY_SUB);
    }

    /**
     * Does not check hasOrder; when nothing is stored both ids come back null inside a non-null
     * PendingOrder.
     */
    public PendingOrder getOrder() {
        return new PendingOrder(
                preferences.getString(CURRENT_ORDER_KEY_MASTER, null),
                preferences.getString(CURRENT_ORDER_KEY_SUB, null));
    }

    /**
     * The two writes are separate, so a reader in between may see one new id with one old.
     */
    public void setOrder(@NonNull PendingOrder pendingOrder) {
        preferences.setString(CURRENT_ORDER_KEY_MASTER, pendingOrder.getMasterOrderId());
        preferences.setString(CURRENT_ORDER_KEY_SUB, pendingOrder.getSubOrderId());
    }

    public void clearOrder() {
        preferences.remove(CURRENT_ORDER_KEY_MASTER);
        preferences.remove(CURRENT_ORDER_KEY_SUB);
    }
}
