/*
 * Creates a view model by finding the initializer whose class equals the requested one. The fold
 * visits all entries, so every match runs and the last one added wins. If nothing matches, it
 * throws IllegalArgumentException.
 */
package viewmodel.extras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(
    private vararg val initializers: Initializer<out ViewModel>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: ViewModelExtras
    ): T {
        return initializers.fold(
            null as? T
        ) { acc: T?, initializer: Initializer<out ViewModel> ->
            if (initializer.clazz == modelClass) initializer.initializer(extras) as? T else acc
        } ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
