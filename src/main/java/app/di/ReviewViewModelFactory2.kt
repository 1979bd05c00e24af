package app.di

import androidx.lifecycle.ViewModel
import app.files.OpenFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pdfview.PdfViewViewModel
import pdfview.PdfViewParams

class ReviewViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * PdfViewParams is the parameter the screen passes; scope.get finds it among the parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = PdfViewViewModel(
            scope.get<OpenFileUseCase>(),
            scope.get<PdfViewParams>(),
        )
}
