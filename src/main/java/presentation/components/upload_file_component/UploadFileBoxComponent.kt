/*
 * Draws a fixed-height box with a dashed border, and its content depends on UploadState. It shows
 * an upload prompt when idle, a spinner while uploading, and once uploaded either a thumbnail or a
 * generic file icon, the file name and a remove icon. The caller owns the state, the file and its
 * name, and this component only reports taps through onClick and onFileRemoved. Because of this,
 * the caller must move the state forward itself after a pick or a removal.
 */
package presentation.components.upload_file_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import ui.ext.dashedBorder
import ui.ext.testTagText
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.VerticalSpacer
import java.io.File

@Composable
fun UploadFileComponent(
    screenName: String,
    state: UploadState = UploadState.Idle,
    file: File?,
    fileName: String?,
    showImage: Boolean = false,
    onClick: () -> Unit,
    onFileRemoved: () -> Unit
) {

    // clickable comes after padding, so the tap area is the region inside the 8dp inset, not the
    // whole bordered box.
    val borderModifier = Modifier
        .height(106.dp)
        .fillMaxWidth()
        .dashedBorder(1.dp, 16.dp, ThemeColors.disabledColor)
        .padding(8.dp)
        .clickable {
            // Taps are ignored while a file is uploading, so a second pick cannot start
            // mid-upload. In Idle and FileUploaded, a tap on the box calls onClick, which lets a
            // user replace an uploaded file.
            if (state != UploadState.UploadingFile) onClick()
        }

    Box(modifier = borderModifier) {
        when (state) {
            UploadState.Idle -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(ResourceIdsMain.icUpload),
                        modifier = Modifier.testTagText(screenName,"upload_file", "image"),
                        contentDescription = stringResource(id =  ResourceIds.uploadFileImage)
                    )
                    VerticalSpacer()
                    Text(
                        text = stringResource(ResourceIds.uploadFile),
                        style = CustomTextStyle.sp12Bold.copy(color = ThemeColors.dividerColor)
                    )
                }
            }

            UploadState.UploadingFile -> {
                // The spinner replaces all other content, including the remove icon, so nothing
                // can be removed during an upload.
                LoadingIndicator(
                    size = 42.dp,
                    modifier = Modifier.align(Alignment.Center),
                    color = ThemeColors.outlineColor,
                    stepSize = StepSize.Large
                )
            }

            UploadState.FileUploaded -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When showImage is true, Coil loads the file itself as a 42dp thumbnail.
                    // Otherwise a generic icon is shown, which suits files that are not images.
                    if (showImage) {
                        Image(
                            painter = rememberAsyncImagePainter(model = file),
                            modifier = Modifier.size(42.dp).testTagText(screenName,"file_uploaded", "image"),
                            contentDescription = stringResource(ResourceIds.fileUploaded),
                            contentScale = ContentScale.FillHeight
                        )
                    } else {
                        Image(
                            painterResource(ResourceIdsMain.icFileUploaded),
                            modifier = Modifier.testTagText(screenName,"file_uploaded", "image"),
                            contentDescription = stringResource(ResourceIds.fileUploaded),
                        )
                    }

                    VerticalSpacer()
                    // Picks the label in order: fileName, then the file's own name, then an empty
                    // string. For example, a null fileName with the file /tmp/a.pdf shows "a.pdf".
                    Text(
                        text = fileName ?: file?.name ?: "",
                        style = CustomTextStyle.sp12Regular.copy(color = ThemeColors.dividerColor),
                        maxLines = 2,
                    )
                }

                // This icon sits outside the Column and is aligned to the box's top-end corner, so
                // it overlays the content. It has its own click handler, which calls
                // onFileRemoved.
                Image(
                    painterResource(ResourceIdsMain.icRemove),
                    contentDescription = stringResource(ResourceIds.removeUpload),
                    modifier = Modifier.align(Alignment.TopEnd).testTagText(screenName,"remove_upload", "image").clickable {
                        onFileRemoved()
                    }
                )
            }
        }
    }
}
