/*
 * Holds a composable lambda that draws the offer films image, with a content description read from
 * string resources.
 */
package app.offers.films

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

object OfferFilmsComposables {
    val content : @Composable () -> Unit = {
        Image(painterResource(id = ResourceIdsMain.offerFilmsImage), contentDescription = stringResource(id = ResourceIds.offerFilmsImageDescription))
    }
}
