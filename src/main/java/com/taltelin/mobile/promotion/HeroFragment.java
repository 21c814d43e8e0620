package com.taltelin.mobile.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.HeroClickScenario;
import com.taltelin.mobile.cache.PromotionImageCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.deeplink.DeepLinkLauncher;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.taltelin.mobile.promotion.service.is.PromotionIntentService;
import com.taltelin.mobile.promotion.view.InfiniteScrollListener;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for displaying the Hero Image on the Home Screen.
 */
public class HeroFragment extends Fragment implements HeroPagerAdapter.HeroPagerAdapterListener, TaltelinContextProvider {

    public static final String FRAGMENT_TAG = "HeroFragmentTag";

    public static final String IN_STORE_MODE = "InStoreMode";

    private static final String STATE_POSITION = "state_position";

    private int lastKnownPosition;

    private HeroPagerAdapter adapter;

    private ViewPager pager;

    private List<PromotionImage> promotions;

    private InfiniteScrollListener pageListener;

    private boolean inStoreMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotions = new ArrayList<>();
        // The adapter and the scroll listener share this same list instance. createPromotionList
        // mutates it in place and must never replace it.
        adapter = new HeroPagerAdapter(getTaltelinContext(), promotions, this);
        if (savedInstanceState != null) {
            // Restores the raw pager index, not the promotion index. createPromotionList reduces
            // it modulo the list size.
            lastKnownPosition = savedInstanceState.getInt(STATE_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hero_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (ViewPager) view.findViewById(R.id.hero_pager);

        boolean isThisDeviceSmall = LayoutTypeSpecifications.isThisDeviceSmall(getContext());
        // Negative page margin in dp makes neighbouring pages overlap. Small devices use 32 and
        // others 70.
        int margin = isThisDeviceSmall ? 32 : 70;
        pager.setPageMargin(GUIUtil.dpToPx(getContext(), -margin));
        if (adapter == null) {
            adapter = new HeroPagerAdapter(getTaltelinContext(), promotions, this);
        }
        pager.setAdapter(adapter);

        pageListener = new InfiniteScrollListener(pager, adapter, promotions);
        pager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the service starts, so the completion event is caught.
        // It is unregistered in onPause.
        HeroFragmentServiceHandler.register();
        requireActivity().startService(
                PromotionIntentService.buildPromotionsIntent(getContext(),
                        getTaltelinContext().getComponent(FakeHandler.class)));

        // Builds the list from whatever is cached now, then refreshes again when the service event
        // arrives.
        createPromotionList();
    }

    @Override
    public void onPause() {
        super.onPause();
        HeroFragmentServiceHandler.unregister();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter also makes the event handler skip notifyDataSetChanged once it
        // sees a null adapter.
        pager.setAdapter(null);
        adapter = null;
        pager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (pager != null) {
            outState.putInt(STATE_POSITION, pager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey(IN_STORE_MODE)) {
            inStoreMode = args.getBoolean(IN_STORE_MODE);
        }
    }

    private ServiceEventHandler HeroFragmentServiceHandler = new ServiceEventHandler() {
        // The event is persisted and delivered on the UI thread, so a result posted while
        // unregistered is still handled after onResume.
        @HandleService(PersistEvent = true, RunOnUiThread = true)
        public void handlePromotionImageService(PromotionIntentService.PromotionImageServiceEvent promotionImageServiceEvent) {
            createPromotionList();
            if (pager.getAdapter() != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
        }
    };

    private void createPromotionList() {
        PromotionImageCache cache = PromotionImageCache.getInstance();
        if (cache != null) {
            List<PromotionImage> cachedPromotions = cache.getCachedData(getTaltelinContext());
            // Nothing is rebuilt when the cache holds the same promotions, which keeps the current
            // page from jumping.
            if (cachedPromotions == null || !arePromotionsTheSame(cachedPromotions)) {
                promotions.clear();
                if (cachedPromotions != null && !cachedPromotions.isEmpty()) {
                    promotions.addAll(cachedPromotions);
                } else {
                    // An empty or missing cache gets one blank promotion. This keeps the size
                    // above zero for the modulo and the adapter.
                    promotions.add(new PromotionImage(null, null, null, null));
                }
                adapter.notifyDataSetChanged();
                // Example with 4 promotions: a saved index 6 becomes 6 % 4 = 2. A saved 0 or 8
                // starts at 4 * 2 = 8 instead, the third copy of the 5-copy loop, so the user can
                // scroll both ways.
                if (lastKnownPosition % promotions.size() != 0) {
                    pager.setCurrentItem(lastKnownPosition % promotions.size(), false);
                } else {
                    pager.setCurrentItem(promotions.size() * 2, false);
                }
                // At most 3 offscreen pages are kept, fewer when the list is shorter.
                pager.setOffscreenPageLimit(Math.min(promotions.size(), 3));
            }
        }
    }

    private boolean arePromotionsTheSame(@NonNull List<PromotionImage> cachedPromotions) {
        // Same size plus containsAll. Duplicates can still make different lists compare equal.
        return cachedPromotions.size() == promotions.size() && promotions.containsAll(cachedPromotions);
    }

    @Override
    public void onPromoClicked(PromotionImage promotionImage, int position) {
        // Blank or missing links are ignored, and nothing is launched once the fragment is
        // detached from its activity.
        if (promotionImage.getLink() != null
                && !promotionImage.getLink().trim().equals("")
                && getActivity() != null) {
            // The analytics index is 1-based, e.g. position 0 is reported as "1".
            final String index = String.valueOf(position + 1);
            getTaltelinContext().getComponent(AnalyticsManager.class).sendScenarioAnalytics(
                    new HeroClickScenario(
                            inStoreMode
                                    ? ComponentName.InStoreHero.INSTANCE
                                    : ComponentName.HomeHero.INSTANCE,
                            new UsageContext.Custom(promotionImage.getCaption()),
                            inStoreMode
                                ? AnalyticsPageName.HomePages.InStore.INSTANCE
                                : AnalyticsPageName.HomePages.Home.INSTANCE,
                            index,
                            promotionImage.getLink()
                    )
            );
            DeepLinkLauncher.INSTANCE.launch(getActivity(), getTaltelinContext(),
                    promotionImage.getLink(), generateAnalyticsData(
                            index, promotionImage.getLink(), promotionImage.getCaption()));
        }
    }

    private Map<String, String> generateAnalyticsData(String position, String link, String caption) {
        Map<String, String> deepLinkContext = new HashMap<>();
        deepLinkContext.put("exitLink", link);
        deepLinkContext.put("componentName", "home hero");
        deepLinkContext.put("usageContext", caption);
        deepLinkContext.put("itemIndex", position);

        return deepLinkContext;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }

}
