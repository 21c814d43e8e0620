package com.taltelin.mobile.search.viewmodel

import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper.Espot

class EspotViewModel(private val eSpots: List<Espot>) {

    fun getESpots(): List<Espot> {
        return eSpots
    }

    fun isEspotPosition(position: Int): Boolean {
        // Espot positions are one-based and list positions zero-based, so an espot at position 3
        // occupies list index 2.
        return eSpots.any { it.position - 1 == position }
    }

    fun translateToProductPosition(position: Int): Int {
        // Subtracts the espots placed before this index; with espots at positions 1 and 3, list
        // index 4 maps to product index 2.
        val count = eSpots.count { it.position - 1 < position }
        return position - count
    }

    fun eSpotForPosition(position: Int): Espot? {
        return eSpots.firstOrNull { it.position - 1 == position }
    }
}
