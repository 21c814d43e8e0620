package com.taltelin.mobile.instore.service.images

import android.content.Context
import android.graphics.drawable.Drawable
import com.taltelin.mobile.R
import com.taltelin.mobile.util.time.PeriodOfDay
import javax.inject.Inject

/**
 * Uses local static content to display an image relevant to the time of day
 */
class InStoreHomeStaticImageRepository @Inject constructor(
	private val context: Context
) : InStoreHomeImageRepository {
	override fun getImage(period: PeriodOfDay): Drawable {
		return when (period) {
			PeriodOfDay.MORNING ->
				morningImages.pickRandom().loadImage()
			PeriodOfDay.AFTERNOON ->
				afternoonImages.pickRandom().loadImage()
			PeriodOfDay.EVENING ->
				eveningImages.pickRandom().loadImage()
			PeriodOfDay.UNKNOWN ->
				unknownImages.pickRandom().loadImage()
		}
	}

	/**
	 * Throws NoSuchElementException if the array is empty.
	 */
	private fun <T> Array<T>.pickRandom() = random()

	/**
	 * Treats the receiver as a drawable resource id.
	 */
	private fun Int.loadImage(): Drawable {
		return context.getDrawable(this)!!
	}

	companion object {
		internal var morningImages = arrayOf(
			R.drawable.in_store_breakfast,
			R.drawable.in_store_breakfast2
		)

		internal var afternoonImages = arrayOf(
			R.drawable.in_store_lunch,
			R.drawable.in_store_lunch2
		)

		internal var eveningImages = arrayOf(
			R.drawable.in_store_dinner,
			R.drawable.in_store_dinner2
		)

		/**
		 * Refers to the afternoon array as it stood at init; reassigning afternoonImages later
		 * leaves this unchanged.
		 */
		internal var unknownImages = afternoonImages
	}
}
