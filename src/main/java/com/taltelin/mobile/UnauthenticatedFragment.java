package com.taltelin.mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;

/**
 * Fragment that displays information encouraging users to act in order to view authenticated views.
 */
public class UnauthenticatedFragment extends AbstractFragment {

    /**
     * Bundle key under which the instruction string id survives recreation.
     */
    private static final String INSTRUCTION_ID_KEY = "instructions";
    // Id of the string representing what the user should do when posted to this fragment.
    private int instructions;
    /**
     * Must be set by the parent before the sign-in button is tapped, or the click throws a
     * NullPointerException.
     */
    public UnauthenicatedFragmentHost host;

    /**
     * Builds a new UnauthenticatedFragment.
     *
     * @param stringId The id of the string resource to display to users.
     * @return A new UnauthenticatedFragment
     */
    public static UnauthenticatedFragment buildUnauthenticatedFragment(
            int stringId) {
        UnauthenticatedFragment fragment = new UnauthenticatedFragment();
        // Stored in a field, not in arguments, so it only survives recreation through
        // onSaveInstanceState below; after a restore without a saved state it stays 0.
        fragment.instructions = stringId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // getInt returns 0 if the key is missing, and setText(0) would then look up an invalid
            // resource id.
            instructions = savedInstanceState.getInt(INSTRUCTION_ID_KEY);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.signin_required, container, false);

        configureFragmentView(parentView);

        return parentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is in the bundle together with the framework's own
        // state.
        outState.putInt(INSTRUCTION_ID_KEY, instructions);

        super.onSaveInstanceState(outState);
    }

    private void configureFragmentView(View parentView) {
        TextView instructionsLabel = (TextView) parentView.findViewById(R.id.loginText);
        // setText(int) treats this as a string resource id, not a number to display.
        instructionsLabel.setText(instructions);

        View.OnClickListener signInButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ENTER and EXIT bracket the handler for Dynatrace click tracking; they should
                // stay paired around any new code.
                Callback.onClick_ENTER(v);
                host.onSignInClick();
                Callback.onClick_EXIT();
            }
        };

        parentView.findViewById(R.id.login_button).setOnClickListener(signInButtonListener);
    }

    @Override
    public String getAnalyticsPageName() {
        // A null page name is returned for this screen, while the feature name is "Profile".
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * Interface that should be overridden for the Parent of the UnauthenticatedFragment.
     */
    public interface UnauthenicatedFragmentHost {
        void onSignInClick();
    }
}
