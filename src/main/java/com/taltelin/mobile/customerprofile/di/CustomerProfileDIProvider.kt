package com.taltelin.mobile.customerprofile.di

import com.taltelin.mobile.http.NetworkComponentProvider

/**
 * Entry point for Customer Profile Injection.
 */
object CustomerProfileDIProvider {

    /**
     * get the component.
     */
    val component: CustomerProfileComponent by lazy {
        // Lazy so the graph, and the NetworkComponent it depends on, is created on first access
        // and then shared by every caller for the life of the process.
        DaggerCustomerProfileComponent.builder().networkComponent(NetworkComponentProvider.INSTANCE.component).build()
    }
}
