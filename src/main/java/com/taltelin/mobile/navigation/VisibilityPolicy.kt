package com.taltelin.mobile.navigation

/**
 * Reports whether a navigation entry should be shown.
 */
interface VisibilityPolicy {
  val visible: Boolean
}
