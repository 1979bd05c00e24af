/*
 * User actions a screen sends, visible only within this module.
 */
package app.wallet.viewmodel

internal sealed class ScreenAction {
    object Retry : ScreenAction()
    object Refresh : ScreenAction()
    object Submit : ScreenAction()
    object Dismiss : ScreenAction()
}
