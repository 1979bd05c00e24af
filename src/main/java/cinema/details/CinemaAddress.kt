/*
 * Draws a cinema's address row and a small map pinned at its coordinates. The row shows an icon,
 * the address and a tappable label that hands lat/lng to MapsLauncher. Below it, a rounded box
 * holds the map. A Koin-injected MobileServiceTypeProvider decides whether the map is Huawei's or
 * Google's. Both maps centre on the same point at zoom 15. Coordinates start as a Google LatLng
 * and are converted for the Huawei branch.
 */
package cinema.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import app.enums.MobileServicesType
import app.maps.MarkerIcons
import app.media.MapsLauncher
import app.media.MobileServiceTypeProvider
import ui.ext.testTag
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeShapes
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.MarkerOptions
import com.selmeto.commonui.core.utils.TestTagType
import com.selmeto.presentation.components.maps.HuaweiMap
import com.selmeto.presentation.components.maps.toHuaweiLatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import org.koin.compose.koinInject

/**
 * testTag tags the outer column as a Component. Its default is an empty tag.
 */
@Composable
fun CinemaAddress(address: String, lat: Double, lng: Double, testTag: String = "") {
    // Built as a Google type. The HMS branch converts it with toHuaweiLatLng, and the GMS branch
    // uses it directly.
    val cinemaLocation = LatLng(lat, lng)
    val mobileServicesTypeProvider: MobileServiceTypeProvider = koinInject()
    val context = LocalContext.current

    // Remembered across recompositions, so a camera position the user changes on the Google map is
    // not reset on redraw. Only the GMS branch reads it.
    val cameraPositionState: CameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(cinemaLocation, 15f)
    }

    // Kept in remember so every recomposition passes the same settings instance to GoogleMap.
    val uiSettings by remember {
        mutableStateOf(
            MapUiSettings(false, true, false, false, false, false, false, false, false, true)
        )
    }

    // The map spans the full width minus 20dp on each side, at a fixed 177dp height. This margin
    // matches the row's 20dp start and end padding.
    val mapModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
        .height(177.dp)

    Column(
        modifier = Modifier.testTag(testTag, "", TestTagType.Component),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(ResourceIdsMain.addressIcon),
                contentDescription = stringResource(ResourceIds.addressIconDescription),
                modifier = Modifier.padding(start = 20.dp)
            )
            HorizontalSpacer(4.dp)
            // weight(1f) gives the address all the row width left over, so it wraps while the
            // open-in-maps label keeps its single-line size.
            Text(
                text = address,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 3.dp),
                style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getOtpTextColor())
            )
            // The label needs the composition's context, captured above, because the click lambda
            // runs outside composition.
            Text(
                text = stringResource(ResourceIds.openInMapsLabel),
                modifier = Modifier
                    .padding(start = 8.dp, top = 3.dp, end = 20.dp, bottom = 3.dp)
                    .clickable {
                        MapsLauncher.openLocation(lat, lng, context)
                    },
                maxLines = 1,
                style = CustomTextStyle.getSmallRegular().copy(color = ThemeColors.getDescriptionColor())
            )
        }

        VerticalSpacer(16.dp)

        Box(modifier = mapModifier) {
            // matchParentSize makes the map fill the Box exactly. Clipping and background share
            // one rounded shape, so the map's corners and the colour shown behind it line up.
            val mapContentModifier = Modifier
                .matchParentSize()
                .clip(ThemeShapes.getRoundedShape())
                .background(ThemeColors.getMapBackgroundColor(), ThemeShapes.getRoundedShape())

            // For any service type other than HMS or GMS, the box stays empty at its full size, so
            // the layout does not shift.
            when (mobileServicesTypeProvider.getMobileServiceType()) {
                MobileServicesType.HMS -> {
                    // Unlike the Google branch, this camera update is rebuilt on every
                    // recomposition from the converted coordinates. Its zoom of 15 matches the GMS
                    // camera.
                    val cameraPosition = CameraUpdateFactory.newLatLngZoom(
                        cinemaLocation.toHuaweiLatLng(), 15f
                    )

                    val markerOptions = MarkerOptions()
                        .position(cinemaLocation.toHuaweiLatLng())

                    HuaweiMap(
                        modifier = mapContentModifier,
                        cameraPosition = cameraPosition,
                        markerOptions = markerOptions
                    )
                }

                MobileServicesType.GMS -> {
                    // The options factory comes from MapOptionsProvider's shared instance. The
                    // remembered camera state and UI settings come from above.
                    GoogleMap(
                        modifier = mapContentModifier,
                        cameraPositionState = cameraPositionState,
                        googleMapOptionsFactory = MapOptionsProvider.instance,
                        uiSettings = uiSettings
                    ) {
                        // The marker uses a custom icon loaded from resources. Its snippet repeats
                        // the address text.
                        Marker(
                            state = MarkerState(position = cinemaLocation),
                            icon = MarkerIcons.fromResource(
                                context,
                                ResourceIdsMain.mapMarkerIcon
                            ),
                            snippet = address
                        )
                    }
                }
                else -> {
                }
            }
        }

        VerticalSpacer(16.dp)
    }
}
