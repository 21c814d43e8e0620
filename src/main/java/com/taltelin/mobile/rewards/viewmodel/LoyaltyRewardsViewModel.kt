package com.taltelin.mobile.rewards.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.rewards.preferences.RewardsPreferences
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit

class LoyaltyRewardsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val preferences: RewardsPreferences,
    private val rewardsAdapter: RewardsWebviewWebServiceAdapter
) : ViewModel() {

    var wasTryingToSignIn = false

    private val loyaltyRewardsView = SingleLiveEvent<LoyaltyRewardsView>()
    @VisibleForTesting
    internal var state = ScreenState()
        set(value) {
            field = value
            // postValue lets this be set from any thread; observers may see only the latest of
            // several quick updates.
            stateUpdates.postValue(value)
        }
    private val stateUpdates = MutableLiveData<ScreenState>()

    private val errorUpdates = SingleLiveEvent<String>()

    /**
     * Both months are fixed when the view model is created, so a screen kept open across a month
     * boundary keeps showing the old pair.
     */
    private val primaryDate = YearMonth.now()
    private val secondaryDate = primaryDate.minusMonths(1)
    private val inputFormat by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    fun isSignedIn() =
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)!!.isAuthenticated

    fun loadRewardsSummaries() = viewModelScope.launch {
        // Repeat calls after a full load do nothing; a failed load leaves loaded false, so the
        // next call retries.
        if (state.loaded) {
            return@launch
        } else {
            // Every change goes through the state setter, which also posts the new value to
            // observers.
            state = state.copy(loading = true)
            val rewardsSummariesResult =
                withContext(Dispatchers.IO) {
                    rewardsAdapter.getRewardsProgramSummaries(
                        taltelinContext.banner.bannerKey
                    )
                }
            // A Left result only clears loading; the error value is not shown to the user.
            if (rewardsSummariesResult.isLeft()) {
                handleError(rewardsSummariesResult.leftOrNull())
            } else {
                handleSuccess(rewardsSummariesResult.rightOrNull())
            }
        }
    }

    private suspend fun handleSuccess(it: List<RewardsProgramSummary>?) {
        // A null or empty list keeps every prior value in state through the elvis fallbacks below.
        val annualSavings = it?.findAnnualSavings()
        val primaryFuelProgram = it?.filterFuelMonth(primaryDate)
        val secondaryFuelProgram = it?.filterFuelMonth(secondaryDate)

        val primaryFuelLoyaltySummary =
            primaryFuelProgram?.updateFuelPointsSummary(
                state.primaryFuelPointsSummary,
                primaryDate
            ) ?: state.primaryFuelPointsSummary
        val secondaryFuelLoyaltySummary =
            secondaryFuelProgram?.updateFuelPointsSummary(
                state.secondaryFuelPointsSummary,
                secondaryDate
            ) ?: state.secondaryFuelPointsSummary

        val newStateWithSummaries = state.copy(
            loading = primaryFuelProgram != null || secondaryFuelProgram != null,
            pointsExpireSummary = when {
                // The previous month wins over the current one, so the expiry banner shows
                // whichever fuel period ends first when both exist.
                secondaryFuelProgram != null -> PointsExpireSummary.from(
                    secondaryDate,
                    LocalDate.from(inputFormat.parse(secondaryFuelProgram.endRedeemDate))
                )
                primaryFuelProgram != null -> PointsExpireSummary.from(
                    primaryDate,
                    LocalDate.from(inputFormat.parse(primaryFuelProgram.endRedeemDate))
                )
                else -> null
            },

            yearToDateBalance = annualSavings?.pointsBalanceString ?: state.yearToDateBalance,
            primaryFuelPointsSummary = primaryFuelLoyaltySummary,
            secondaryFuelPointsSummary = secondaryFuelLoyaltySummary

        )
        this.state = newStateWithSummaries
        // Transactions are fetched only when a fuel program exists for at least one of the two
        // months.
        if (primaryFuelProgram != null || secondaryFuelProgram != null) {
            loadRewardsProgramTransactions(primaryFuelProgram, secondaryFuelProgram)
        }
    }

    private fun RewardsProgramSummary.updateFuelPointsSummary(
        oldSummary: FuelPointsSummary,
        dateForMonth: YearMonth
    ): FuelPointsSummary {
        return oldSummary.copy(
            points = pointsBalance.toString(),
            pointsAdded = pointsAdded.toString(),
            pointsRedeemed = pointsDeducted.toString(),
            pointsExpireSummary = PointsExpireSummary.from(
                dateForMonth,
                LocalDate.from(inputFormat.parse(endRedeemDate))
            )
        )
    }

    private fun handleError(it: Exception?) {
        state = state.copy(loading = false)
    }

    private suspend fun loadRewardsProgramTransactions(
        primaryFuelProgram: RewardsProgramSummary?,
        secondaryFuelProgram: RewardsProgramSummary?
    ) {
        // The two fetches run one after the other, not in parallel.
        val primaryFuelTransactions =
            primaryFuelProgram.getTransactions()
        val secondaryFuelTransactions =
            secondaryFuelProgram.getTransactions()

        handleTransactionResult(primaryFuelTransactions, secondaryFuelTransactions)
    }

    private suspend fun RewardsProgramSummary?.getTransactions() =
        this?.let {
            return@let withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher, so the setter's postValue is used rather than
                // setValue, which would need the main thread.
                state = state.copy(loading = true)
                rewardsAdapter.getRewardsProgramTransactions(
                    taltelinContext.banner.bannerKey,
                    it.programNumber
                )
            }
        } ?: Either.ofRight(listOf<RewardsProgramTransaction>())

    private fun handleTransactionResult(
        primaryFuelTransactions: Either<Exception, List<RewardsProgramTransaction>>,
        secondaryFuelTransactions: Either<Exception, List<RewardsProgramTransaction>>
    ) {
        this.state = state.copy(
            loading = false,
            loaded = !primaryFuelTransactions.isLeft() && !secondaryFuelTransactions.isLeft(),
            primaryFuelPointsSummary =
            state.primaryFuelPointsSummary.copy(
                transactions = primaryFuelTransactions.rightOrNull()
                    ?: state.primaryFuelPointsSummary.transactions
            ),
            secondaryFuelPointsSummary =
            state.secondaryFuelPointsSummary.copy(
                transactions = secondaryFuelTransactions.rightOrNull()
                    ?: state.secondaryFuelPointsSummary.transactions
            )
        )
    }

    fun navigateToDefaultView() {
        loyaltyRewardsView.postValue(
            when {
                // The welcome screen comes first, even for signed-in users who have not seen it;
                // the shopper-card check is reached only when signed in.
                preferences.shouldShowWelcomeScreen() || !isSignedIn() ->
                    LoyaltyRewardsView.WelcomeView
                !CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext) ->
                    LoyaltyRewardsView.CreateLoyaltyView
                else -> LoyaltyRewardsView.MainView
            }
        )
        // Any navigation ends a pending sign-in attempt started from the welcome screen.
        wasTryingToSignIn = false
    }

    fun aboutRewardsButtonClicked() {
        loyaltyRewardsView.postValue(LoyaltyRewardsView.AboutView)
    }

    fun finishWelcomeScreenButtonClickedUnauthorized() {
        preferences.markWelcomeScreenSeen()
        // Only marks the attempt; the view is chosen later, when navigateToDefaultView runs after
        // sign-in.
        wasTryingToSignIn = true
    }

    fun finishWelcomeScreenButtonClicked() {
        preferences.markWelcomeScreenSeen()
        navigateToDefaultView()
    }

    fun primaryMonthClicked() {
        with(state.primaryFuelPointsSummary) {
            // An empty month does not open its detail view.
            if (transactions.isNotEmpty()) {
                loyaltyRewardsView.postValue(LoyaltyRewardsView.MonthView(isPrimaryMonth = true))
            }
        }
    }

    fun secondaryMonthClicked() {
        with(state.secondaryFuelPointsSummary) {
            if (transactions.isNotEmpty()) {
                loyaltyRewardsView.postValue(LoyaltyRewardsView.MonthView(isPrimaryMonth = false))
            }
        }
    }

    fun stateUpdates() = stateUpdates
    fun loyaltyRewardsView(): LiveData<LoyaltyRewardsView> = loyaltyRewardsView

    private fun List<RewardsProgramSummary>.filterFuelMonth(yearMonth: YearMonth) =
        firstOrNull {
            // Matches the category without regard to case; the month comes from startEarnDate,
            // which must be yyyy-MM-dd or parsing throws.
            it.categoryDescription.toLowerCase() == "fuel" &&
                    YearMonth.from(inputFormat.parse(it.startEarnDate)) == yearMonth
        }

    private fun List<RewardsProgramSummary>.findAnnualSavings(): RewardsProgramSummary? =
        firstOrNull { it.categoryDescription.toLowerCase() == "annual savings" }

    data class ScreenState(
        val loading: Boolean = false,
        val loaded: Boolean = false,
        val pointsExpireSummary: PointsExpireSummary? = null,
        val yearToDateBalance: String = "$0.00",
        val primaryFuelPointsSummary: FuelPointsSummary = FuelPointsSummary(
            monthText = monthFormatAbbreviated.format(YearMonth.now()),
            points = "0"
        ),
        val secondaryFuelPointsSummary: FuelPointsSummary = FuelPointsSummary(
            monthText = monthFormatAbbreviated.format(YearMonth.now().minusMonths(1)),
            points = "0"
        )
    ) {
        companion object {
            /**
             * Uses the default locale of the device, so the abbreviation is localized, such as
             * "Mar".
             */
            private val monthFormatAbbreviated by lazy {
                DateTimeFormatter
                    .ofPattern("MMM")
            }
        }
    }

    fun viewAllTransactionsClicked(transactionCollection: TransactionCollection) {
        loyaltyRewardsView.postValue(LoyaltyRewardsView.ViewTransactions(transactionCollection))
    }

    fun transactionClicked(transaction: RewardsProgramTransaction) {
        loyaltyRewardsView.postValue(LoyaltyRewardsView.ViewTransactionDetail(transaction))
    }

    data class PointsExpireSummary(
        val month: String = "",
        val days: Int = 0,
        val endDate: LocalDate = LocalDate.now()
    ) {
        companion object {
            /**
             * The month name follows the device locale at call time, for example "March" in
             * English.
             */
            fun from(month: YearMonth, endDate: LocalDate) = PointsExpireSummary(
                month = month.month.getDisplayName(TextStyle.FULL, Locale.getDefault()),
                days = ChronoUnit.DAYS.between(LocalDate.now(), endDate).toInt(),
                endDate = endDate
            )
        }
    }

    data class FuelPointsSummary(
        val monthText: String = "",
        val points: String = "",
        val pointsAdded: String = "",
        val pointsRedeemed: String = "",
        val transactions: List<RewardsProgramTransaction> = listOf(),
        val pointsExpireSummary: PointsExpireSummary = PointsExpireSummary()
    ) {
        // Every full 100 points adds ten cents, capped at one dollar
        val fuelSavings
            get() = with(points.toInt()) {
                // Covers 0..999 points: 0-99 gives "$0.00", 150 gives "$0.10" and 990 gives
                // "$0.90"; anything at or above 1000 is fixed at "$1.00". A non-numeric points
                // string throws here.
                if (this >= 1000) {
                    "$1.00"
                } else {
                    "$0.${this / 100}0"
                }
            }

        val insufficientPoints
            get() = points.toInt() < 100
    }
}
