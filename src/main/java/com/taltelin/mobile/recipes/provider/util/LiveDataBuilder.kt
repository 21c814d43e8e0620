package com.taltelin.mobile.recipes.provider.util

import androidx.lifecycle.LiveData

/***
 * A utility class for creating instances of LiveData
 */
class LiveDataBuilder<T> : LiveData<T>() {

	/**
	 * create a new instance of LiveData from the passed in data
	 */
	companion object {
		fun <T> create(data: T): LiveData<T> {
			val liveData = LiveDataBuilder<T>()
			// postValue hands the value to the main thread later, so observers see it only after
			// that dispatch.
			liveData.postValue(data)
			return liveData
		}
	}
}
