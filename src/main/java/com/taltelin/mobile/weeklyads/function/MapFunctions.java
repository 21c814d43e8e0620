package com.taltelin.mobile.weeklyads.function;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.flipp.flyerkit.FlyerView;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.ui.flyerkit.WeeklyAdAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Functions related to mapping some object(s) to another.
 */
public class MapFunctions {

    /**
     * Maps a JSONArray of JSONObjects to TapAnnotations by mapping their ITEM_BOUNDS keys.
     *
     * @param JSONObjects
     *            - the ITEM_BOUNDS (coordinate position and size) for a flyer item.
     */
    public static List<FlyerView.TapAnnotation> mapJSONArrayToTapAnnotation(JSONArray JSONObjects) {
        // A null or empty array yields the shared immutable empty list, so callers must not add to
        // it.
        if (JSONObjects == null || JSONObjects.length() == 0) {
            return Collections.emptyList();
        } else {
            List<FlyerView.TapAnnotation> annotations = new ArrayList<>();
            for (int i = 0, length = JSONObjects.length(); i < length; i++) {
                JSONObject currentJSONObject;
                try {
                    currentJSONObject = JSONObjects.getJSONObject(i);
                    float left = (float) currentJSONObject.getDouble("left");
                    float top = (float) currentJSONObject.getDouble("top");
                    // The JSON gives width and height, but RectF takes edges. For example left 10
                    // and width 30 gives right 40.
                    float right = (float) currentJSONObject.getDouble("width") + left;
                    float bottom = (float) currentJSONObject.getDouble("height") + top;

                    RectF bounds = new RectF(left, top, right, bottom);
                    annotations.add(new WeeklyAdAnnotation(bounds, currentJSONObject));
                } catch (JSONException e) {
                    // Skip entries that are not objects or lack any of the bounds values.
                }
            }
            return annotations;
        }
    }

    /**
     * Maps a list of Annotations to the WeeklyAdItems they refer to.
     *
     * @param annotations
     *            - a List of TapAnnotations, most likely from mapJSONArrayToTapAnnotation.
     * @param weeklyAdItems
     *            - a List of WeeklyAdItems.
     * @return a SparseArray containing WeeklyAdItem Id's as keys and WeeklyAdItems as the values.
     */
    public static LongSparseArray<WeeklyAdItemWrapper>
            mapAnnotationsToWeeklyAdItems(@NonNull List<FlyerView.TapAnnotation> annotations,
                    @NonNull List<WeeklyAdItemWrapper> weeklyAdItems) {
        LongSparseArray<WeeklyAdItemWrapper> mappedWeeklyAdItems = new LongSparseArray<>(annotations.size());
        // Assumes every annotation is a WeeklyAdAnnotation. Any other TapAnnotation fails with a
        // ClassCastException here.
        for (WeeklyAdAnnotation weeklyAdAnnotation : (List<WeeklyAdAnnotation>) (List<?>) annotations) {
            for (WeeklyAdItemWrapper weeklyAdItem : weeklyAdItems) {
                // Only the first wrapper with a matching id is kept for each annotation.
                if (weeklyAdAnnotation.getWeeklyAdItemId() == weeklyAdItem.getItemId()) {
                    mappedWeeklyAdItems.put(weeklyAdAnnotation.getWeeklyAdItemId(), weeklyAdItem);
                    break;
                }
            }
        }
        return mappedWeeklyAdItems;
    }

    /**
     * Maps a SparseArray of WeeklyAdItem to a ShoppingListItem
     *
     * @param annotations
     *            - a List of TapAnnotations, most likely from mapJSONArrayToTapAnnotation.
     * @param shoppingListItems
     *            - all shopping list items known by the system
     * @param mappedWeeklyAdItems
     *            - a mapping of weekly ad items to their item Ids
     * @return a SparseArray containing WeeklyAdItem Id's as keys and ShoppingListItems as the values.
     */
    public static LongSparseArray<ShoppingListItem> mapAnnotationsToShoppingListItems(List<FlyerView.TapAnnotation> annotations,
            List<ShoppingListItem> shoppingListItems,
            LongSparseArray<WeeklyAdItemWrapper> mappedWeeklyAdItems) {

        final LongSparseArray<ShoppingListItem> shoppingListItemMap =
                new LongSparseArray<>(mappedWeeklyAdItems.size());

        // An annotation matches when name and category both agree, or when the item has a UPC that
        // is among the mapped ad item's UPCs. A later matching shopping list item overwrites an
        // earlier one under the same id.
        for (WeeklyAdAnnotation annotation : (List<WeeklyAdAnnotation>) (List<?>) annotations) {
            for (ShoppingListItem slItem : shoppingListItems) {

                // The && operators bind tighter than ||, so the UPC checks form one group on their
                // own. A null slItem name throws here.
                if (slItem.getName().equals(annotation.getName()) && slItem.getCategoryId() == annotation.getCategoryId()
                        || !TextUtils.isEmpty(slItem.getUpc())
                        && mappedWeeklyAdItems.get(annotation.getWeeklyAdItemId()) != null
                        && mappedWeeklyAdItems.get(annotation.getWeeklyAdItemId()).getUpcs() != null
                        && mappedWeeklyAdItems.get(annotation.getWeeklyAdItemId()).getUpcs().contains(slItem.getUpc())) {
                    shoppingListItemMap.put(annotation.getWeeklyAdItemId(), slItem);
                }
            }
        }
        return shoppingListItemMap;
    }
}
