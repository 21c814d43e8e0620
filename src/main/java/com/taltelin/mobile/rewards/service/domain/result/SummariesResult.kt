package com.taltelin.mobile.rewards.service.domain.result

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary

/**
 * Outcome of loading summaries: Success carries the list, Failure carries the cause.
 */
public sealed class SummariesResult {

    public data class Success(val summaries: List<RewardsProgramSummary>) : SummariesResult()

    public data class Failure(val throwable: Throwable) : SummariesResult()
}
