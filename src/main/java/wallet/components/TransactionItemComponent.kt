/*
 * Renders one wallet transaction as a row with a type icon, a column of text and a signed amount
 * with the currency label on the right. The column holds the type title, a card line for top-ups
 * only and an expiry line when a date exists. The transaction's type and expiry are worked out
 * first into shared locals (icon, amount color, prefix, opacity) that every child reads, so an
 * expired transaction is dimmed throughout from one place. Expiry is judged against the current
 * time each time the row composes.
 */
package wallet.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.mappers.getTitleRes
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.borderColor
import app.theme.descriptionColor
import app.theme.headlineColor
import app.theme.successColor
import app.theme.titleColor
import app.wallet2.TransactionType
import app.wallet2.WalletTransaction
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer

@Composable
fun TransactionItemComponent(transaction: WalletTransaction) {
    val context = LocalContext.current
    // The when is used as an expression with no else branch, so it has to cover every
    // TransactionType, and a type with no icon here stops the build.
    val icon = when (transaction.transactionType) {
        TransactionType.TopUp -> R.drawable.ic_wallet_top_up
        TransactionType.Redeem -> R.drawable.ic_wallet_redeem
        TransactionType.Refund -> R.drawable.ic_wallet_refund
        TransactionType.Cashback_Redeem -> R.drawable.ic_wallet_cashback_redeem
        TransactionType.Cashback_Earned -> R.drawable.ic_wallet_cashback_earned
    }

    // Amounts default to a success-colored value with a plus sign; only Redeem and Cashback_Redeem
    // switch below to borderColor with no sign, so TopUp, Refund and Cashback_Earned keep the
    // plus.
    var amountColor = successColor
    var amountPrefix = "+"

    if (transaction.transactionType == TransactionType.Redeem || transaction.transactionType == TransactionType.Cashback_Redeem) {
        amountColor = borderColor
        amountPrefix = ""
    }

    // A null expireAt means the transaction never counts as expired and no expiry line is drawn;
    // otherwise it is expired once the current time is past expireAt.
    val isExpired =
        transaction.expireAt != null && DateFormatter.currentDateTime().isAfter(transaction.expireAt)

    // Expired transactions are dimmed and their amount uses the description color
    val textOpacity = if (isExpired) {
        // This overrides the color the type chose, so an expired TopUp still shows its plus sign,
        // but in descriptionColor at half opacity.
        amountColor = descriptionColor
        0.5f
    } else 1f

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, leaving the title text to carry
        // the meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.alpha(textOpacity)
        )

        HorizontalSpacer()

        // Weight 1 lets this column take the width that the icon, spacer and amount leave, because
        // Row measures weighted children after the unweighted ones.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = context.getString(transaction.transactionType.getTitleRes()),
                style = CustomTextStyle.titleBar.copy(
                    color = headlineColor
                ),
                modifier = Modifier.alpha(textOpacity)
            )

            VerticalSpacer(4.dp)

            // Only top-ups show the payment line, with the card scheme name in the stronger
            // titleColor and cut to one ellipsized line.
            if (transaction.transactionType == TransactionType.TopUp) {
                Row {
                    Text(
                        text = stringResource(R.string.top_up_via, ""),
                        style = CustomTextStyle.subtitle.copy(
                            color = descriptionColor,
                        ),
                        modifier = Modifier.alpha(textOpacity)
                    )
                    Text(
                        text = transaction.getCardSchemeName(),
                        style = CustomTextStyle.subtitle.copy(
                            color = titleColor,
                        ),
                        modifier = Modifier.alpha(textOpacity),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                VerticalSpacer(4.dp)
            }

            if (transaction.expireAt != null) {
                Row {
                    // Both states share this row: the label switches between the expired and
                    // expires wording by isExpired, and the date uses the pattern MMMM dd, yyyy,
                    // which gives the full month name and a two-digit day.
                    val localizedText = if (isExpired) {
                        stringResource(R.string.expired_on, "")
                    } else {
                        stringResource(R.string.expires_on, "")
                    }
                    Text(
                        text = localizedText,
                        style = CustomTextStyle.subtitle.copy(
                            color = descriptionColor,
                        ),
                        modifier = Modifier.alpha(textOpacity)
                    )
                    Text(
                        text = DateFormatter.formatDateTime(transaction.expireAt, "MMMM dd, yyyy"),
                        style = CustomTextStyle.subtitle.copy(
                            color = titleColor,
                        ),
                        modifier = Modifier.alpha(textOpacity)
                    )
                }
            }
        }

        // Holds the final color and prefix, after both the type and expiry changes, as read-only
        // values for the string builder.
        val color = amountColor
        val prefix = amountPrefix

        // The amount and currency share one color but differ in style: the prefix and formatted
        // amount use titleBar, the currency label caption.
        val text = buildAnnotatedString {
            withStyle(style = CustomTextStyle.titleBar.toSpanStyle().copy(color = color)) {
                append(prefix)
                append(transaction.formatAmount())
            }
            withStyle(style = CustomTextStyle.caption.toSpanStyle().copy(color = color)) {
                append(stringResource(R.string.wallet_currency))
            }
        }

        // The amount takes at most 30% of the width offered to it and stays on one line,
        // ellipsizing long amounts instead of squeezing the text column.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .alpha(textOpacity),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
