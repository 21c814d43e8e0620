package com.taltelin.mobile.rewards.service.domain.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary

public data class RewardsProgramSummariesResponse(
    @Expose
    @SerializedName(SUMMARIES)
    val summaries: List<RewardsProgramSummary>
) {

    companion object {
        private const val SUMMARIES: String = "summaries"
    }
}
