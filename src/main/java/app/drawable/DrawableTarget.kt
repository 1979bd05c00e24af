/*
 * Target that supplies the drawable a request action starts from, on top of y4.a.
 */
package app.drawable

import android.graphics.drawable.Drawable

interface DrawableTarget : y4.a {

    fun getDrawable(): Drawable
}
