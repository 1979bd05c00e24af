package app.di

import androidx.lifecycle.ViewModel
import app.gallery.GalleryImagesViewModel

class NoDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * Each call builds a new GalleryImagesViewModel and takes nothing from scope.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = GalleryImagesViewModel();
}
