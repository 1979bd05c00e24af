package app.di

import androidx.lifecycle.ViewModel
import app.files.OpenFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pdfview.PdfViewViewModel
import pdfview.ReviewConfig

class ReviewViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * ReviewConfig is read from scope, not params, and must be registered beforehand.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = PdfViewViewModel(
            scope.get<OpenFileUseCase>(),
            scope.get<ReviewConfig>(),
        )
}
