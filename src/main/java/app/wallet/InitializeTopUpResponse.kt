/*
 * A serializable response with an optional top-up entity. Its serial name is fixed and differs
 * from this class's package.
 */
package app.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wallet4.TopUpEntity

@Serializable
@SerialName("com.selmeto.data.wallet.responses.InitializeTopUpResponse")
data class InitializeTopUpResponse(
    val topUp: TopUpEntity?
)
