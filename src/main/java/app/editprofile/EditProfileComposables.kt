/*
 * Holds two reusable composable lambdas for the edit-profile screen. One draws the profile picture
 * from app resources, cropped to fill a 42dp circular clip. The other draws a drop-down arrow icon
 * with an empty content description.
 */
package app.editprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

/**
 * Being a singleton object, it creates both lambdas once and shares them with every caller.
 */
object EditProfileComposables {

    // Ảnh đại diện hình tròn, kích thước 42dp
    val fieldLambda : @Composable () -> Unit = {
        Image(
            painter = painterResource(ResourceIdsMain.profileImage),
                contentDescription = stringResource(ResourceIds.profileImageDescription),
                modifier = Modifier.size(42.dp).clip(CircleShape),
                contentScale = ContentScale.Crop)
    }
    // Biểu tượng không có mô tả nội dung
    val spacerLambda : @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = "")
    }
}
