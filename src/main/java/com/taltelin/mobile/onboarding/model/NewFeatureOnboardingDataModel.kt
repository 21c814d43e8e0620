package com.taltelin.mobile.onboarding.model

/**
 *
 * Feature specific onboarding data model extended by base data model
 *
 * @property removeDisabledOnBoardings hides supplied topic onboarding pages such that
 * they aren't navigable/seen or counted towards active onboarding
 *
 * @property getButtonDataFor returns list of buttons that are applicable depending
 * on position and onboarding type
 *
 * @property isDeliveryOnBoarding topically exported delivery check isolation
 *
 */
class NewFeatureOnboardingDataModel : BaseOnboardingDataModel() {
    /**
     * The result follows the order of enabledOnBoardings, not index order; a topic with pages [2,
     * 3] and one with [0] give arrays built from indexes 2, 3, 0.
     */
    fun removeDisabledOnBoardings(enabledOnBoardings: List<OnBoardingTopic>) {
        val enabledIndexes = enabledOnBoardings
            .flatMap { it.pages }
        titles = titles filter enabledIndexes
        contentDescriptions = contentDescriptions filter enabledIndexes
        instructions = instructions filter enabledIndexes
        images = images filter enabledIndexes
    }

    /**
     * A null array becomes an array of nulls of the same length as enabledIndexes; an index past
     * the array end throws.
     */
    private inline infix fun <reified T> Array<T>?.filter(enabledIndexes: List<Int>) =
        enabledIndexes.map {
            this?.get(it)
        }.toTypedArray()

    fun getButtonDataFor(
        position: Int,
        numberOfChildren: Int,
        buttonDataMap: Map<String, OnboardingButtonData>,
    ): MutableList<OnboardingButtonData> {
        val buttonDataList = mutableListOf<OnboardingButtonData>()
        // Position 0 never gets a previous button.
        if (position > 0) {
            buttonDataMap["previous"]?.let { buttonDataList.add(it) }
        }

        // The last page gets only shopping or home instead of next; a position beyond the last
        // page gets no forward button.
        if (position == numberOfChildren - 1) {
            if (isDeliveryOnBoarding(position)) {
                buttonDataMap["shopping"]?.let { buttonDataList.add(it) }
            } else {
                buttonDataMap["home"]?.let { buttonDataList.add(it) }
            }
        } else if (position < numberOfChildren - 1) {
            buttonDataMap["next"]?.let { buttonDataList.add(it) }
        }

        return buttonDataList
    }

    /**
     * Throws if titles is null or position is out of range.
     */
    private fun isDeliveryOnBoarding(position: Int): Boolean =
        titles!![position] == deliveryOnBoardingTitle

    companion object {
        const val deliveryOnBoardingTitle = "Get Delivery"
    }
}
