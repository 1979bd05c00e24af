package offerstates

/**
 * The student (unipal) fields a UNIPAL offer is verified with, and the callbacks that change them.
 */
data class UnipalFormState(
    val unipalCode: String,
    val unipalPhoneNumber: String,
    val updateUnipalCode: (String) -> Unit,
    val updateUnipalPhoneNumber: (String) -> Unit,
    val submitForm: () -> Unit,
)
