package com.taltelin.mobile.instore.service.images

import android.graphics.drawable.Drawable
import com.taltelin.mobile.util.time.PeriodOfDay

/**
 * Supplies a drawable for the given period of day.
 */
interface InStoreHomeImageRepository {
	fun getImage(period: PeriodOfDay): Drawable
}
