package com.taltelin.mobile.home.hero.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.cache.PromotionImageCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.promotion.service.`is`.PromotionsDataNotifier
import javax.inject.Inject
import kotlin.math.min

class HeroViewModel @Inject constructor(private val taltelinContext: TaltelinContext,
                                        private val promotionsDataNotifier: PromotionsDataNotifier) : ViewModel() {

    companion object {
        // Upper bound for the off-screen page limit
        const val SCREEN_LIMIT_IMAGES = 3
    }


    private val mutableHeroLiveData = MutableLiveData<HeroViewState>()
    internal val heroLiveData: LiveData<HeroViewState>
        get() = mutableHeroLiveData

    private val promotions: MutableList<PromotionImage> = mutableListOf()

    /**
     * Only a SUCCESS status rebuilds the list. Other statuses keep the current promotions.
     */
    private val promotionsObserver = Observer<PromotionsDataNotifier.STATUS> {
        if(it == PromotionsDataNotifier.STATUS.SUCCESS) {
            createPromotionList()
        }
    }

    init {
        // observeForever has no lifecycle owner, so onCleared must remove this observer or the
        // notifier keeps the ViewModel alive.
        promotionsDataNotifier.promotionsNotifier.observeForever(promotionsObserver)
    }

    override fun onCleared() {
        promotionsDataNotifier.promotionsNotifier.removeObserver(promotionsObserver)
    }

    fun createPromotionList() {
        val listOfPromotionImages: MutableList<PromotionImage> = mutableListOf()

        val imagesList = PromotionImageCache.getInstance().getCachedData(taltelinContext)

        if (!arePromotionsTheSame(imagesList)) {
            listOfPromotionImages.clear()
            if (imagesList.isNullOrEmpty()) {
                // A null or empty cache still yields one blank promotion, so the adapter never
                // gets an empty list and its modulo never divides by zero.
                listOfPromotionImages.add(PromotionImage("", "", "", ""))
            } else {
                listOfPromotionImages.addAll(imagesList)
            }
            promotions.clear()
            promotions.addAll(listOfPromotionImages)
            val viewState = HeroViewState(promotions, getOffScreenLimit())
            // postValue is used so this can run off the main thread. The state holds the same list
            // instance that later calls clear and refill.
            mutableHeroLiveData.postValue(viewState)
        }
    }

    fun getHeroSize() = promotions.size

    // Number of promotions, capped at SCREEN_LIMIT_IMAGES
    private fun getOffScreenLimit() = min(promotions.size, SCREEN_LIMIT_IMAGES)

    /**
     * A non-empty list of the same size whose items are all already held counts as unchanged and
     * is not posted again. An empty cache never counts as the same, so the blank placeholder is
     * rebuilt each time.
     */
    private fun arePromotionsTheSame(imagesList: List<PromotionImage>?): Boolean {
        return (imagesList != null
                && imagesList.size == promotions.size
                && promotions.containsAll(imagesList))
                && imagesList.isNotEmpty()
    }
}
