package com.taltelin.mobile.navigation

/**
 * Footer pseudo-item.
 *
 */
internal object Footer : MenuRow()
