/*
 * Closeable base for image sources: getSource yields an e_2, and metadata may be null.
 */
package app.image

import java.io.Closeable
import w00.e_2

sealed class ImageSource : Closeable {
    abstract class Metadata

    abstract fun getSource(): e_2

    abstract val metadata: Metadata?
}
