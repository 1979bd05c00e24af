/*
 * Turns a Resource.Error into what the user sees, based on its statusCode. One function picks the
 * error image and two pick message text. Negative status codes and 404 map to fixed resources. Any
 * other status shows the server's message only when BookingConfig.errorCodeRange contains that
 * status; otherwise it falls back to a generic string. The detailed variant adds two more cases:
 * FailureType lookups for -3 and a caller-supplied message for -4.
 */
package ui.ext

import android.content.Context
import app.booking.config.BookingConfig
import app.pagination.Resource
import app.resource.R
import appstate.FailureType

/**
 * isKiosk switches each case to its kiosk drawable variant. -1 and 404 have their own images, and
 * every other status, null included, gets the something-wrong image.
 */
fun Resource.Error<*>.errorImageRes(isKiosk: Boolean = false) = when (statusCode) {
    -1 -> if (isKiosk) R.drawable.ic_no_internet_kiosk else R.drawable.ic_no_internet
    404 -> if (isKiosk) R.drawable.ic_no_data_kiosk else R.drawable.ic_no_data
    else -> if (isKiosk) R.drawable.ic_something_wrong_kiosk else R.drawable.ic_something_wrong
}

fun Resource.Error<*>.getErrorMessage(context: Context): String {
    return when (val status = statusCode) {
        -1 -> context.getString(R.string.empty_view_no_internet_connection_msg)
        -2 -> context.getString(R.string.empty_view_something_wrong_msg)
        404 -> context.getString(R.string.empty_view_no_data_msg)
        else -> {
            // Server-provided message is only shown for known error codes
            val errorCodeRange = BookingConfig.errorCodeRange
            // A null status skips the range check and gets the generic message. For example, a
            // status inside the range with a null message also ends up generic through the elvis.
            if (status != null &&
                errorCodeRange.isErrorCode(status)
            ) {
                this.message ?: context.getString(R.string.empty_view_something_wrong_msg)
            } else {
                context.getString(R.string.empty_view_something_wrong_msg)
            }
        }
    }
}

/**
 * This follows the same scheme as getErrorMessage, but with different strings. It also handles -3
 * and -4 before falling back to the range check.
 */
fun Resource.Error<*>.getDetailedErrorMessage(context: Context): String {
    return when (val status = statusCode) {
        -1 -> context.getString(R.string.network_error)
        -2 -> context.getString(R.string.general_error)
        -3 -> {
            // For -3, the status only says the failure was local. The actual kind comes from
            // this.code through FailureType.fromIndex, and each FailureType gets its own message.
            when (FailureType.fromIndex(this.code)) {
                FailureType.ReCaptchaValidationFailure -> context.getString(R.string.recaptcha_validation_failure_msg)
                FailureType.DownloadTicketImageFailure -> context.getString(R.string.download_ticket_err_msg)
                FailureType.ShareTicketImageFailure -> context.getString(R.string.share_ticket_err_msg)
                FailureType.GenerateTicketQRCodeFailure -> context.getString(R.string.generate_ticket_qe_err_msg)
                FailureType.DownloadFoodMenuFailure -> context.getString(R.string.preview_food_menu_err_ms)
                FailureType.PaymentGatewayFailure -> context.getString(R.string.card_getway_general_err_msg)
                FailureType.ShareSeatPlanFailure -> context.getString(R.string.share_seat_plan_err_msg)
                FailureType.Default -> context.getString(R.string.general_error)
                FailureType.MelnoLioFailure -> context.getString(R.string.checkout_payment_error_msg)
            }
        }
        -4 -> {
            // For -4, an empty message counts as missing, so both null and "" give the general
            // error text.
            if (this.message?.isNotEmpty() == true) {
                this.message.toString()
            } else {
                context.getString(R.string.general_error)
            }
        }
        else -> {
            // Server-provided message is only shown for known error codes
            val errorCodeRange = BookingConfig.errorCodeRange
            if (status != null &&
                errorCodeRange.isErrorCode(status)
            ) {
                this.message ?: context.getString(R.string.general_error)
            } else {
                context.getString(R.string.general_error)
            }
        }
    }
}

/**
 * This is true for every status except 404, including a null statusCode.
 */
fun Resource.Error<*>.isOtherThanNotFoundStatus(): Boolean = statusCode != 404

/** Whether [code] is one of the error codes in this range. */
private fun IntRange.isErrorCode(code: Int): Boolean = code in this
