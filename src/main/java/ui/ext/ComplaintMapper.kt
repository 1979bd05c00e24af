/*
 * Maps contact categories and complaint reasons to label resource ids, and lists which reasons
 * each category offers. A contact form can then show a category label, followed by the reasons for
 * the chosen category.
 */
package ui.ext

import app.resource.ResourceIds
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * The when has no else branch, so a new category must get a label here before the code compiles.
 */
fun ContactCategory.getCategoryLabelRes(): Int {
    return when (this) {
        ContactCategory.OnlineBooking -> ResourceIds.onlineBookingLabel
        ContactCategory.Complaint -> ResourceIds.complaintLabel
        ContactCategory.MoviesInquiry -> ResourceIds.moviesInquiryLabel
        ContactCategory.GeneralInquiry -> ResourceIds.generalInquiryLabel
    }
}

/**
 * Every reason listed for either category is mapped here, and, as in the category mapper, there is
 * no else branch.
 */
fun ComplaintReason.getTypeLabelRes(): Int {
    return when (this) {
        ComplaintReason.IamNotHappyWithTheCleanlinessOfThCinema -> ResourceIds.reasonCleanliness
        ComplaintReason.IHaveWaitedTooLongInTheQueue -> ResourceIds.reasonQueueWait
        ComplaintReason.IamNotSatisfiedWithTheFoodAndBeveragesServed -> ResourceIds.reasonFoodAndBeverages
        ComplaintReason.IamUnhappyAboutTheServiceOfStaff -> ResourceIds.reasonStaffService
        ComplaintReason.IamUnhappyWithTheTemperatureOfTheCinema -> ResourceIds.reasonTemperature
        ComplaintReason.IamUnhappyWithTheQualityOfTheMovieShown -> ResourceIds.reasonMovieQuality
        ComplaintReason.Others -> ResourceIds.reasonOthers
        ComplaintReason.IDidNotReceiveMyTicket -> ResourceIds.reasonTicketNotReceived
        ComplaintReason.IBookedTheWrongTicket -> ResourceIds.reasonWrongTicket
        ComplaintReason.MyPaymentIsUnsuccessful -> ResourceIds.reasonPaymentUnsuccessful
        ComplaintReason.IReceivedErrorMessage -> ResourceIds.reasonErrorMessage
        ComplaintReason.ICanNotBookATicket -> ResourceIds.reasonCannotBook
    }
}

/**
 * Online booking gets five ticket and payment reasons, and the complaint category gets seven
 * service reasons ending with Others. List order is kept exactly as written.
 */
fun ContactCategory.getTypesForCategory(): List<ComplaintReason> {
    return when (this) {
        ContactCategory.OnlineBooking -> {
            listOf(
                ComplaintReason.IDidNotReceiveMyTicket,
                ComplaintReason.IBookedTheWrongTicket,
                ComplaintReason.MyPaymentIsUnsuccessful,
                ComplaintReason.IReceivedErrorMessage,
                ComplaintReason.ICanNotBookATicket
            )
        }

        ContactCategory.Complaint -> {
            listOf(
                ComplaintReason.IamNotHappyWithTheCleanlinessOfThCinema,
                ComplaintReason.IHaveWaitedTooLongInTheQueue,
                ComplaintReason.IamNotSatisfiedWithTheFoodAndBeveragesServed,
                ComplaintReason.IamUnhappyAboutTheServiceOfStaff,
                ComplaintReason.IamUnhappyWithTheTemperatureOfTheCinema,
                ComplaintReason.IamUnhappyWithTheQualityOfTheMovieShown,
                ComplaintReason.Others
            )
        }

        else -> {
            // Any other category, such as movies or general inquiry, has no reasons, so callers
            // get an empty list.
            emptyList()
        }
    }
}
