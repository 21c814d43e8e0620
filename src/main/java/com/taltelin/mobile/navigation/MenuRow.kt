package com.taltelin.mobile.navigation

/**
 * Abstracts different types of rows to display in the menu
 */
sealed class MenuRow
