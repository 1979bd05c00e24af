package offerstates

/**
 * Which sections of the apply-offer sheet are expanded, the offer's terms, and whether applying is
 * allowed.
 */
data class OptionsState(
    val isDetailsExpanded: Boolean,
    val isTermsExpanded: Boolean,
    val termsAndConditions: String?,
    val toggleDetailsSection: () -> Unit,
    val toggleExpandTermsSection: () -> Unit,
    val isEnabled: Boolean = true,
)
