/*
 * Translates each ComplaintReason into the ContactUsSubCategory with the identical name, using one
 * branch per value for twelve reasons in all.
 */
package app.feedbackmap

import contactus3.ContactUsSubCategory
import support.contact.ComplaintReason

/**
 * This when is exhaustive over ComplaintReason with no else branch, so a new reason fails to
 * compile until it is mapped.
 */
fun ComplaintReason.toFeedbackReasonDto(): ContactUsSubCategory =
    when (this) {
        // Each constant is matched exactly as it is spelled on both sides, so renaming a constant
        // in either type means editing its branch here.
        ComplaintReason.IamNotHappyWithTheCleanlinessOfThCinema -> ContactUsSubCategory.IamNotHappyWithTheCleanlinessOfThCinema
        ComplaintReason.IHaveWaitedTooLongInTheQueue -> ContactUsSubCategory.IHaveWaitedTooLongInTheQueue
        ComplaintReason.IamNotSatisfiedWithTheFoodAndBeveragesServed -> ContactUsSubCategory.IamNotSatisfiedWithTheFoodAndBeveragesServed
        ComplaintReason.IamUnhappyAboutTheServiceOfStaff -> ContactUsSubCategory.IamUnhappyAboutTheServiceOfStaff
        ComplaintReason.IamUnhappyWithTheTemperatureOfTheCinema -> ContactUsSubCategory.IamUnhappyWithTheTemperatureOfTheCinema
        ComplaintReason.IamUnhappyWithTheQualityOfTheMovieShown -> ContactUsSubCategory.IamUnhappyWithTheQualityOfTheMovieShown
        // The order of the branches does not affect the result, because each value matches exactly
        // one branch.
        ComplaintReason.Others -> ContactUsSubCategory.Others
        // The reasons from here on concern tickets, booking and payment; they still map to the
        // subcategory of the same name.
        ComplaintReason.IDidNotReceiveMyTicket -> ContactUsSubCategory.IDidNotReceiveMyTicket
        ComplaintReason.IBookedTheWrongTicket -> ContactUsSubCategory.IBookedTheWrongTicket
        ComplaintReason.MyPaymentIsUnsuccessful -> ContactUsSubCategory.MyPaymentIsUnsuccessful
        ComplaintReason.IReceivedErrorMessage -> ContactUsSubCategory.IReceivedErrorMessage
        ComplaintReason.ICanNotBookATicket -> ContactUsSubCategory.ICanNotBookATicket
    }
