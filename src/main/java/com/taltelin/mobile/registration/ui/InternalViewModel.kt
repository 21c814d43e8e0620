package com.taltelin.mobile.registration.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.registration.domain.RewardsView
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * A wrapper class to keep track of internal state between registration screens
 */
class InternalViewModel @Inject constructor()
	: ViewModel() {

	/**
	 * Starts on RewardsView.Initial, so observers see the initial screen before any button is
	 * pressed.
	 */
	val screen = SingleLiveEvent<RewardsView>().apply {
		value = RewardsView.Initial
	}

	/**
	 * Carries no data; each Unit assignment is only a signal to open the scanner.
	 */
	val scanner: MutableLiveData<Unit> = SingleLiveEvent<Unit>()

	fun showConnectView() {
		screen.value = RewardsView.Connect
	}

	fun showCreateView() {
		screen.value = RewardsView.Create
	}

	fun showScanner() {
		scanner.value = Unit
	}
}
