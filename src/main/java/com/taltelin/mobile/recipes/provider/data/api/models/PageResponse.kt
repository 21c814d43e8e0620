package com.taltelin.mobile.recipes.provider.data.api.models

/**
 * Paging metadata; every field defaults to zero when absent from the response.
 */
data class PageResponse(
  val number: Int = 0,
  val size: Int = 0,
  val totalElements: Int = 0,
  val totalPages: Int = 0
)
