/*
 * Fixed complaint reasons covering cinema visits and online booking problems, plus Others.
 */
package support.contact

enum class ComplaintReason {
  IamNotHappyWithTheCleanlinessOfThCinema,
  IHaveWaitedTooLongInTheQueue,
  IamNotSatisfiedWithTheFoodAndBeveragesServed,
  IamUnhappyAboutTheServiceOfStaff,
  IamUnhappyWithTheTemperatureOfTheCinema,
  IamUnhappyWithTheQualityOfTheMovieShown,
  /**
   * Others is not the last constant, so its ordinal is 6.
   */
  Others,
  IDidNotReceiveMyTicket,
  IBookedTheWrongTicket,
  MyPaymentIsUnsuccessful,
  IReceivedErrorMessage,
  ICanNotBookATicket
}
