package com.taltelin.mobile.navigation

/**
 * [CompositeVisibilityPolicy] class allows for more the one visibility policy by using a list
 *
 * @property policies list of all the visibility polices that will be checked.
 */
class CompositeVisibilityPolicy(private val policies: List<VisibilityPolicy>) : VisibilityPolicy {

    override val visible: Boolean
        get() {
            var visibility = true
            for (policy in policies) {
                // Every policy must be visible; an empty list leaves the result true.
                visibility = visibility && policy.visible
            }
            return visibility
        }
}
