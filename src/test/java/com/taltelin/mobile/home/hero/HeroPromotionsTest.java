/*
 * Exercises the hero view model against the process-wide promotion image cache and a notifier the
 * test creates itself. A test seeds the cache, asks the view model to build its list, and reads
 * the last state its recorder observer captured after running the main looper. The cache is a
 * singleton shared by every test, so setUp and tearDown both clear it, or one test's promotions
 * would leak into the next. The refresh tests then change the cache and report a status through
 * the notifier to see whether the view model rebuilds from it.
 */
package com.taltelin.mobile.home.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.taltelin.mobile.cache.PromotionImageCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.home.hero.viewmodel.HeroViewModel;
import com.taltelin.mobile.home.hero.viewmodel.HeroViewState;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.taltelin.mobile.promotion.service.is.PromotionsDataNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hero promotions of the home screen: {@link HeroViewModel} builds the pager's promotions from
 * the {@link PromotionImageCache} and rebuilds them when the promotion service reports new ones
 * through the {@link PromotionsDataNotifier}.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroPromotionsTest {

    private TaltelinContext taltelinContext;
    private PromotionsDataNotifier notifier;
    private HeroViewModel viewModel;
    /**
     * Every state delivered to the observer is appended here, so a test can count postings as well
     * as read the newest; observeForever needs no lifecycle owner and stays attached, which is why
     * tearDown removes it.
     */
    private final List<HeroViewState> states = new ArrayList<>();
    private final Observer<HeroViewState> recorder = states::add;

    /**
     * All four fields derive from the id, so two calls with the same id build equal promotions,
     * and the assertions that compare freshly built promotions with the posted ones rely on that.
     */
    private static PromotionImage promotion(String id) {
        return new PromotionImage("https://img/" + id + ".png", "Caption " + id, "https://deal/" + id, id);
    }

    @Before
    public void setUp() {
        taltelinContext = TestTaltelinContextFactory.createTaltelinContext(RuntimeEnvironment.getApplication());
        PromotionImageCache.getInstance().clearCache(taltelinContext);
        notifier = new PromotionsDataNotifier();
        viewModel = new HeroViewModel(taltelinContext, notifier);
        viewModel.getHeroLiveData$core_release().observeForever(recorder);
    }

    @After
    public void tearDown() {
        viewModel.getHeroLiveData$core_release().removeObserver(recorder);
        PromotionImageCache.getInstance().clearCache(taltelinContext);
    }

    /**
     * Runs the main looper so queued deliveries reach the recorder, then returns the newest state,
     * or null when nothing was delivered.
     */
    private HeroViewState lastState() {
        shadowOf(Looper.getMainLooper()).idle();
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    @Test
    public void anEmptyCacheShowsOneBlankPromotion() {
        viewModel.createPromotionList();

        HeroViewState state = lastState();
        // With nothing cached the pager still gets a single blank placeholder, and the off-screen
        // limit of 1 matches that single page.
        assertEquals(1, state.getPromotions().size());
        assertEquals(new PromotionImage("", "", "", ""), state.getPromotions().get(0));
        assertEquals(1, state.getGetOffScreenLimit());
    }

    @Test
    public void cachedPromotionsAreShownWithAtMostThreePagesKept() {
        List<PromotionImage> cached = Arrays.asList(promotion("a"), promotion("b"), promotion("c"), promotion("d"));
        PromotionImageCache.getInstance().setCacheData(taltelinContext, cached);

        viewModel.createPromotionList();

        HeroViewState state = lastState();
        assertEquals(cached, state.getPromotions());
        // Four cached promotions give an off-screen limit of 3 while the hero size stays 4, so the
        // limit is capped at three; with two promotions, as in the refresh test, the limit is 2,
        // the count itself.
        assertEquals(3, state.getGetOffScreenLimit());
        assertEquals(4, viewModel.getHeroSize());
    }

    @Test
    public void theSamePromotionsAreNotPostedAgain() {
        PromotionImageCache.getInstance().setCacheData(taltelinContext, Arrays.asList(promotion("a"), promotion("b")));
        viewModel.createPromotionList();
        // Counts the postings after the first build, or zero if none arrived; a second build from
        // the unchanged cache must add none.
        int posted = (lastState() == null) ? 0 : states.size();

        viewModel.createPromotionList();

        assertEquals(posted, states.size());
    }

    @Test
    public void aSuccessfulRefreshRebuildsThePromotions() {
        viewModel.createPromotionList();
        assertEquals(1, lastState().getPromotions().size());

        PromotionImageCache.getInstance().setCacheData(taltelinContext, Arrays.asList(promotion("x"), promotion("y")));
        // The notifier is the one handed to the view model in setUp, so a SUCCESS report here
        // makes the view model rebuild from the cache that was just replaced.
        notifier.promotionsUpdated(PromotionsDataNotifier.STATUS.SUCCESS);

        HeroViewState state = lastState();
        assertEquals(Arrays.asList(promotion("x"), promotion("y")), state.getPromotions());
        assertEquals(2, state.getGetOffScreenLimit());
    }

    @Test
    public void aFailedRefreshKeepsThePromotionsShown() {
        PromotionImageCache.getInstance().setCacheData(taltelinContext, Arrays.asList(promotion("a")));
        viewModel.createPromotionList();
        HeroViewState shown = lastState();
        int posted = states.size();

        PromotionImageCache.getInstance().setCacheData(taltelinContext, Arrays.asList(promotion("b"), promotion("c")));
        // A FAILURE report must leave the shown state alone even though the cache now holds other
        // promotions: no new posting, and the newest state is the very same object as before.
        notifier.promotionsUpdated(PromotionsDataNotifier.STATUS.FAILURE);

        assertEquals(posted, states.size());
        assertSame(shown, lastState());
    }

    @Test
    public void storedPromotionsAreReadBackFromThePreferences() {
        PromotionImageCache.getInstance().setCacheData(taltelinContext, Arrays.asList(promotion("a"), promotion("b")));

        // A new cache object, as after the app restarts, reads the promotions stored as JSON.
        PromotionImageCache restarted = PromotionImageCache.CREATOR.createFromParcel(emptyParcel());
        assertEquals(Arrays.asList(promotion("a"), promotion("b")), restarted.getCachedData(taltelinContext));
    }

    /**
     * Rewinding to position 0 is needed because writing leaves the position past the written data,
     * where CREATOR would read nothing; the parcel carries only a null list, so what getCachedData
     * returns cannot come from the parcel.
     */
    private static android.os.Parcel emptyParcel() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeTypedList(null);
        parcel.setDataPosition(0);
        return parcel;
    }
}
