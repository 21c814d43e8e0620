package com.taltelin.mobile.recipes.provider.util

import java.util.concurrent.Executor

/**
 * Interface interacting with various executors
 */
interface AppExecutors {

	/**
	 * Runs a task on the disk thread.
	 */
	val diskExecutor: Executor

	/**
	 * Runs a task on the network thread.
	 */
	val networkExecutor: Executor

	/**
	 * Runs a task on the main thread.
	 */
	val mainThreadExecutor: Executor
}

/**
 * Shared thread count for executor pools; nothing in these files reads it.
 */
const val THREAD_COUNT: Int = 5
