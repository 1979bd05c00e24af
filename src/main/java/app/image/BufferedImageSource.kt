/*
 * Wraps an already open e_2 as an ImageSource whose getSource hands back that stored value until
 * close runs. Both methods lock the instance and share the closed flag, so after close every
 * getSource call throws IllegalStateException.
 */
package app.image

import java.io.File
import w00.e_2
import w00.i_2
import w00.k0_2
import w00.q0_2

internal class BufferedImageSource(
    source: e_2,
    private val cacheDirectory: File,
    override val metadata: ImageSource.Metadata?,
) : ImageSource() {

    private var closed = false

    private var file: q0_2? = null
    private var bufferedSource: e_2? = source

    val fileSystem: i_2
        get() = i_2.b

    init {
        // Construction fails with IllegalArgumentException when the path is missing or is not a
        // directory.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @Synchronized
    override fun getSource(): e_2 {
        checkNotClosed()

        val source = bufferedSource
        return when {
            source != null -> source

            else -> k0_2.d(fileSystem.q(file!!))
                .also { bufferedSource = it }
        }
    }

    @Synchronized
    override fun close() {
        // The flag is set before the releases below, so getSource is refused even if one of them
        // throws.
        closed = true
        bufferedSource?.let { b5.i_2.d(it) }
        file?.let(fileSystem::h)
    }
}
