package completeprofile

class GenderOptionsProvider(
    private val viewModel: CompleteProfileViewModel
) : () -> List<(Any?) -> Unit> {
    /**
     * Returns one callback that ignores its argument.
     */
    override fun invoke(): List<(Any?) -> Unit> {
        return listOf(
            {
                // submitting mirrors whether the current form state is valid.
                viewModel.submitting.value = viewModel.formState.value.isValid
            }
        )
    }
}
