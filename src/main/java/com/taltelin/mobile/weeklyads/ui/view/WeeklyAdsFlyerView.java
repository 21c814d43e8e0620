package com.taltelin.mobile.weeklyads.ui.view;

import com.flipp.flyerkit.FlyerView.TapAnnotation;
import com.taltelin.mobile.weeklyads.ui.flyerkit.WeeklyAdAnnotation;

import org.json.JSONObject;

import java.util.List;

/**
 * The weekly ad flyer screen as its presenter drives it.
 */
public interface WeeklyAdsFlyerView {

    /** Redraws the flyer with the clipped (on-list) items highlighted. */
    void refreshFlyer(List<JSONObject> points);

    void updateTapAnnotations(List<TapAnnotation> annotations);

    void showListAddError();

    /** Tells that the named item was added to the list. */
    void showSnackbar(String name);

    /** Opens the coupons of a flyer annotation; a view without coupons does nothing. */
    void startCouponActivity();

    void startVideoIntent(WeeklyAdAnnotation annotation);

    void startWebIntentWithCurrentStore(WeeklyAdAnnotation annotation);

    void startWebIntent(WeeklyAdAnnotation annotation);

    /** Opens the details of a weekly ad item. */
    void showDetails(long itemId);
}
