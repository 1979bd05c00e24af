/*
 * Pairs a view model class with the lambda that builds it from extras.
 */
package viewmodel.extras

import androidx.lifecycle.ViewModel

class Initializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (ViewModelExtras) -> T
)
