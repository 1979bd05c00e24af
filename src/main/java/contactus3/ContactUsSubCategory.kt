/*
 * Lists the serializable contact-us subcategories, each mapped to an upper-snake wire name through
 * @SerialName. toString echoes those same names, so text built from a constant matches its
 * serialized form. The class-level @SerialName gives the descriptor a name different from the
 * Kotlin package.
 */
package contactus3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.contact_us.entities.ContactUsSubCategoryEntity")
enum class ContactUsSubCategory {
    /**
     * The first seven constants, ending with Others, describe problems during a cinema visit.
     */
    @SerialName("I_AM_NOT_HAPPY_WITH_THE_CLEANLINESS_OF_THE_CINEMA")
    IamNotHappyWithTheCleanlinessOfThCinema,

    @SerialName("I_HAVE_WAITED_TOO_LONG_IN_THE_QUEUE")
    IHaveWaitedTooLongInTheQueue,

    @SerialName("I_AM_NOT_SATISFIED_WITH_THE_FOOD_AND_BEVERAGES_SERVED")
    IamNotSatisfiedWithTheFoodAndBeveragesServed,

    @SerialName("I_AM_UNHAPPY_ABOUT_THE_SERVICE_OF_STAFF")
    IamUnhappyAboutTheServiceOfStaff,

    @SerialName("I_AM_UNHAPPY_WITH_THE_TEMPERATURE_OF_THE_CINEMA")
    IamUnhappyWithTheTemperatureOfTheCinema,

    @SerialName("I_AM_UNHAPPY_WITH_THE_QUALITY_OF_THE_MOVIE_SHOWN")
    IamUnhappyWithTheQualityOfTheMovieShown,

    @SerialName("OTHERS")
    Others,

    /**
     * These five constants describe ticket booking and payment problems.
     */
    @SerialName("I_DID_NOT_RECEIVE_MY_TICKET")
    IDidNotReceiveMyTicket,

    @SerialName("I_BOOKED_THE_WRONG_TICKET")
    IBookedTheWrongTicket,

    @SerialName("MY_PAYMENT_IS_UNSUCCESSFUL")
    MyPaymentIsUnsuccessful,

    @SerialName("I_RECEIVED_ERROR_MESSAGE")
    IReceivedErrorMessage,

    @SerialName("I_CAN_NOT_BOOK_A_TICKET")
    ICanNotBookATicket;

    override fun toString(): String {
        return when (this) {
            IamNotHappyWithTheCleanlinessOfThCinema -> "I_AM_NOT_HAPPY_WITH_THE_CLEANLINESS_OF_THE_CINEMA"
            IHaveWaitedTooLongInTheQueue -> "I_HAVE_WAITED_TOO_LONG_IN_THE_QUEUE"
            IamNotSatisfiedWithTheFoodAndBeveragesServed -> "I_AM_NOT_SATISFIED_WITH_THE_FOOD_AND_BEVERAGES_SERVED"
            IamUnhappyAboutTheServiceOfStaff -> "I_AM_UNHAPPY_ABOUT_THE_SERVICE_OF_STAFF"
            IamUnhappyWithTheTemperatureOfTheCinema -> "I_AM_UNHAPPY_WITH_THE_TEMPERATURE_OF_THE_CINEMA"
            IamUnhappyWithTheQualityOfTheMovieShown -> "I_AM_UNHAPPY_WITH_THE_QUALITY_OF_THE_MOVIE_SHOWN"
            Others -> "OTHERS"

            // Ticket-related strings, following the same order as the declarations.
            IDidNotReceiveMyTicket -> "I_DID_NOT_RECEIVE_MY_TICKET"
            IBookedTheWrongTicket -> "I_BOOKED_THE_WRONG_TICKET"
            MyPaymentIsUnsuccessful -> "MY_PAYMENT_IS_UNSUCCESSFUL"
            IReceivedErrorMessage -> "I_RECEIVED_ERROR_MESSAGE"
            ICanNotBookATicket -> "I_CAN_NOT_BOOK_A_TICKET"
        }
    }
}
