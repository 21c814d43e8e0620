package com.taltelin.mobile.home

/**
 * @param fraName - a string of the class that will be taken
 * @param priority - lower values are shown first
 * @param shouldShow - determines if the modal should be shown
 */
data class ModalPriorityItem(
    val fraName: String,
    val priority: Int,
    var shouldShow: Boolean
)
