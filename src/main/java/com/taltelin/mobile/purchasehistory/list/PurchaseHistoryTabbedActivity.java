package com.taltelin.mobile.purchasehistory.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.analytics.events.purchasehistory.PurchasesNavigationEvent;
import com.taltelin.mobile.purchasehistory.ui.controller.PurchaseHistoryTab;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Activity to display purchase history tabs.
 */
public class PurchaseHistoryTabbedActivity extends AbstractMenuFragmentActivity {
    public static final String CURRENT_TAB_INDEX = "current_tab_index";
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout purchaseHistoryTabs;

    /**
     * Tab indexes follow the adapter's position order, which only holds when every tab feature is
     * enabled; with past disabled, index 1 opens cancelled.
     */
    @IntDef({TabIndex.Pending, TabIndex.Past, TabIndex.Cancelled})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabIndex {
        int Pending = 0;
        int Past = 1;
        int Cancelled = 2;
    }

    @TabIndex
    int currentTabIndex;


    public static Intent buildIntent(final Context context, @TabIndex final int tabCode) {
        Intent result = new Intent(context, PurchaseHistoryTabbedActivity.class);
        result.putExtra(CURRENT_TAB_INDEX, tabCode);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Defaults to the pending tab when the intent has no index.
        currentTabIndex = getIntent().getIntExtra(CURRENT_TAB_INDEX, TabIndex.Pending);

        boolean isAuthenticated = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();

        if (isAuthenticated) {
            setUpTabView();
        } else {
            navigateToLoginActivity();
        }
    }

    private void setUpTabView() {
        PurchaseHistoryPageAdapter pageAdapter =
                new PurchaseHistoryPageAdapter(getTaltelinContext(), getSupportFragmentManager());

        viewPager.setAdapter(pageAdapter);
        purchaseHistoryTabs.setupWithViewPager(viewPager);

        // Keeps the tab strip in step with swipes on the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(purchaseHistoryTabs));

        purchaseHistoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Holds the last tab that was unselected, so each selection can report the page it
            // came from.
            private PurchaseHistoryTab previousTab = null;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by displayed text, so a title with no matching tab gives null
                // and no event is sent.
                PurchaseHistoryTab currentTab = PurchaseHistoryTab.getTabByDisplayString(tab.getText().toString());
                // The first selection has no previous tab and posts nothing.
                if (previousTab != null && currentTab != null) {
                    postAnalyticsData(previousTab.getComponentName(), currentTab.getUsageContext(),
                            previousTab.getPageName(), currentTab.getPageName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                PurchaseHistoryTab currentTab = PurchaseHistoryTab.getTabByDisplayString(tab.getText().toString());
                previousTab = currentTab;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Set after the listeners are added, so moving to the start tab is reported only when
        // there is an earlier tab to report.
        viewPager.setCurrentItem(currentTabIndex);
    }

    private void postAnalyticsData(String componentName, String usageContext, String previousPageName, String currentPageName) {
        new PurchasesNavigationEvent(getTaltelinContext(), componentName, usageContext, previousPageName).post();
        new InitAppEvent(currentPageName).sendServerAnalytics(getTaltelinContext());
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.PURCHASE_HISTORY_TAB);
    }

    public void navigateToLoginActivity() {
       // Request code 1 here must match the check in onActivityResult.
       startActivityForResult(UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.purchase_history_please_login_text,
                R.string.purchase_history_title,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.PURCHASE_HISTORY_TAB),
                PurchaseHistoryTabbedActivity.class,
                "purchases",
                "app:mypurchases:past"),1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1){
            // A login result of 1 or RESULT_OK closes this screen.
            if ((resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED || resultCode == RESULT_OK)) {
                finish();

            }
            // A cancelled result builds the tabs here.
            if (resultCode == RESULT_CANCELED) {
                setUpTabView();
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.purchase_history_tabbed;
    }
}
