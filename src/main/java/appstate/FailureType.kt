package appstate

/**
 * fromIndex looks up constants by position, so reordering or inserting entries changes which index
 * maps where.
 */
enum class FailureType {
    Default,
    ReCaptchaValidationFailure,
    DownloadTicketImageFailure,
    ShareTicketImageFailure,
    GenerateTicketQRCodeFailure,
    PaymentGatewayFailure,
    DownloadFoodMenuFailure,
    MelnoLioFailure,
    ShareSeatPlanFailure;

    companion object {
        // A null or out-of-range index falls back to Default.
        fun fromIndex(index: Int?): FailureType = values().getOrNull(index ?: -1) ?: Default
    }

}
