package com.taltelin.mobile.home

import java.util.PriorityQueue

/**
 * This is a singleton class that manages the order, priorities, and restrictions of in app modal Notifications.
 * If the only information that is known during on Create is to provide such modals in a List ordered by priority,
 * to best decide which to show first, this class should be used because it will only show 1 at a time.
 *
 * Constructor for the Singleton implementation. This does not set a static instance as that User may only want modals
 * to be shown once on OnCreate. Setters and Getters should be used to allow User to navigate between fragments
 *
 * @param modals that needs be initially ordered
 */
class ModalPriority private constructor(modals: List<ModalPriorityItem>) {

    private var modals: List<ModalPriorityItem> = emptyList()
    private var modalQueue: PriorityQueue<ModalPriorityItem>? = null
    private var hasCompletedOnCreate = false

    init {
        this.modals = modals
        // PriorityQueue rejects an initial capacity below 1, so an empty list leaves the queue
        // null instead of building one.
        val maxModals = (if (modals.isNotEmpty()) modals.size else null)
        modalQueue = maxModals?.let {
            // Lower priority values come out first. The subtraction can overflow for priorities
            // far apart, such as Int.MIN_VALUE against a positive value.
            PriorityQueue(it) { modal1, modal2 ->
                modal1.priority - modal2.priority
            }
        }

        for (modalItem in modals) {
            modalQueue?.add(modalItem)
        }
    }

    /**
     * This method should be called within your OnCreate of the act/fra that implements all other modalsl
     * Example Usage:
     *      onCreate(...)
     *          ...
     *          val modalToShow = ModalPriority.getInstance(modalList).getBestModal()
     */
    fun getBestModal(): ModalPriorityItem? {
        // Once a modal has been returned, later calls return null, so at most one modal is shown
        // per instance.
        if (hasCompletedOnCreate) return null
        modalQueue?.let {
            while (it.isNotEmpty()) {
                // Polled items are removed even when shouldShow is false, so skipped modals are
                // not offered again by this instance.
                val modal = it.poll()
                if (modal.shouldShow) {
                    hasCompletedOnCreate = true
                    return modal
                }
            }
        }
        return null
    }

    companion object {
        private var instance: ModalPriority? = null

        /**
         * Builds a Singleton instance that manages the order, priorities, and restrictions of in app modal Notifications
         * @param modals that needs be initially ordered
         */
        fun getInstance(modals: List<ModalPriorityItem>): ModalPriority {
            // The list is used only when no instance exists; later calls get the cached queue and
            // ignore their argument until setInstanceAsNull.
            return instance ?: ModalPriority(modals).also { instance = it }
        }

        fun setInstanceAsNull() {
            instance = null
        }
    }
}
