package com.taltelin.mobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.Feature;

/**
 * This is another navigation pane used in the application. It has a FAQ
 * button in addition to the panes of {@link NavigationItemsFragment}, and
 * displays the Lists text view.
 */
public class OldNavigationFragment extends NavigationItemsFragment {

    /**
     * Holds the unique tag for this Fragment.
     */
    public static final String FRAGMENT_TAG = OldNavigationFragment.class
            .getSimpleName();

    /**
     * Holds a field to an ApplicationNavigationItem that has information to
     * setup the On Click even for the FAQ's button.
     */
    private final ApplicationNavigationItem mFaqsNavItem =
            ApplicationNavigationFactory
                    .getApplicationNavigationItemById(19);

    /**
     * Holds the container that holds the FAQ images.
     */
    private ViewGroup mFaqsContainer;

    /**
     * Displays the text "Lists".
     */
    private TextView mListText;

    /**
     * Inflates a different layout from the parent, and that layout must also contain every id the
     * parent's setupWidgets looks up, or those fields stay null.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View view =
                inflater.inflate(R.layout.old_navigation_pane_layout,
                        container, false);
        setupWidgets(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The parent's onResume has already wired the other six panes; only the FAQ pane is added
        // here.
        addFeatureLauncherOnClick(mFaqsContainer, mFaqsNavItem);

        // The parent's onResume already called this overridden method once, so this second call
        // repeats the same result.
        setWidgetVisibility();
    }

    /**
     * Initializes the components that the user will be interacting with.
     * 
     * @param view
     *            - the {@link View} that contains the components that should be
     *            initialized.
     */
    @Override
    protected final void setupWidgets(final View view) {

        // These two fields are looked up before the shared containers; setWidgetVisibility reads
        // mListText and mFaqsContainer, so both must be set before onResume.
        mFaqsContainer = (ViewGroup) view.findViewById(R.id.home_nav_faqs_pane);
        mListText = (TextView) view.findViewById(R.id.home_nav_list_pane_text);

        // Now that we have faqs and the new list textView set up all the of the
        // containers.
        super.setupWidgets(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setWidgetVisibility() {
        // The parent's choice is applied first so the lines below can override it.
        super.setWidgetVisibility();

        mListText.setText(R.string.side_menu_lists);

        // Show the FAQ option if Rx refill is <b>not</b> active
        mFaqsContainer.setVisibility(Feature.isRxRefillActive() ? View.GONE
                : View.VISIBLE);

        // Unlike the parent, both the coupons and weekly ad panes are always shown here, whatever
        // the PSC coupons flag says.
        mCouponsContainer.setVisibility(View.VISIBLE);
        mWeeklyAdContainer.setVisibility(View.VISIBLE);
    }

}
