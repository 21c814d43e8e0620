/*
 * Shows the pharmacy user's notifications in a ListView, fetched through
 * PatientNotificationsIntentService and kept in saved state so recreation shows them again without
 * another fetch. onCreate either restores the list or calls loadNotifications, which shows a
 * progress dialog and starts the service with a handler; NotificationsListener then hides the
 * dialog and calls showNotifications, or shows an error message. A null list means nothing has
 * loaded yet; a non-null list, even empty, counts as loaded.
 */
package com.taltelin.mobile.pharmacy.patientnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.notification.NotificationsResponse;
import com.taltelin.mobile.pharmacy.service.is.PatientNotificationsIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacy's notifications for the signed-in pharmacy user, one line each.
 */
public class PatientNotificationsActivity extends BasePharmacyFragmentActivity {

    /**
     * Names the handler requested from the handler manager for this activity's service calls.
     */
    private static final String PATIENT_NOTIFICATIONS_HANDLER_TAG = "PATIENT_NOTIFICATIONS_HANDLER_TAG";

    private static final String EXTRA_NOTIFICATIONS = "EXTRA_NOTIFICATIONS";

    /**
     * Null until a load succeeds; showNotifications is the only place it is set besides restoring
     * saved state.
     */
    private ArrayList<String> notifications;

    public static Intent buildIntent(Context context) {
        return new Intent(context, PatientNotificationsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_notifications_title);
        // Inflated with attach set to true into the base activity's fragment_container, so the
        // list and empty views are in the hierarchy before showNotifications looks them up.
        getLayoutInflater().inflate(R.layout.pharmacy_patient_notifications,
                (ViewGroup) findViewById(R.id.fragment_container), true);
        // If the activity was saved before a load finished, the saved list is null and the fetch
        // starts again below.
        if (savedInstanceState != null) {
            notifications = savedInstanceState.getStringArrayList(EXTRA_NOTIFICATIONS);
        }
        if (notifications != null) {
            showNotifications(notifications);
        } else {
            loadNotifications();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when nothing has loaded, which makes a recreated activity fetch again.
        outState.putStringArrayList(EXTRA_NOTIFICATIONS, notifications);
    }

    private void loadNotifications() {
        // The dialog stays up until one of the listener's callbacks hides it.
        showProgressDialog(R.string.pharmacy_notifications_loading);
        ServiceHandlerManager handlerManager = getHandlerManager(PatientNotificationsActivity.class);
        // The listener gets the current activity in each callback, so it works with whichever
        // instance is alive when the result arrives.
        ServiceHandlerListener<PatientNotificationsActivity> listener = new NotificationsListener();
        startService(PatientNotificationsIntentService.buildGetPatientNotificationsIntent(this,
                handlerManager.getServiceHandler(PATIENT_NOTIFICATIONS_HANDLER_TAG, listener)));
    }

    void showNotifications(List<String> notifications) {
        // A copy, so later changes to the caller's list don't reach the adapter, and an ArrayList,
        // as putStringArrayList requires.
        this.notifications = new ArrayList<>(notifications);
        ListView list = findViewById(R.id.pharmacy_notifications_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.notifications));
        TextView empty = findViewById(R.id.pharmacy_notifications_empty);
        // The empty label shows only when there are zero notifications; otherwise it is removed
        // from the layout.
        empty.setVisibility(this.notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "notifications";
    }

    /**
     * Static so it holds no activity; the current activity is passed into each callback.
     */
    static class NotificationsListener implements ServiceHandlerListener<PatientNotificationsActivity> {

        @Override
        public void onSuccess(PatientNotificationsActivity activity, Bundle bundle) {
            activity.hideProgressDialog();
            NotificationsResponse response =
                    bundle.getParcelable(PatientNotificationsIntentService.EXTRA_PATIENT_NOTIFICATIONS);
            // A missing response or missing list is shown as an empty list, so the empty label
            // appears instead of a crash. Example: a null response gives an empty list, and the
            // empty text becomes visible.
            List<String> notifications = response == null || response.getNotifications() == null
                    ? new ArrayList<>() : response.getNotifications();
            activity.showNotifications(notifications);
        }

        @Override
        public void onError(PatientNotificationsActivity activity, String errorMessage) {
            activity.hideProgressDialog();
            // On error the list stays null, so it is not saved as loaded and a recreated activity
            // fetches again.
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }
}
