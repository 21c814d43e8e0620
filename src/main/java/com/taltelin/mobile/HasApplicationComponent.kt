package com.taltelin.mobile

import com.taltelin.mobile.dagger.AppComponent

/**
 * Implemented by the application: gives views that build their own Dagger component (with the
 * application's component as a dependency) the application's [AppComponent].
 */
interface HasApplicationComponent {
    val appComponent: AppComponent
}
