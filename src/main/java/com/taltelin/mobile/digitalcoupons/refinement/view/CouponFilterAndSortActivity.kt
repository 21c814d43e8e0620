/*
 * Shows the coupon sort options and the filters of each filter group. It saves the user's choice
 * to CouponPreferences under the all-coupons or the my-coupons keys, chosen by the
 * EXTRA_MY_COUPONS flag of the starting intent. onCreate builds the radio buttons from the saved
 * sort index at once, while the filter groups are read off the main thread and then drawn by
 * showFilterGroups, which pre-checks the filters saved earlier. apply reads the checked boxes back
 * per group, writes the sort index and a JSON map of group id to checked filter ids, and finishes
 * with RESULT_OK.
 */
package com.taltelin.mobile.digitalcoupons.refinement.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.FilterGroup
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.digitalcoupons.utils.CouponPreferences
import dagger.android.support.DaggerAppCompatActivity
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * The coupon filter and sort page: the sort options of [Coupon] and the filters of each filter
 * group of the coupon database, with their coupon counts. Applying saves the choice for all
 * coupons or for the user's coupons (as the intent says) and returns [Activity.RESULT_OK].
 */
class CouponFilterAndSortActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var couponRepo: CouponRepo

    @Inject
    lateinit var taltelinContext: TaltelinContext

    /**
     * Read from the intent on each access; false when the extra is absent, so an intent without it
     * shows all coupons.
     */
    private val forMyCoupons: Boolean
        get() = intent.getBooleanExtra(EXTRA_MY_COUPONS, false)

    /**
     * Each filter id paired with its box; rebuilt by showFilterGroups and read by apply and by the
     * clear button.
     */
    private val checkBoxes = mutableListOf<Pair<String, CheckBox>>()
    /**
     * Empty until the background load finishes, so apply before then saves an empty filter map.
     */
    private var filterGroups: List<FilterGroup> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_filter_and_sort)

        val sortOptions = findViewById<RadioGroup>(R.id.coupon_filter_sort_options)
        val selectedSort = if (forMyCoupons) {
            CouponPreferences.getCouponSortPreferenceForMyCoupons(taltelinContext)
        } else {
            CouponPreferences.getCouponSortPreference(taltelinContext)
        }
        Coupon.COUPON_SORT_OPTIONS_LABEL.forEachIndexed { index, label ->
            sortOptions.addView(RadioButton(this).apply {
                // Ids are the index plus 1, so sort index 0 gets id 1; apply subtracts 1 to get
                // the index back.
                id = index + 1
                text = label
                // A saved index outside the label range leaves every button unchecked, and apply
                // then saves index 0.
                isChecked = index == selectedSort
            })
        }

        findViewById<Button>(R.id.coupon_filter_apply).setOnClickListener { apply() }
        findViewById<Button>(R.id.coupon_filter_clear).setOnClickListener {
            // Only unchecks the boxes; nothing is saved until apply, and the sort choice is left
            // as it is.
            checkBoxes.forEach { it.second.isChecked = false }
        }

        // Read once here, on the main thread, so the background task does not touch the activity's
        // intent.
        val loadedOnly = forMyCoupons
        // Each onCreate makes a new single-thread executor. The result comes back through
        // runOnUiThread because views may only be changed on the main thread.
        Executors.newSingleThreadExecutor().execute {
            val groups = couponRepo.getFilterGroups(loadedOnly)
            runOnUiThread { showFilterGroups(groups) }
        }
    }

    private fun showFilterGroups(groups: List<FilterGroup>) {
        filterGroups = groups
        // Read before the boxes are rebuilt, so filters saved earlier start checked.
        val selected = selectedFilterIds()
        val container = findViewById<LinearLayout>(R.id.coupon_filter_groups)
        container.removeAllViews()
        // Cleared together with the views, so apply never sees boxes from an earlier load.
        checkBoxes.clear()
        groups.forEach { group ->
            container.addView(TextView(this).apply { text = group.name })
            group.subCategories.forEach { subGroup ->
                val checkBox = CheckBox(this).apply {
                    // The label comes from the coupon_filter_option string with the filter name
                    // and its count; on the my-coupons page the count covers only coupons on the
                    // card.
                    text = getString(
                        R.string.coupon_filter_option,
                        subGroup.name,
                        subGroup.couponCount
                    )
                    isChecked = selected.contains(subGroup.id)
                }
                checkBoxes.add(subGroup.id to checkBox)
                container.addView(checkBox)
            }
        }
    }

    private fun selectedFilterIds(): Set<String> {
        val saved = if (forMyCoupons) {
            CouponPreferences.getPreferenceMyCouponsFilterCategories(taltelinContext)
        } else {
            CouponPreferences.getPreferenceCouponFilterCategories(taltelinContext)
        }
        @Suppress("UNCHECKED_CAST")
        val map = Gson().fromJson(saved, Map::class.java) as Map<String, List<String>>?
        return map.orEmpty().values.flatten().toSet()
    }

    private fun apply() {
        val checked = checkBoxes.filter { it.second.isChecked }.map { it.first }.toSet()
        val selection = HashMap<String, ArrayList<String>>()
        filterGroups.forEach { group ->
            val ids = group.subCategories.map { it.id }.filter { checked.contains(it) }
            // Groups with nothing checked are left out of the map rather than saved with an empty
            // list; Departments with Dairy checked, beside a group with none checked, gives a map
            // with only the Departments id mapped to the Dairy id.
            if (ids.isNotEmpty()) {
                selection[group.id] = ArrayList(ids)
            }
        }
        val sortOrder = findViewById<RadioGroup>(R.id.coupon_filter_sort_options)
            .checkedRadioButtonId.let { if (it > 0) it - 1 else 0 }
        val json = Gson().toJson(selection)
        if (forMyCoupons) {
            CouponPreferences.setSortPreferenceForMyCoupons(taltelinContext, sortOrder)
            CouponPreferences.setPreferenceMyCouponsFilterCategories(taltelinContext, json)
        } else {
            CouponPreferences.setSortPreference(taltelinContext, sortOrder)
            CouponPreferences.setPreferenceCouponFilterCategories(taltelinContext, json)
        }
        // Set before finish so the starting page receives the result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_MY_COUPONS = "EXTRA_MY_COUPONS"

        /**
         * @return the intent of the page for the user's coupons
         */
        @JvmStatic
        fun buildIntentForMyCoupons(context: Context): Intent =
            Intent(context, CouponFilterAndSortActivity::class.java).putExtra(EXTRA_MY_COUPONS, true)

        /**
         * @return the intent of the page for all coupons
         */
        @JvmStatic
        fun buildIntentForAllCoupons(context: Context): Intent =
            Intent(context, CouponFilterAndSortActivity::class.java).putExtra(EXTRA_MY_COUPONS, false)
    }
}
