package com.taltelin.mobile.recipes.provider.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * The executors the recipes use cases run on: one disk thread, a pool of [THREAD_COUNT] network
 * threads and the main thread.
 */
class AppExecutorsImpl @Inject constructor() : AppExecutors {

    override val diskExecutor: Executor = DiskIOThreadExecutor()

    override val networkExecutor: Executor = Executors.newFixedThreadPool(THREAD_COUNT)

    override val mainThreadExecutor: Executor = MainThreadExecutor()
}
