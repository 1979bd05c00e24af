package app.booking4

import com.ramcosta.composedestinations.result.ResultBackNavigator

/** Sends true back to the booking screen when checkout is left. */
typealias BookingResultBackNavigator = ResultBackNavigator<Boolean>
