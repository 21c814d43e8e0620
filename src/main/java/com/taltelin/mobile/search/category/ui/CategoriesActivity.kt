package com.taltelin.mobile.search.category.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.UnauthenticatedFragmentActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class CategoriesActivity : AbstractMenuFragmentActivity() {

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private var isFromInStore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SearchCategoryComponentProvider.searchCategoryComponent().inject(this)

        setUpActionBar()

        // Records whether the screen was opened from the in-store flow; the flag is saved in
        // onSaveInstanceState and used again on back press.
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState)

        val userManagerComponent: TaltelinUserManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
        // Unauthenticated users are sent to login instead of seeing categories; the same check
        // runs again in onNewIntent.
        if (!userManagerComponent.isAuthenticated) {
            navigateToLoginActivity()
        } else {
            loadDepartmentFragments()
        }
    }

    private fun loadDepartmentFragments() {

        // Reuses a fragment already attached under the tag, so a recreated activity keeps its
        // fragment instead of building it again from the intent.
        var categoriesFragment =
            FragmentHelper.getFragmentByTag(
                this, CategoriesFragment.FRAGMENT_TAG) as? CategoriesFragment

        if (categoriesFragment == null) {

            // The fragment is built from this activity's intent extras, which buildIntent fills
            // in.
            val divisionStoreNumber =
                intent.getStringExtra(EXTRA_DIVISION_STORE_NUMBER)
            val shoppingList = intent.getParcelableExtra<ShoppingList>(EXTRA_SHOPPING_LIST)
            val fromWeeklyCollection = intent.getBooleanExtra(EXTRA_FROM_WEEKLY_COLLECTION, false)
            categoriesFragment = CategoriesFragment.buildFragment(divisionStoreNumber, shoppingList, fromWeeklyCollection)
        }

        FragmentHelper.replaceFragmentInActivity(this, categoriesFragment, CategoriesFragment.FRAGMENT_TAG)

        FragmentHelper.replaceFragmentInActivity(this, categoriesFragment, CategoriesFragment.FRAGMENT_TAG)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        val userManagerComponent: TaltelinUserManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
        if (!userManagerComponent.isAuthenticated) {
            navigateToLoginActivity()
        } else {
            // The fragment of the earlier intent is dropped, so one is built from the new intent.
            FragmentHelper.removeFragmentsByTag(this, CategoriesFragment.FRAGMENT_TAG)
            loadDepartmentFragments()
        }
    }

    private fun setUpActionBar() {

        val tb = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(tb)
        val actionBar = supportActionBar
        actionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        inStoreComponentUtils.handleBackPressed(isFromInStore, this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        inStoreComponentUtils.saveTo(isFromInStore, outState)
    }

    fun navigateToLoginActivity() {
        // Removes any fragment tagged "Primary" before the login screen is started.
        FragmentHelper.removeFragmentsByTag(this, "Primary")

        val requestIntent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
            this, R.string.departments_login_text, R.string.departments
            , ApplicationNavigationItem(ApplicationNavigationItem.SHOP)
            , HomeActivity::class.java
            , "categories"
            , "app:products:list:"
        )


        startActivityForResult(requestIntent, LOGIN_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST_CODE) {
            // A result code of 1 or RESULT_OK after login finishes this activity; any other result
            // leaves it open.
            if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED || resultCode == Activity.RESULT_OK) {
                this.finish()
            }
        }
    }

    /**
     * Must match the ApplicationNavigationItem id passed to the login screen, so the same menu
     * entry stays selected.
     */
    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.SHOP
    }

    companion object {

        @JvmStatic
        fun buildIntent(activity: Context, divisionStoreNumber: String, shoppingList: ShoppingList?, fromWeeklyCollection: Boolean, isFromInStore: Boolean): Intent {
            return Intent(activity, CategoriesActivity::class.java).apply {
                putExtra(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
                putExtra(EXTRA_SHOPPING_LIST, shoppingList)
                putExtra(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
                // Written under the "isInStoreComponent" key, not one of the EXTRA_ constants;
                // handleOnCreate is what reads the in-store flag back.
                putExtra("isInStoreComponent", isFromInStore)
            }
        }

        const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"
        const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"
        const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"
        /**
         * Identifies the login result in onActivityResult; any other request code is ignored
         * there.
         */
        const val LOGIN_REQUEST_CODE = 2005
    }
}
