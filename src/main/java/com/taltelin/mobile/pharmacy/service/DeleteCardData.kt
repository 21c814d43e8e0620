package com.taltelin.mobile.pharmacy.service

/**
 * Payload body returned inside a delete-card response.
 */
data class DeleteCardData(
    val deleteCard: String
)
