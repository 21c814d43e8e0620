package com.taltelin.mobile.navigation

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The navigation graph: every [NavItem], the entries of the navigation menu and of the bottom
 * navigation, and the [NavigationViewModel] that the drawer and the bottom bar share.
 *
 * The application component installs it through [NavigationFeatureModule]; a screen's
 * subcomponent that lists it gets the same bindings, since Dagger installs a module once along a
 * component's ancestry.
 */
@Module(
    includes = [
        NavigationItemsModule::class,
        NavigationMenuItemsModule::class,
        BottomNavigationItemsModule::class
    ]
)
abstract class NavigationModule {

    @Binds
    @IntoMap
    @ViewModelKey(NavigationViewModel::class)
    abstract fun bindNavigationViewModel(viewModel: NavigationViewModel): ViewModel
}
