package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.Expose

/**
 * Substitutions may be null when absent from the response.
 */
data class SubstitutionsResponse(
    @Expose
    val substitutions: List<Substitutions>?
)
