/*
 * Navigation requests a screen can emit: go back or close.
 */
package app.wallet.viewmodel

sealed class NavigationEffect {
    object Back : NavigationEffect()
    object Close : NavigationEffect()
}
