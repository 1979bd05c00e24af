/*
 * Collects class-to-lambda initializers and turns them into a factory that builds view models from
 * extras. Build copies the current list into an array, so initializers added afterwards do not
 * reach factories already built.
 */
package viewmodel.extras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * ExtrasFactory Builder used to support ViewModels that accept Extras
 */
class ExtrasFactoryBuilder {

    private val initializers = arrayListOf<Initializer<out ViewModel>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (ViewModelExtras) -> T
    ) {
        initializers.add(Initializer(clazz = clazz.java, initializer = initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return FactoryProvider(*initializers.toTypedArray())
    }
}
