/*
 * Enumerates five card validation outcomes, from invalid to limit and coverage cases.
 */
package checkout

enum class CardValidationResult {
    NotValid, ValidButAnotherOne, CardLimitReached,
    SeatsMoreThanNumberOfCoverage, BankOfferValidButAnotherCardAdded,
}
