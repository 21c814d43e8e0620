package com.taltelin.mobile.recipes.provider.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * This class creates a new thread
 */
class DiskIOThreadExecutor @Inject constructor() : Executor {

	override fun execute(command: Runnable) {
		// Each call builds its own single-thread executor, so successive commands get no ordering
		// guarantee between them.
		Executors.newSingleThreadExecutor().execute(command)
	}
}
