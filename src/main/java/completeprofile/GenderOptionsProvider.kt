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
                // canSubmit mirrors whether the current form state is valid.
                viewModel.canSubmit.value = viewModel.formState.value.isValid()
            }
        )
    }
}
