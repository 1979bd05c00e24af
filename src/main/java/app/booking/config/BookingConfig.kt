/*
 * Holds booking constants: an error code range, ticket quantity bounds, the contact category and
 * complaint reason for booking failures, and test phone numbers.
 */
package app.booking.config

import support.contact.ComplaintReason
import support.contact.ContactCategory

object BookingConfig {
    /**
     * Inclusive range, so 400 and 499 both match and 500 does not.
     */
    val errorCodeRange = 400..499

    object TicketQuantityLimits {
        /**
         * Inclusive, so 3 and 50 are both allowed.
         */
        val ticketQuantityRange = 3..50
    }


    object BookingErrorInfo {
        val bookingChannel = ContactCategory.OnlineBooking

        val bookingError = ComplaintReason.ICanNotBookATicket
    }

    object TestPhoneNumbers {
        val testPhoneNumbers = listOf(
            "+12025550100",
            "+12025550101",
            "+12025550102",
            "+12025550103",
            "+12025550104",
            "+12025550105",
            "+12025550106",
            "+12025550107",
            "+12025550108",
        )
    }
}
