package com.taltelin.mobile.instore.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * The fuel points header of the in-store home screen: this month's fuel points from the rewards
 * service, and whether the header's details are open.
 */
class InStoreRewardsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val rewardsAdapter: RewardsWebviewWebServiceAdapter
) : ViewModel() {

    /**
     * Fuel points are shown when the app's own rewards screens are on.
     */
    val shouldShowFuelRewards: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.NATIVE_REWARDS)

    var state = State()
        private set(value) {
            field = value
            updates.postValue(value)
        }

    private val updates = MutableLiveData<State>()

    val stateUpdates: LiveData<State> = updates

    private val inputFormat by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US) }

    /**
     * Loads this month's fuel points once; a failed load is tried again on the next call.
     */
    fun loadRewardsSummaries() {
        if (state.loaded || state.loading) return
        state = state.copy(loading = true)
        viewModelScope.launch {
            val result = rewardsAdapter.getRewardsProgramSummariesSuspend(taltelinContext.banner.bannerKey)
            val fuelProgram = result.rightOrNull()?.firstOrNull { it.isFuelProgramOf(YearMonth.now()) }
            state = if (result.isLeft()) {
                state.copy(loading = false)
            } else {
                state.copy(
                    loading = false,
                    loaded = true,
                    primaryFuelPointsSummary = FuelPointsSummary(fuelProgram?.pointsBalance ?: 0)
                )
            }
        }
    }

    /**
     * The header's details were opened or closed.
     */
    fun onWhiteHeaderToggled() {
        state = state.copy(expended = !state.expended)
    }

    private fun RewardsProgramSummary.isFuelProgramOf(yearMonth: YearMonth): Boolean =
        categoryDescription.equals("fuel", ignoreCase = true) &&
            startEarnDate.isNotEmpty() &&
            YearMonth.from(inputFormat.parse(startEarnDate)) == yearMonth

    data class State(
        val loading: Boolean = false,
        val loaded: Boolean = false,
        val expended: Boolean = false,
        val primaryFuelPointsSummary: FuelPointsSummary = FuelPointsSummary(0)
    )

    /**
     * Fuel points: every full 100 points take ten cents off a gallon, up to one dollar at 1000.
     */
    data class FuelPointsSummary(val pointsBalance: Int) {

        val points: String
            get() = pointsBalance.toString()

        val maxRewards: Boolean
            get() = pointsBalance >= MAX_POINTS

        /**
         * How far the points are on the way to the next ten cents.
         */
        val progressBarPercentage: Int
            get() = if (maxRewards) 100 else pointsBalance % POINTS_PER_STEP

        val fuelSavings: String
            get() = savings(minOf(pointsBalance, MAX_POINTS) / POINTS_PER_STEP)

        /**
         * The savings the next 100 points give.
         */
        val nextSavings: String
            get() = savings(minOf(pointsBalance / POINTS_PER_STEP + 1, MAX_POINTS / POINTS_PER_STEP))

        private fun savings(steps: Int) = String.format(Locale.US, "$%d.%02d", steps / 10, (steps % 10) * 10)

        private companion object {
            const val POINTS_PER_STEP = 100
            const val MAX_POINTS = 1000
        }
    }
}
