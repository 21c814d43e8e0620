package com.taltelin.mobile.navigation

import com.taltelin.mobile.user.TaltelinUserManagerComponent

import javax.inject.Inject

/**
 * A [VisibilityPolicy] for checking if a user is currently logged in.
 *
 * @property userComponent The static UserComponent to check user authentication against.
 */
class AuthenticatedVisibilityPolicy @Inject constructor(
    private val userComponent: TaltelinUserManagerComponent
) : VisibilityPolicy {
    /**
     * Read on every access rather than cached, so visibility follows login and logout without
     * rebuilding the item.
     */
    override val visible: Boolean
        get() = userComponent.isAuthenticated
}
