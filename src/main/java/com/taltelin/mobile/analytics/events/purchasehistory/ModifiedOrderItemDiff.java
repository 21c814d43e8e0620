package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.purchasehistory.model.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Compares the items of an order before and after it was modified: the items added, the items
 * removed and the items whose quantity or special instructions changed.
 */
public class ModifiedOrderItemDiff {

    private final List<OrderItem> addedOrderItems = new ArrayList<>();
    private final List<OrderItem> removedOrderItems = new ArrayList<>();
    private final List<OrderItem> changedOrderItems = new ArrayList<>();

    @Inject
    public ModifiedOrderItemDiff() {
    }

    /**
     * Compares the two lists by item id; the results replace those of any earlier call.
     *
     * @param originalItems the items of the order as placed
     * @param updatedItems the items of the order as modified
     */
    public void performAnalysis(List<OrderItem> originalItems, List<OrderItem> updatedItems) {
        addedOrderItems.clear();
        removedOrderItems.clear();
        changedOrderItems.clear();

        Map<String, OrderItem> originalById = new HashMap<>();
        for (OrderItem item : originalItems) {
            originalById.put(item.getId(), item);
        }
        Map<String, OrderItem> updatedById = new HashMap<>();
        for (OrderItem item : updatedItems) {
            updatedById.put(item.getId(), item);
            OrderItem original = originalById.get(item.getId());
            if (original == null) {
                addedOrderItems.add(item);
            } else if (original.getQuantity() != item.getQuantity()
                    || !Objects.equals(original.getSpecialInstructions(), item.getSpecialInstructions())) {
                changedOrderItems.add(item);
            }
        }
        for (OrderItem item : originalItems) {
            if (!updatedById.containsKey(item.getId())) {
                removedOrderItems.add(item);
            }
        }
    }

    public List<OrderItem> getAddedOrderItems() {
        return addedOrderItems;
    }

    public List<OrderItem> getRemovedOrderItems() {
        return removedOrderItems;
    }

    public List<OrderItem> getChangedOrderItems() {
        return changedOrderItems;
    }
}
