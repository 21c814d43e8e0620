package com.taltelin.mobile.recipes.provider.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * This class executes the command on the UI thread
 */
class MainThreadExecutor @Inject constructor() : Executor {

	override fun execute(command: Runnable) {
		// Posting always queues the command, even when called from the main thread, so it never
		// runs inline.
		Handler(Looper.getMainLooper()).post(command)
	}
}
