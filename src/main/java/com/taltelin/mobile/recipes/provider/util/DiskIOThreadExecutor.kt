package com.taltelin.mobile.recipes.provider.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * This class creates a new thread
 */
class DiskIOThreadExecutor @Inject constructor() : Executor {

	private val diskIO: Executor = Executors.newSingleThreadExecutor()

	override fun execute(command: Runnable) {
		// All calls share one single-thread executor, so successive commands run in submission
		// order.
		diskIO.execute(command)
	}
}
