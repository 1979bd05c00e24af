/*
 * Supplies a GalleryImagesViewModel, which takes no constructor arguments, so neither scope nor
 * params is read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.gallery.GalleryImagesViewModel

class NoDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = GalleryImagesViewModel();
}
