/*
 * Renders the banner from wallet.ui as one lazy list item, passing it values derived from the user
 * and wallet-balance states and a StatusNavigationAction built from the navigation holder and the
 * user state.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.RootNavigationHolder
import app.user.model.User
import app.wallet2.WalletDetailedBalance
import wallet.ui.renderBanner

class HomeItemContent(
    private val userState: State<User?>,
    private val walletBalanceState: State<WalletDetailedBalance?>,
    private val rootNavigationHolder: RootNavigationHolder
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // The padding, 16 dp above and 24 dp below, applies to the whole banner and sets its
        // vertical gap from neighbouring list items.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 24.dp)
        ) {
            renderBanner(
                getCinemaInfo(userState),
                getCinemaDetails(walletBalanceState),
                StatusNavigationAction(
                    rootNavigationHolder,
                    userState
                )
            )
        }
    }

}
