package app.maps

import android.content.Context
import androidx.annotation.DrawableRes
import app.media.drawableToBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Map marker icons made from the app's drawables (vector drawables included). */
object MarkerIcons {

    /** The drawable drawn at its own size as a marker icon; null (the default marker) when it can't be drawn. */
    fun fromResource(context: Context, @DrawableRes resId: Int): BitmapDescriptor? =
        drawableToBitmap(context, resId)?.let { BitmapDescriptorFactory.fromBitmap(it) }
}
