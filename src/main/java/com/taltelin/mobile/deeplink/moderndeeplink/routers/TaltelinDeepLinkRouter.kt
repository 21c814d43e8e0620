package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.DeepLinkRouter
import com.taltelin.mobile.navigation.Navigation

/**
 * Extension of [DeepLinkRouter] to implement overridable
 * methods and fields used in Taltelin apps.
 */
abstract class TaltelinDeepLinkRouter : DeepLinkRouter {

    /**
     * These prefixes combine with the banner URL to form the web host the matcher accepts.
     */
    companion object {
        private const val WEB_AUTHORITY_PREFIX = "www."
        private const val WEB_TEST_AUTHORITY_PREFIX = "www-test."
    }

    open val deepLinkAuthority: String
    protected val taltelinContext: TaltelinContext
    private val bannerAuthority: String
    private val configurationComponent: ConfigurationComponent

    /**
     * Returns the TaltelinContext instance.
     * @return mTaltelinContext
     */
    protected val mTaltelinContext: TaltelinContext
    private val navigation: Navigation

    protected var sURIMatcher: UriMatcher

    constructor(
        configurationComponent: ConfigurationComponent,
        navigation: Navigation,
        taltelinContext: TaltelinContext,
        banner: TaltelinBanner
    ) {
        this.configurationComponent = configurationComponent
        this.navigation = navigation
        this.taltelinContext = taltelinContext
        // deepLinkAuthority is open, but it is read during construction, so an override is not yet
        // set when the web hosts are registered.
        this.deepLinkAuthority = banner.bannerUrl
        this.bannerAuthority = banner.bannerUrl
        sURIMatcher = UriMatcher(UriMatcher.NO_MATCH)
        // Runs subclass code before this constructor finishes, so loadMatcher must only touch the
        // matcher and the fields assigned above it.
        loadMatcher()
        // Assigned after loadMatcher, so subclass loadMatcher code must not read mTaltelinContext.
        mTaltelinContext = taltelinContext
    }

    constructor(kontext: TaltelinContext, navigation: Navigation) : this(
        kontext.getComponent(ConfigurationComponent::class.java), navigation, kontext, kontext.banner
    )

    protected abstract val isFeatureVisible: Boolean

    protected abstract fun loadMatcher()

    abstract override fun getRoute(intent: Intent): Intent

    /**
     * Read once for each addWebUriToLoader call, so the test-URL toggle only takes effect when the
     * matcher is built.
     */
    private val webAuthorityWithPrefix: String
        get() = if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_DEEP_LINK_TEST_URL)) {
            WEB_TEST_AUTHORITY_PREFIX + deepLinkAuthority
        } else {
            WEB_AUTHORITY_PREFIX + deepLinkAuthority
        }

    /**
     * Returns false when navigation has no item with this id.
     */
    protected fun checkFeatureVisibility(featureId: Int): Boolean {
        val item = navigation.itemById(featureId)
        return item != null && item.visibilityPolicy.visible
    }

    override fun handlesIntent(intent: Intent): Boolean {
        val uri = intent.dataString

        if (uri != null) {
            // The whole URI is lowercased before matching, so registered authorities and paths
            // must be lowercase to match.
            return sURIMatcher.match(Uri.parse(uri.toLowerCase())) != -1 && isFeatureVisible
        }

        return false
    }

    /**
     * Add the webUri to the matcher.
     * @param pathSegment the path to add to the matcher.
     * @param id          the matcher id.
     */
    protected fun addWebUriToLoader(pathSegment: String?, id: Int) {
        sURIMatcher.addURI(bannerAuthority, pathSegment, id)
        // Each web path is registered twice, once under the bare banner host and once under the
        // prefixed one, so both hosts reach the same id.
        sURIMatcher.addURI(webAuthorityWithPrefix, pathSegment, id)
    }

    /**
     * Add the appUri to the matcher.
     * @param authority   the authority to add to the matcher.
     * @param pathSegment the path to add to the matcher.
     * @param id          the matcher id.
     */
    protected fun addAppUriToLoader(authority: String, pathSegment: String?, id: Int) {
        sURIMatcher.addURI(authority, pathSegment, id)
    }
}
