package com.taltelin.mobile.home.hero.viewmodel

import com.taltelin.mobile.promotion.domain.PromotionImage

/**
 * getOffScreenLimit is between 1 and 3, because promotions always holds at least one item when
 * posted.
 */
data class HeroViewState(val promotions: List<PromotionImage>, val getOffScreenLimit: Int)
