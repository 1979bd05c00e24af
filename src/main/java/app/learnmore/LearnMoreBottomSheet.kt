/*
 * Renders the learn-more bottom sheet body for a given wallet type: a header, a type-specific
 * title and one expandable section. The section's collapsed row and its expanded rich-text body
 * are filled from the view model's walletLearnMoreContent state. The view model comes from Koin
 * unless one is passed in. Its state is collected so the sheet recomposes when details arrive, and
 * until then every details field reads as null. Expansion lives in remembered local state, so it
 * survives recomposition but resets when the sheet leaves composition.
 */
package app.learnmore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import presentation.components.ExpandableView
import presentation.components.RichTextComponent
import commonui.components.spacer
import bottomsheet.BottomSheetHeader
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.wallet2.WalletType

@Composable
fun LearnMoreSheetContent(
    walletType: WalletType,
    viewModel: LearnMoreViewModel = koinViewModel()
) {
    // Screen height in dp bounds the column between 20% and 80% of the screen. For example, on an
    // 800dp screen the content is kept between 160dp and 640dp. Past that height the column
    // scrolls, because verticalScroll follows heightIn.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    // Collect wallet LearnMore details from ViewModel
    val details by viewModel.walletLearnMoreContent.collectAsState()

    // Expansion states; both sections below are driven by isEWalletExpanded
    val isTopUpExpanded = remember { mutableStateOf(false) }
    // Flipped by the row's onClick, and read both for the chevron in ExpandableRow and for whether
    // ExpandableView shows its expanded content. Reading one value for both keeps the icon and the
    // body in step.
    val isEWalletExpanded = remember { mutableStateOf(false) }

    // Main container for bottom sheet content
    Column(
        modifier = Modifier
            .heightIn(
                min = (screenHeight * 0.2).dp,
                max = (screenHeight * 0.8).dp
            )
            .verticalScroll(rememberScrollState())
            .padding(top = 8.dp)
            .padding(horizontal = 20.dp)
    ) {

        // The header sits inside the scrolling column, so it scrolls away with the content instead
        // of staying pinned.
        BottomSheetHeader()

        // Title based on wallet type
        Text(
            text = stringResource(
                when (walletType) {
                    // This when is used as a value and has no else branch, so every WalletType
                    // case must be listed. A new wallet type needs a branch here as well as in the
                    // section when below.
                    WalletType.Cashback_Wallet -> R.string.cashback_wallet
                    WalletType.E_Wallet -> R.string.e_wallet
                }
            ),
            style = CustomTextStyle.titleBold.copy(color = ThemeColors.headingColor)
        )

        // A fixed 18dp gap sits between the title and the section. Only the E-Wallet branch adds
        // another 18dp after its section.
        spacer(height = 18.dp)

        // Render content depending on wallet type
        when (walletType) {

            // ---------------------------
            // Cashback Wallet Section
            // ---------------------------
            WalletType.Cashback_Wallet -> {

                // Expandable section for "About Top Up"
                ExpandableView(
                    content = {
                        ExpandableRow(
                            title = details?.aboutTopUpContent,
                            description = stringResource(R.string.usdc_top_up_description),
                            expanded = isEWalletExpanded.value,
                            onClick = {
                                isEWalletExpanded.value = !isEWalletExpanded.value
                            }
                        )
                    },
                    expanded = isEWalletExpanded.value,
                    expandedContent = {
                        // Detailed content of the section
                        RichTextComponent(text = details?.aboutTopUpImageUrl)
                    }
                )
            }

            // ---------------------------
            // E-Wallet Section
            // ---------------------------
            WalletType.E_Wallet -> {

                // Expandable section for "About E-Wallet"
                ExpandableView(
                    content = {
                        ExpandableRow(
                            title = details?.aboutEWalletContent,
                            description = stringResource(R.string.e_wallet_description),
                            expanded = isEWalletExpanded.value,
                            onClick = {
                                isEWalletExpanded.value = !isEWalletExpanded.value
                            }
                        )
                    },
                    expanded = isEWalletExpanded.value,
                    expandedContent = {
                        // Detailed content of the section
                        RichTextComponent(text = details?.aboutEWalletImageUrl)
                    }
                )

                // This trailing gap exists only in the E-Wallet branch and leaves space below its
                // section at the end of the scroll.
                spacer(height = 18.dp)
            }
        }
    }
}
