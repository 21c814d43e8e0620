package com.taltelin.mobile.appshortcuts.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.taltelin.mobile.R
import com.taltelin.mobile.appshortcuts.domain.ShortcutItem
import com.taltelin.mobile.appshortcuts.launchers.ActivityShortcutLaunchStrategy
import com.taltelin.mobile.appshortcuts.launchers.SignInShortcutLaunchStrategy
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.loading.LoadingActivity
import com.taltelin.mobile.loyalty.LoyaltyCardActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.util.log.Log

/**
 * The app's launcher shortcuts (home, shopping list, cart, sign in, scan an item, rewards, my
 * card). Each shortcut opens [LoadingActivity] with the shortcut's id; once loading is done,
 * [launchAppShortcut] takes the user on to the shortcut's screen. Which shortcuts are published
 * depends on the bootstrap features and on whether the user is signed in.
 */
object AppShortcutUtil {

    private const val LOG_TAG = "AppShortcutUtil"

    /** The action of the intents the shortcuts start. */
    const val ACTION_APP_SHORTCUT = "com.taltelin.mobile.action.APP_SHORTCUT"

    /** The extra holding the id of the shortcut that was tapped. */
    const val EXTRA_SHORTCUT_ID = "com.taltelin.mobile.extra.SHORTCUT_ID"

    private val activityLauncher = ActivityShortcutLaunchStrategy()
    private val signInLauncher = SignInShortcutLaunchStrategy()

    /**
     * All shortcuts, in the order they are offered.
     */
    private fun getShortcutItems(taltelinContext: TaltelinContext): List<ShortcutItem> = listOf(
        ShortcutItem(
            ShortcutItem.HOMEID,
            R.string.app_shortcut_home_shortLabel, R.string.app_shortcut_home_longLabel,
            R.drawable.ic_shortcut_home_blue, R.drawable.ic_shortcut_home_red,
            HomeActivity::class.java, activityLauncher, true, false
        ),
        ShortcutItem(
            ShortcutItem.SHOPPINGLIST,
            R.string.app_shortcut_shoppingList_shortLabel, R.string.app_shortcut_shoppingList_longLabel,
            R.drawable.ic_shortcut_shoppinglist_blue, R.drawable.ic_shortcut_shoppinglist_red,
            ShoppingListActivity::class.java, activityLauncher, true, false
        ),
        ShortcutItem(
            ShortcutItem.CART,
            R.string.app_shortcut_cart_shortLabel, R.string.app_shortcut_cart_longLabel,
            R.drawable.ic_shortcut_cart_blue, R.drawable.ic_shortcut_cart_red,
            CartActivity::class.java, activityLauncher,
            isFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART), true
        ),
        ShortcutItem(
            ShortcutItem.SIGNIN,
            R.string.app_shortcut_signIn_shortLabel, R.string.app_shortcut_signIn_longLabel,
            R.drawable.ic_shortcut_signin_blue, R.drawable.ic_shortcut_signin_red,
            LoginToApplicationActivity::class.java, signInLauncher, true, false
        ),
        ShortcutItem(
            ShortcutItem.SCANITEM,
            R.string.app_shortcut_scanItem_shortLabel, R.string.app_shortcut_scanItem_longLabel,
            R.drawable.ic_shortcut_scanitem_blue, R.drawable.ic_shortcut_scanitem_red,
            SplitWindowCaptureActivity::class.java, activityLauncher, true, false
        ),
        ShortcutItem(
            ShortcutItem.MYREWARDID,
            R.string.app_shortcut_myReward_shortLabel, R.string.app_shortcut_myReward_longLabel,
            R.drawable.ic_shortcut_myreward_blue, R.drawable.ic_shortcut_myreward_red,
            LoyaltyRewardsActivity::class.java, activityLauncher,
            isFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.NATIVE_REWARDS), true
        ),
        ShortcutItem(
            ShortcutItem.MYCARDID,
            R.string.app_shortcut_myCard_shortLabel, R.string.app_shortcut_myCard_longLabel,
            R.drawable.ic_shortcut_mycard_blue, R.drawable.ic_shortcut_mycard_red,
            LoyaltyCardActivity::class.java, activityLauncher, true, true
        )
    )

    private fun isFeatureEnabled(
        taltelinContext: TaltelinContext,
        feature: BootstrapFeatureWrapper.BootstrapFeature
    ): Boolean = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, feature)

    private fun isAuthenticated(taltelinContext: TaltelinContext): Boolean =
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated

    /**
     * @return true when the intent was started from one of the app's shortcuts
     */
    fun isIntentForShortcut(intent: Intent?): Boolean =
        intent != null && ACTION_APP_SHORTCUT == intent.action && intent.hasExtra(EXTRA_SHORTCUT_ID)

    /**
     * Takes the user to the screen of the shortcut the intent was started from.
     */
    fun launchAppShortcut(intent: Intent, taltelinContext: TaltelinContext) {
        val id = intent.getStringExtra(EXTRA_SHORTCUT_ID)
        val item = getShortcutItems(taltelinContext).firstOrNull { it.id == id }
        if (item == null) {
            Log.w(LOG_TAG, "No shortcut with the id $id")
            return
        }
        shortcutManager(taltelinContext)?.reportShortcutUsed(item.id)
        item.shortcutLauncher.launch(taltelinContext, item)
    }

    /**
     * Publishes the shortcuts that suit the user's state: signed in or not.
     */
    fun updateAuthShortcuts(taltelinContext: TaltelinContext) {
        publishShortcuts(taltelinContext, isAuthenticated(taltelinContext))
    }

    /**
     * The user has signed in: the sign-in shortcut goes, the signed-in ones come.
     */
    fun updateShortcutSignin(taltelinContext: TaltelinContext) {
        publishShortcuts(taltelinContext, true)
    }

    /**
     * The user has signed out: the signed-in shortcuts go, the sign-in one comes.
     */
    fun updateShortcutSignout(taltelinContext: TaltelinContext) {
        publishShortcuts(taltelinContext, false)
    }

    /**
     * The bootstrap features have been refreshed: the shortcuts follow the features now enabled.
     */
    fun updateShortcutsOnBootStrap(taltelinContext: TaltelinContext) {
        updateAuthShortcuts(taltelinContext)
    }

    private fun isShown(item: ShortcutItem, authenticated: Boolean): Boolean = when {
        !item.isEnabled -> false
        item.id == ShortcutItem.SIGNIN -> !authenticated
        item.isShowIfAuthenticated -> authenticated
        else -> true
    }

    private fun shortcutManager(taltelinContext: TaltelinContext): ShortcutManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            taltelinContext.applicationContext.getSystemService(ShortcutManager::class.java)
        } else {
            null
        }

    private fun publishShortcuts(taltelinContext: TaltelinContext, authenticated: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        val shortcutManager = shortcutManager(taltelinContext) ?: return
        val context = taltelinContext.applicationContext
        val shortcuts = getShortcutItems(taltelinContext)
            .filter { isShown(it, authenticated) }
            .take(shortcutManager.maxShortcutCountPerActivity)
            .mapIndexed { rank, item -> buildShortcutInfo(context, item, rank) }
        try {
            shortcutManager.dynamicShortcuts = shortcuts
        } catch (e: IllegalStateException) {
            // Publishing is rate limited while the app is in the background.
            Log.w(LOG_TAG, "The shortcuts could not be published", e)
        }
    }

    private fun buildShortcutInfo(context: Context, item: ShortcutItem, rank: Int): ShortcutInfo {
        val intent = Intent(context, LoadingActivity::class.java)
            .setAction(ACTION_APP_SHORTCUT)
            .putExtra(EXTRA_SHORTCUT_ID, item.id)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        return ShortcutInfo.Builder(context, item.id)
            .setShortLabel(context.getString(item.shortLabelResourceId))
            .setLongLabel(context.getString(item.longLabelResourceId))
            .setIcon(Icon.createWithResource(context, item.blueLogoResourceId))
            .setRank(rank)
            .setIntent(intent)
            .build()
    }
}
