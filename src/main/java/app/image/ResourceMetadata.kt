/*
 * Metadata for an image source tied to a package resource and a density.
 */
package app.image

internal class ResourceMetadata(
    private val packageName: String,
    private val resId: Int,
    val density: Int,
) : ImageSource.Metadata()
