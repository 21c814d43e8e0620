package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

// Component from which sign in was required
sealed class SignInComponent (
    val component: ComponentName
) {
    /**
     * Each object wraps exactly one ComponentName, so only the components listed here can be
     * reported for sign in. Because the class is sealed, a when over it must cover every object,
     * and adding one forces callers to handle it.
     */
    object HomeDash : SignInComponent(component = ComponentName.HomeDash)
    object Home : SignInComponent(component = ComponentName.Home)
    object SaleItems : SignInComponent(component = ComponentName.SaleItems)
    object StartMyCart : SignInComponent(component = ComponentName.StartMyCart)
    object ProductDetails : SignInComponent(component = ComponentName.ProductDetails)
    object WeeklyAd : SignInComponent(component = ComponentName.WeeklyAd)
    object WeeklyAdDetails : SignInComponent(component = ComponentName.WeeklyAdDetails)
    object HomeCoupons : SignInComponent(component = ComponentName.HomeCoupons)
    object Coupons : SignInComponent(component = ComponentName.Coupons)
    object MyCoupons : SignInComponent(component = ComponentName.MyCoupons)
    object CouponDetails : SignInComponent(component = ComponentName.CouponDetails)
    object Rewards : SignInComponent(component = ComponentName.Rewards)
    object Cart : SignInComponent(component = ComponentName.Cart)
    object ListDetails : SignInComponent(component = ComponentName.ListDetails)
    /**
     * The object is named MyRx, but the ComponentName it wraps is spelled MyRX. Renaming either
     * one does not rename the other.
     */
    object MyRx : SignInComponent(component = ComponentName.MyRX)
    object Settings : SignInComponent(component = ComponentName.Settings)
    object Payment : SignInComponent(component = ComponentName.Payment)
    object ModifyOrder : SignInComponent(component = ComponentName.ModifyOrder)
    object CreateAccount : SignInComponent(component = ComponentName.CreateAccount)
    object CouponPromoModal : SignInComponent(component = ComponentName.CouponPromoModal)
    object AppShortcutLauncher : SignInComponent(component = ComponentName.AppShortcutLauncher)
    object MyAccount : SignInComponent(component = ComponentName.MyAccount)
    object SuggestedRecipes : SignInComponent(component = ComponentName.SuggestedRecipes)
    object MyRecipes : SignInComponent(component = ComponentName.MyRecipes)
    object RecipeDetails : SignInComponent(component = ComponentName.RecipeDetails)
    object WelcomeScreen: SignInComponent(component = ComponentName.WelcomeScreen)
    object ForgotPassword: SignInComponent(component = ComponentName.ForgotPassword)
    object Onboarding: SignInComponent(component = ComponentName.Onboarding)
}
