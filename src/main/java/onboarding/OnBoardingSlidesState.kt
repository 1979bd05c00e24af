/*
 * Four slide-loading states. Success may carry null data, and Idle is the starting value.
 */
package onboarding

import app.content.OnBoardingSlide

sealed class OnBoardingSlidesState{
    data class Success(val data: List<OnBoardingSlide>?) : OnBoardingSlidesState()
    data class Error(val error: String) : OnBoardingSlidesState()
    object Loading : OnBoardingSlidesState()
    object Idle : OnBoardingSlidesState()
}
