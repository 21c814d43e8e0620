package com.taltelin.mobile.welcome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.welcome.CreateAccountStartEvent
import com.taltelin.mobile.analytics.events.welcome.NavigateStartEvent
import com.taltelin.mobile.analytics.events.welcome.SignInStartEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.components.ScaledImageView
import com.taltelin.mobile.components.extensions.setFullScreenBackground
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.preferredstore.PreferredStoreActivity
import com.taltelin.mobile.registration.ui.RegistrationPickPreferredStoreFragment
import com.taltelin.mobile.registration.ui.StoreSelectionViewModel
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.user.ui.LoginToApplicationActivity.IntentBuilder
import com.taltelin.mobile.util.app.AccessibilityUtil

import dagger.android.support.DaggerAppCompatActivity

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.NoWhenBranchMatchedException

import kotlinx.android.synthetic.main.activity_welcome_gradient.*

/**
 * This is the presentation view for the welcome screen that promotes account creation.
 */
class WelcomeActivity : DaggerAppCompatActivity(), RegistrationPickPreferredStoreFragment.Host {

    // Remembers the last find-stores result so the picker fragment can read it back.
    override var lastFindStoresResult: StoreRepo.FindStoresResult? = null
    override var lastValidation: Boolean? = null
    // Setting a non-null store also saves it as the preferred store. Setting null clears only this
    // field, so the saved store is kept.
    override var lastStoreSelection: TaltelinStore? = null
        set(value) {
            if (value != null)
                storeManager.preferredStore = value
            field = value
        }

    var count = 0

    private lateinit var storesViewModel: StoreSelectionViewModel

    @Inject
    lateinit var storesViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var taltelinContext: TaltelinContext

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var storeManager: StoreManagerComponent

    override fun handleFinishFlow(itemIndex: Int) {
        startActivity(HomeActivity.buildHomeActivityIntent(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the gradient is set before the window builds its content.
        setFullScreenBackground(R.drawable.splash_screen_gradient)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome_gradient)

        // set up store view model
        storesViewModel =
            ViewModelProviders.of(this, storesViewModelFactory)
                .get(StoreSelectionViewModel::class.java).apply {
                // Each selection from the picker goes through the setter below, which updates the
                // preferred store.
                selectedStoreLiveData.observe(this@WelcomeActivity, Observer {
                    lastStoreSelection = it
                })
            }

        // Make sure that the rotators don't grab focus initially.
        findViewById<LinearLayout>(R.id.rotator).requestFocus()

        // Make the banner invisible initially.
        if (intent.getBooleanExtra(EXTRA_FROM_LOADING, false)) {
            // When launched from loading, the rotator starts hidden. It fades in once the
            // shared-element banner transition ends.
            findViewById<LinearLayout>(R.id.rotator).alpha = 0f
        }

        // Set the exclude targets for the transitions (to keep the status bar from fading).
        val fade = Fade().apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        // Set up the transition between the logo background and the rotators.
        val inflater = TransitionInflater.from(this)
        // This transition drives the launch sequence: banner transition ends, then the rotator
        // fades in, then rotation starts.
        val bannerTransition = inflater.inflateTransition(R.transition.transition_banner_logo).apply {
            addListener(object : Transition.TransitionListener {
                override fun onTransitionResume(transition: Transition?) { }
                override fun onTransitionPause(transition: Transition?) { }
                override fun onTransitionCancel(transition: Transition?) { }
                override fun onTransitionStart(transition: Transition?) { }

                override fun onTransitionEnd(transition: Transition?) {
                    // Once the transition is completed, fade in the rotators.
                    ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.rotator), "alpha", 1f).apply {
                        // The fade waits 75 ms and takes 750 ms, so it finishes about 825 ms after
                        // the transition ends.
                        startDelay = 75L
                        duration = 750L
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                // From loading, rotation starts only after the fade-in. Otherwise
                                // onResume starts it.
                                schedulePageChange()
                            }
                        })
                    }.start()
                }
            })
        }

        // Set the window to use the transitions.
        window.run {
            exitTransition = fade
            enterTransition = fade
            sharedElementEnterTransition = bannerTransition
        }

        // Set up the rotators and page-change callback.
        val rotators = resources.getStringArray(R.array.welcome_rotators)
        viewPager.adapter = Adapter(rotators)
        viewPager.setPageTransformer(false, WelcomePageTransformer())
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            /* Janky, but works for what is needed. */
            var fromUser = false

            // Each selection restarts the timer. A page reached by a swipe waits 8 s before the
            // next auto change; an automatic change waits 4 s.
            override fun onPageSelected(position: Int) {
                val rotators = resources.getStringArray(R.array.welcome_rotators)

                if (AccessibilityUtil.isAccessibilityModeEnabled(this@WelcomeActivity)) {
                    // Add accessibility rotating text.
                    if (position == 0)
                        AccessibilityUtil.announcementNow(this@WelcomeActivity, viewPager, rotators[0])
                    if (position == 1)
                        AccessibilityUtil.announcementNow(this@WelcomeActivity, viewPager, rotators[1])
                    if (position == 2)
                        AccessibilityUtil.announcementNow(this@WelcomeActivity, viewPager, rotators[2])

                    schedulePageChange(fromUser)
                }

                schedulePageChange(fromUser)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Dragging marks the change as the user's, and idle resets it. Settling keeps the
                // current value so a fling still counts as the user's.
                fromUser = when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> true
                    ViewPager.SCROLL_STATE_IDLE -> false
                    ViewPager.SCROLL_STATE_SETTLING -> fromUser
                    else -> fromUser
                }
            }
        })

        // Consume all touches so the pager indicator can't be interacted with.
        pagerIndicator.setOnTouchListener(PassThroughTouchListener)
        // The indicator only mirrors the pager, because its touch listener swallows every event.
        pagerIndicator.setViewPager(viewPager)

        // Load the loading logo.
        loading_logo.setImageResource(taltelinContext.banner.logoLaunchResourceId)

        // Add the click listeners to the buttons.
        createAccountButton.setOnClickListener {
            // From loading, registration returns a result that is handled in onActivityResult.
            // Otherwise the result is forwarded to this activity's caller, and this screen
            // finishes.
            if (intent.hasExtra(EXTRA_FROM_LOADING)) {
                // If this is a finishing from the loading activity, simply switch.
                this.startActivityForResult(IntentBuilder.forRegistration(taltelinContext).create(),
                        REQUESTCODE_REGISTRATION)
            } else {
                // If this is called on top of HomeActivity, we launch login, passing the intent's extras,
                // and we finish the current activity so we don't go back here on a BACK press.
                val registrationIntent = IntentBuilder.forRegistration(taltelinContext)
                        .withBreadCrumbClass(HomeActivity::class.java.name)
                        .create().apply {
                    intent.extras?.let { putExtras(it) }
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                }
                startActivity(registrationIntent)
                this.finish()
            }
            // The event is posted after either launch path.
            CreateAccountStartEvent(taltelinContext).post()
        }

        signInButton.setOnClickListener {
            // Same split as create-account: from loading, sign-in returns a result here. Otherwise
            // the result is forwarded and this screen closes.
            if (intent.hasExtra(EXTRA_FROM_LOADING)) {
                // If this is a finishing from the loading activity, simply switch.
                signInWithOutHamburgerMenu()
            } else {
                // If this is called on top of HomeActivity, we launch login, passing the intent's extras,
                // and we finish the current activity so we don't go back here on a BACK press.
                val loginIntent = IntentBuilder.forLogin(taltelinContext)
                        .withBreadCrumbClass(HomeActivity::class.java.name)
                        .create().apply {
                            intent.extras?.let { putExtras(it) }
                            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        }
                startActivity(loginIntent)
                this.finish()
            }
            SignInStartEvent(taltelinContext).post()
        }

        notNowButton.setOnClickListener {
            NavigateStartEvent(taltelinContext).post()
            // With no preferred store, the user must pick one first. This happens either in a
            // separate activity or in the embedded picker fragment, depending on the feature flag.
            if (storeManager.preferredStore == null) {
                if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGISTRATION_STEP_2_UPDATE)) {
                    val intent = PreferredStoreActivity.IntentBuilder(this)
                        .buildIntent(WelcomeActivity::class.java.name, null, HomeActivity::class.java.name)
                    startActivity(intent)
                } else {
                    // The container is shown before the fragment goes in. The tag is the one
                    // onBackPressed looks up.
                    store_picker_container.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.store_picker_container,
                            RegistrationPickPreferredStoreFragment(),
                            "RegistrationPickPreferredStoreTag"
                        ).commit()
                }
            } else if (intent.hasExtra(EXTRA_FROM_LOADING)) {
                // If this is called from the loading activity, simply switch.
                startActivity(HomeActivity.buildHomeActivityIntent(this))
            } else {
                // Not from loading and a store is set, so finishing reveals the screen underneath.
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // From loading, rotation is started by the fade-in callback instead.
        if (!intent.getBooleanExtra(EXTRA_FROM_LOADING, false)) {
            // Like creation, after resuming, we should kick off rotation.
            schedulePageChange()
        }
    }

    private fun signInWithOutHamburgerMenu() {
        // If this is called from the loading activity, simply switch.
        val signInIntent = IntentBuilder.forLogin(taltelinContext).create()
        // The result is handled under REQUEST_CODE_SIGN_IN in onActivityResult.
        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
    }

    override fun onDestroy() {
        super.onDestroy()

        recycleLoadingImage()
        // Drops any pending page change so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null)
    }

    // Handle the return to WelcomeActivity for non signed-in user
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            REQUESTCODE_REGISTRATION -> {
                // A successful registration goes straight on to sign-in. The
                // PROFILE_UPDATED_SUCCESS result (100) goes to home without sign-in.
                if (resultCode == RESULT_OK) {
                    // If we are comes from registration, we should follow up with login.
                    signInWithOutHamburgerMenu()
                } else if (resultCode == PROFILE_UPDATED_SUCCESS) {
                    // user decided to defer profile update after registration, we start home activity
                    val homeIntent = HomeActivity.buildHomeActivityIntent(this)
                    startActivity(homeIntent)
                }
            }
            REQUEST_CODE_SIGN_IN -> {
                // Any other sign-in result leaves the user on this screen.
                if (resultCode == RESULT_OK) {
                    // If we are comes from login, we need to move to home page.
                    startActivity(HomeActivity.buildHomeActivityIntent(this))
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        if (intent.hasExtra(EXTRA_FROM_LOADING)) {
            // From loading with no store, back only closes the picker fragment, if one is shown,
            // and stays here. super is skipped, so the activity is not closed.
            if (storeManager.preferredStore == null) {
                val frag = supportFragmentManager.findFragmentByTag("RegistrationPickPreferredStoreTag")
                frag?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
                return
            } else {
                // From loading with a store, back opens home before this screen closes.
                startActivity(HomeActivity.buildHomeActivityIntent(this))
            }
        }
        finish()
        super.onBackPressed()
    }

    // Skips the exit transition set on the window.
    override fun finishAfterTransition() {
        // Finish right away instead of running the exit transition.
        finish()
    }

    // Uses the main looper, so scheduled page changes touch views on the UI thread.
    private val handler = Handler(Looper.getMainLooper())

    private class Adapter(val rotators: Array<String>) : PagerAdapter() {

        // Each page is inflated fresh and added to the container. destroyItem removes it by the
        // same view reference.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_welcome_rotator, container, false)

            val textView = view.findViewById<TextView>(R.id.rotator_text_view)
            textView.text = rotators[position]
            view.tag = position
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        // The page object is the view itself, so plain identity matches them.
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount() = rotators.size
    }

    /**
     * Schedules the next page change.
     *
     * @param fromUser does the computer change the page or the user.
     */
    private fun schedulePageChange(fromUser: Boolean = false) {
        // Auto rotation runs only when accessibility mode is off. Waits are 8 s after a user
        // change and 4 s otherwise.
        if (!AccessibilityUtil.isAccessibilityModeEnabled(this)) {
            val delayMs = if (fromUser){
                TimeUnit.SECONDS.toMillis(8L)
            } else if (!fromUser) {
                TimeUnit.SECONDS.toMillis(4L)
            } else {
                throw NoWhenBranchMatchedException() // Never can get here.
            }

            handler.apply {

                // Clears any earlier pending change, so at most one is queued and repeated calls
                // don't speed up rotation.
                removeCallbacksAndMessages(null)

                postDelayed(object : Runnable {
                    override fun run() {
                        // Wraps to the first page. For example, with 3 pages, page 2 goes to
                        // (2+1)%3 = 0. Without an adapter the divisor is 1, so the result is 0.
                        val nextItem = (findViewById<ViewPager>(R.id.viewPager).currentItem + 1) % (findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 1)
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(nextItem, true)
                        // The chain keeps the fromUser value it started with.
                        schedulePageChange(fromUser)
                    }
                }, delayMs)
            }
        } else {
            // for accessibility mode
            findViewById<LinearLayout>(R.id.rotator).performClick()
        }
    }

    /**
     * Recycles the loading image so that the memory is decremented.
     */
    private fun recycleLoadingImage() {
        // Only bitmap drawables are recycled, and a bitmap already recycled is left alone.
        val drawable = findViewById<ScaledImageView>(R.id.loading_image).drawable
        if (drawable is BitmapDrawable) {
            if (!drawable.bitmap.isRecycled) {
                drawable.bitmap.recycle()
            }
        }
        // Detaches the drawable so the view cannot draw a recycled bitmap.
        findViewById<ScaledImageView>(R.id.loading_image).setImageDrawable(null)
    }

    /**
     * Companion object with code of request and intent extras
     */
    companion object {
        // Request code
        private const val REQUESTCODE_REGISTRATION = 1001
        /**
         * Public so other code can match this request code.
         */
        const val REQUEST_CODE_SIGN_IN = 1003

        // result code
        const val PROFILE_UPDATED_SUCCESS = 100

        /**
         * An extra which, if set to True, indicates that the Welcome is being launched directly from
         * the loading activity.
         */
        private const val EXTRA_FROM_LOADING = "extra_from_loading"

        /**
         * Produces a launch intent for the [WelcomeActivity].
         *
         * @param context The calling context.
         * @param fromLoading True if the activity is launched from the loading activity, false otherwise.
         * @param breadcrumb The bread crumb class of the finish intent.
         * @return The [Intent] used to launch the [WelcomeActivity].
         */
        @JvmStatic
        @JvmOverloads
        fun buildLaunchIntent(
            context: Context,
            fromLoading: Boolean = false,
            breadcrumb: String? = null
        ): Intent {
            return Intent(context, WelcomeActivity::class.java).apply {
                if (fromLoading) {
                    // The extra is left out when false, so hasExtra means "from loading".
                    putExtra(EXTRA_FROM_LOADING, true)
                }
                breadcrumb?.let {
                    // The breadcrumb is stored under its own key, separate from the from-loading
                    // extra.
                    putExtra("EXTRA_BREADCRUMB", breadcrumb)
                }
            }
        }
    }
}
