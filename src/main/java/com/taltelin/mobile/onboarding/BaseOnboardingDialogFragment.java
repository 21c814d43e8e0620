package com.taltelin.mobile.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.components.SwipeControlViewPager;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.onboarding.model.BaseOnboardingDataModel;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.ImageUtil;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

/**
 * Base dialog for paged onboarding: subclasses supply the action layout and per-page actions, and
 * call loadUI once a data model is ready.
 */
public abstract class BaseOnboardingDialogFragment extends AbstractDialogFragment {

    @BindView(R.id.onboading_slidable_content)
    protected SwipeControlViewPager viewPager;
    @BindView(R.id.progress_indicator)
    protected CirclePageIndicator indicator;
    @BindView(butterknife.R.id.title)
    protected TextView title;
    @BindView(R.id.instructions)
    protected TextView instructions;
    @BindView(R.id.app_logo)
    protected ImageView appLogo;
    @BindView(R.id.onboading_sliding_bkg)
    protected ImageView bkgImage;

    /*
     * Platform Dependencies
     */
    @Inject
    protected OnboardingDataLoader dataLoader;
    @Inject
    protected StartOnboardingHelper startOnboardingHelper;

    /*
     * Private Members
     */
    private OnboardingPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so dataLoader and startOnboardingHelper are null
        // until this line and must not be used before it.
        OnboardingDIProvider.getInstance().getDagger().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Portrait is locked while attached; the back-key exit path resets it to unspecified
        // before leaving.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The no-title feature must be requested before the dialog's content is set, which is why
        // it is done here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press acts once rather than again on
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // On a page past the first, back moves one page and consumes the key without
                    // closing anything.
                    if (navigationBack()) {
                        return true;
                    }
                    // On the first page, back finishes the host activity, restores free
                    // orientation and dismisses the dialog; false lets the event continue.
                    getActivity().finish();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    dismiss();
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The 500 dp width is applied only when the dialog shows as a modal on a tablet; otherwise
        // the default window size stays.
        if (GUIUtil.isDialogFragmentModalOnTablet(this)) {
            getDialog().getWindow().setLayout(GUIUtil.dpToPx(getDialog().getContext(), 500),
                    LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * This should be added to the subclass's onBackPressed handlers.
     *
     * @return true if the user should stay on the onboarding views, false otherwise.
     */
    public boolean navigationBack() {
        // Reads viewPager, so this must not run before the views are bound in onCreateView.
        int pagerPosition = viewPager.getCurrentItem();
        if (pagerPosition == 0) {
            // Do nothing here. This condition is handled in the subclass
            // But we want to check this first so we don't dismiss the dialog.
            return false;
        } else {
            // Move back one page instead of leaving the onboarding.
            viewPager.setCurrentItem(pagerPosition - 1, true);
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery attaches the returned view.
        View rootView = inflater.inflate(R.layout.activity_paging_onboarding, container, false);

        // dynamically add the action layout to our root.
        final ViewStub stub = rootView.findViewById(R.id.onboarding_actions);
        // The stub can be inflated only once, so actionLayout() is fixed for the life of this
        // view.
        stub.setLayoutResource(actionLayout());
        stub.inflate();

        // Bind after the stub is inflated so its views are included.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The logo and its accessibility text follow the current banner from the context.
        Banners banner = Banners.fromKey(getTaltelinContext().getBanner().getBannerKey());
        appLogo.setImageResource(banner.getLogoResourceId());
        appLogo.setContentDescription(
                BannerizeHelper.bannerize(view.getContext(), R.string.onboarding_banner_logo_ada, getTaltelinContext()));

    }

    /**
     * Loads the passed data model into the UI.
     *
     * @param model the data model.
     */
    protected void loadUI(final BaseOnboardingDataModel model) {
        // A null model leaves the pager without an adapter, so getChildItemCount would then fail
        // on the null adapter.
        if (model != null) {
            adapter = new OnboardingPagerAdapter(model.getImages());

            viewPager.setAdapter(adapter);

            // Each call adds another listener, so calling loadUI twice makes every page change run
            // its transitions twice.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    transitionTitles(model, position);
                    transitionInstructions(model, position);
                    loadActions(position);

                    // Descriptions may be shorter than the page count; pages past the end keep the
                    // previous description.
                    if (position < model.getContentDescriptions().length) {
                        String desc = model.getContentDescriptions()[position];
                        viewPager.setContentDescription(
                                BannerizeHelper.bannerize(desc, getTaltelinContext()));
                    }
                }
            });

            indicator.setViewPager(viewPager);

            // The first page gets its description here because onPageSelected is not fired for the
            // initial page.
            if (model.getContentDescriptions().length > 0) {
                String desc = model.getContentDescriptions()[0];
                viewPager.setContentDescription(BannerizeHelper.bannerize(desc, getTaltelinContext()));
            }

            // Load up the UI
            loadBackground(R.drawable.bg_onboarding);
            // Page 0 is set directly without a fade; only later page changes animate.
            loadTitles(model, 0);
            loadInstructions(model, 0);
            loadActions(0);

            // If we only have 1 page don't show page indicator.
            if (adapter.getCount() <= 1) {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @return the number of child items in this adapter
     */
    protected int getChildItemCount() {
        // Valid only after loadUI has run with a non-null model.
        return adapter.getCount();
    }

    /*
     * UI Loading and Transitions
     */
    // Instructions
    protected void loadInstructions(BaseOnboardingDataModel model, int position) {
        // Missing instructions for a page leave the previous text in place.
        if (position < model.getInstructions().length) {
            String text = model.getInstructions()[position];
            instructions.setText(text);
        }
    }

    protected void transitionInstructions(final BaseOnboardingDataModel model, final int position) {
        if (position < model.getInstructions().length) {
            String text = model.getInstructions()[position];
            startFadeForText(instructions, text);
        }
    }

    /**
     * Fades to transparent, swaps the text when the fade ends, then fades back in. The fade-in
     * clears the listener from the view's animator, so its end does not swap and fade again.
     */
    private void startFadeForText(final TextView view, final String text) {
        view.animate().alpha(0f).setListener(
                new AnimatorListenerAdapter() {

                    @Override public void onAnimationEnd(Animator animator) {
                        view.setText(text);
                        view.animate().alpha(1f).setListener(null).start();
                    }
                })
                .start();
    }

    // Titles
    protected void loadTitles(BaseOnboardingDataModel model, int position) {
        if (position < model.getTitles().length) {
            String text = model.getTitles()[position];
            title.setText(BannerizeHelper.bannerize(text, getTaltelinContext()));
        }
    }

    protected void transitionTitles(final BaseOnboardingDataModel model, final int position) {
        if (position < model.getTitles().length) {
            String text = model.getTitles()[position];
            startFadeForText(title, BannerizeHelper.bannerize(text, getTaltelinContext()));
        }
    }

    /**
     * Loads the given drawable as the background, sampled to the window width.
     *
     */
    protected void loadBackground(@DrawableRes int drawable) {
        // window size used for image resizing
        if (getActivity() != null) {
            final Point windowSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(windowSize);
            // Width is passed for both target dimensions, so sampling is driven by the screen
            // width alone; e.g. a 1080 px wide screen asks for about 1080 x 1080.
            bkgImage.setImageBitmap(ImageUtil
                    .decodeSampledBitmapFromResource(getResources(), drawable, windowSize.x, windowSize.x));
        }
    }

    @LayoutRes
    public int actionLayout() {
        // Default action layout; subclasses may override it to inflate different buttons into the
        // stub.
        return R.layout.onboarding_actions_newuser;
    }

    /**
     * A helper method that should be overridden by launching child dialogs. The responsibility of this code is to show
     * buttons that will refer the user to a particular action. These may be context sensitive actions.
     */
    protected abstract void loadActions(int forPageIndex);

}
