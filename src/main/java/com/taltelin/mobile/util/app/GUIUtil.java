package com.taltelin.mobile.util.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Helpers for the user interface: messages, the soft keyboard, visibility, sizes and the
 * one/two pane form factor.
 */
public final class GUIUtil {

    /**
     * Tag of the fragment shown in the first (or only) pane.
     */
    private static final String PRIMARY_FRAGMENT_TAG = "Primary";

    /**
     * Tag of the fragment shown in the second pane.
     */
    private static final String SECONDARY_FRAGMENT_TAG = "Secondary";

    private GUIUtil() {
    }

    /**
     * Shows a message to the user as a toast.
     */
    public static void displayMessage(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a message (a string resource) to the user as a toast.
     */
    public static void displayMessage(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the message of an exception meant for the user as a toast.
     */
    public static void displayMessage(Context context, ApplicationException exception) {
        displayMessage(context, exception.getMessageToDisplay());
    }

    /**
     * Hides the soft keyboard shown for the window the view is in.
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard shown for the text field with the given id, looked up in the view
     * (or the view itself when it has that id or holds no such field).
     */
    public static void hideSoftKeyboard(View view, int textFieldId) {
        if (view == null) {
            return;
        }
        View textField = view.findViewById(textFieldId);
        hideSoftKeyboard(textField != null ? textField : view);
    }

    /**
     * Gives the view the focus and shows the soft keyboard for it.
     */
    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focuses the text field with the given id in the activity and opens the keyboard for it.
     */
    public static void startEditingInTextField(Activity activity, int textFieldId) {
        showSoftKeyboard(activity.findViewById(textFieldId));
    }

    /**
     * @return the size in pixels of dp density independent pixels on this device.
     */
    public static int dpToPx(Context context, int dp) {
        return dpToPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * @return the size in pixels of dp density independent pixels on this device's screen.
     */
    public static int dpToPx(int dp) {
        return dpToPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    private static int dpToPx(DisplayMetrics metrics, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * @return the width of the screen in density independent pixels.
     */
    public static int getWidthDp(Context context) {
        return getWidthDp(context.getResources().getDisplayMetrics());
    }

    /**
     * @return the width of the device's screen in density independent pixels.
     */
    public static int getWidthDp() {
        return getWidthDp(Resources.getSystem().getDisplayMetrics());
    }

    private static int getWidthDp(DisplayMetrics metrics) {
        return Math.round(metrics.widthPixels / metrics.density);
    }

    /**
     * @return the screen's bounds in pixels.
     */
    public static Rect getScreenDimens(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * @return the text of the field, never null.
     */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /**
     * Sets the text of the text view with the given id under view, when there is one.
     */
    public static void setTextInFieldIfExists(View view, int fieldId, String text) {
        View field = view.findViewById(fieldId);
        if (field instanceof TextView) {
            ((TextView) field).setText(text);
        }
    }

    /**
     * Sets the text and visibility of the text view with the given id in the activity.
     */
    public static void setText(Activity activity, int fieldId, int visibility, String text) {
        View field = activity.findViewById(fieldId);
        if (field instanceof TextView) {
            ((TextView) field).setText(text);
            field.setVisibility(visibility);
        }
    }

    /**
     * Sets the visibility of the linear layout with the given id in the activity.
     */
    public static void setLinearLayoutVisibility(Activity activity, int layoutId, int visibility) {
        View layout = activity.findViewById(layoutId);
        if (layout instanceof LinearLayout) {
            layout.setVisibility(visibility);
        }
    }

    /**
     * Sets the visibility of a view.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sets the visibility of each view.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    /**
     * Shows the view when visible, else removes it from the layout.
     */
    public static void setVisible(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the views with the given ids under parent when the field is empty, shows them
     * otherwise.
     */
    public static void hideViewsIfFieldEmpty(View parent, String field, int... viewIds) {
        hideViewsConditionally(parent, field == null || field.trim().length() == 0, viewIds);
    }

    /**
     * Hides the views with the given ids under parent when hide is true, shows them otherwise.
     */
    public static void hideViewsConditionally(View parent, boolean hide, int... viewIds) {
        for (int viewId : viewIds) {
            setVisibility(parent.findViewById(viewId), hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * @return the quantity string of the plurals resource, formatted with the arguments.
     */
    public static String getQuantityString(Context context, int pluralsResId, int quantity,
            Object... formatArgs) {
        return context.getResources().getQuantityString(pluralsResId, quantity, formatArgs);
    }

    /**
     * Creates and shows a progress dialog that turns until it is dismissed.
     */
    public static ProgressDialog createAndStartIndeterminateProgressDialog(Activity activity,
            int messageResId, DialogInterface.OnCancelListener cancelListener) {
        return createAndStartIndeterminateProgressDialog(activity,
                activity.getString(messageResId), cancelListener);
    }

    /**
     * Creates and shows a progress dialog that turns until it is dismissed. With a cancel
     * listener the user may cancel it.
     */
    public static ProgressDialog createAndStartIndeterminateProgressDialog(Activity activity,
            String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelListener != null);
        progressDialog.setOnCancelListener(cancelListener);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * @return true when the screen is large enough to show a list and its details side by side:
     * a large or extra large screen held in landscape.
     */
    public static boolean isDualPane(Context context) {
        return isLargeScreen(context) && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return true when the dialog fragment is shown as a modal window: on a tablet.
     */
    public static boolean isDialogFragmentModalOnTablet(Fragment dialogFragment) {
        return dialogFragment.getActivity() != null && isLargeScreen(dialogFragment.getActivity());
    }

    /**
     * Puts the list fragment in the activity's fragment container and, on a two pane screen, the
     * detail fragment over it as the second pane.
     */
    public static void setupFormFactorForDualPane(FragmentActivity activity, Fragment listFragment,
            Fragment detailFragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(com.taltelin.mobile.R.id.fragment_container, listFragment,
                PRIMARY_FRAGMENT_TAG);
        if (isDualPane(activity)) {
            transaction.add(com.taltelin.mobile.R.id.fragment_container, detailFragment,
                    SECONDARY_FRAGMENT_TAG);
        }
        transaction.commit();
    }

    private static boolean isLargeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
