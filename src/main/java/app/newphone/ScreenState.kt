/*
 * The screen state is either Idle or Loading.
 */
package app.newphone

sealed class ScreenState
{
    object Idle : ScreenState()
    object Loading : ScreenState()
}
