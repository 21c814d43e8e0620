/*
 * Checks that the ways-to-save view model turns the page reported to it into a view state whose
 * action text follows that page: the weekly ad page, the coupons page and the loading state each
 * map to their own string resource, and a later report replaces an earlier one. Each test goes
 * through stateAfter, which reports a page, runs the main looper and reads back the state the view
 * model holds.
 */
package com.taltelin.mobile.home.carousels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState;
import com.taltelin.mobile.home.carousels.domain.WaysToSaveViewState;
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "ways to save" carousel of the home screen: the page shown (weekly ad or coupons) decides
 * what its action button says, which {@link WaysToSaveViewModel} posts with the state.
 */
@RunWith(RobolectricTestRunner.class)
public class WaysToSaveViewModelTest {

    private Application application;
    private WaysToSaveViewModel viewModel;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        viewModel = new WaysToSaveViewModel(TestTaltelinContextFactory.createTaltelinContext(application));
    }

    /**
     * Reads the live data's current value instead of observing it, so only the newest state is
     * seen; idling the main looper first runs any work onViewChanged queued there, so the value
     * read is the one that report produced.
     */
    private WaysToSaveViewState stateAfter(WaysToSaveState state) {
        viewModel.onViewChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getStateLiveData$core_release().getValue();
    }

    @Test
    public void theWeeklyAdPageOffersTheWholeWeeklyAd() {
        WaysToSaveViewState state = stateAfter(WaysToSaveState.WEEKLY_ADS);

        assertEquals(WaysToSaveState.WEEKLY_ADS, state.getState());
        assertEquals(application.getString(R.string.home_circulars_view_all), state.getActionText());
    }

    @Test
    public void theCouponsPageOffersAllCoupons() {
        WaysToSaveViewState state = stateAfter(WaysToSaveState.COUPONS);

        assertEquals(WaysToSaveState.COUPONS, state.getState());
        assertEquals(application.getString(R.string.home_coupons_view_all), state.getActionText());
    }

    @Test
    public void whileLoadingTheButtonOffersToShopAll() {
        WaysToSaveViewState state = stateAfter(WaysToSaveState.LOADING);

        assertEquals(WaysToSaveState.LOADING, state.getState());
        assertEquals(application.getString(R.string.shop_all), state.getActionText());
    }

    /**
     * Coupons is reported first, so the weekly ad state read afterwards shows that a second report
     * replaces the first rather than being ignored.
     */
    @Test
    public void switchingPagesFollowsThePageShown() {
        stateAfter(WaysToSaveState.COUPONS);

        WaysToSaveViewState state = stateAfter(WaysToSaveState.WEEKLY_ADS);

        assertEquals(WaysToSaveState.WEEKLY_ADS, state.getState());
    }
}
