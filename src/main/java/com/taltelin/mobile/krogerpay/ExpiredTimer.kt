package com.taltelin.mobile.krogerpay

import android.os.Handler
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

/**
 * This is a timer to notify when a time to live value has elapsed.
 */
class ExpiredTimer @Inject constructor() {

  private var handler = Handler()
  private lateinit var runnable: Runnable

  interface ExpiredTimerCallback {
    fun onExpired()
  }

  /**
   * Start a timer.  After the time to live has passed the callback will fire.
   */
  fun start(callback: ExpiredTimerCallback, inTTL: Int) {
    // Cancels any earlier timer so only one callback chain is pending.
    stop()
    handler = Handler()
    // A TTL of zero falls back to the 14-minute default (840 seconds).
    val ttl = if (inTTL == 0) DEFAULT_TTL_SECONDS else inTTL
    val expiresAt = OffsetDateTime.now(ZONE_ID).plusSeconds(ttl.toLong())
    runnable = object : Runnable {
      override fun run() {
        if (OffsetDateTime.now(ZONE_ID).isAfter(expiresAt)) {
          stop()
          callback.onExpired()
        } else {
          // Rechecks after ttl + 1 seconds, so expiry is noticed at most about one interval late;
          // with 840 s the first recheck is at 841 s.
          handler.postDelayed(runnable, ((ttl + 1) * 1000).toLong())
        }
      }
    }
    // The first run happens synchronously; expiry is never already past here, so it only schedules
    // the recheck.
    runnable.run()
  }

  fun stop() {
    handler.removeCallbacksAndMessages(null)
  }

  companion object {
    private const val DEFAULT_TTL_SECONDS = 14 * 60
    private val ZONE_ID = ZoneId.of("UTC")
  }
}
