/*
 * Exposes a file of the given i_2 as an ImageSource. The first getSource builds an e_2 from it
 * with k0_2.d and caches it, and later calls return that cache. After close, getSource throws
 * IllegalStateException, and close passes both the cache and any supplied closeable to b5.i_2.d.
 */
package app.image

import java.io.Closeable
import w00.e_2
import w00.i_2
import w00.k0_2
import w00.q0_2

internal class DiskImageSource(
    private val file: q0_2,
    val fileSystem: i_2,
    val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: ImageSource.Metadata?,
) : ImageSource() {

    private var closed = false
    /**
     * This stays null until the first getSource, so close skips it if getSource never ran.
     */
    private var bufferedSource: e_2? = null

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @Synchronized
    override fun getSource(): e_2 {
        checkNotClosed()

        val source = bufferedSource
        return if (source != null) {
            source
        } else {
            val fs = fileSystem
            k0_2.d(fs.q(file))
                .also {
                    bufferedSource = it
                }
        }
    }

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let { b5.i_2.d(it) }
        closeable?.let { b5.i_2.d(it) }
    }
}
