/*
 * Stateless top-level predicates that decide which checkout payment options are allowed, judged by
 * the user's verification status, wallet balances and an optional offer model's flags. They share
 * no state and can be called in any order.
 */
package checkout

import app.commonui.models.OfferInputModel
import app.user.model.User
import app.user.model.VerificationStatus
import app.wallet2.WalletDetailedBalance

/**
 * A null user yields false, because a null status matches none of the three.
 */
fun isUserStatusValid(user: User?): Boolean =
    user?.verificationStatus == VerificationStatus.Completed ||
            user?.verificationStatus == VerificationStatus.NonVerified ||
            user?.verificationStatus == VerificationStatus.Verified

/**
 * A null user yields true, because a null status is not NonVerified.
 */
fun isUserNotNonVerified(user: User?): Boolean =
    user?.verificationStatus != VerificationStatus.NonVerified

// Without an offer model there is no offer restriction, so the flag counts as allowed.
fun isWalletBalanceOfferAllowed(
    walletBalance: WalletDetailedBalance?,
    offerInputModel: OfferInputModel?
): Boolean = walletBalance != null &&
        walletBalance.sytaVoBalance != 0.0 &&
        (offerInputModel == null ||
                offerInputModel.offerUIModel.isSytaVoActive == true)

/**
 * A balance of exactly 0.0 rejects, and with an offer present only an isEwalletActive of true
 * passes, so null also rejects.
 */
fun isWalletDebitOfferAllowed(
    walletBalance: WalletDetailedBalance?,
    offerInputModel: OfferInputModel?
): Boolean = walletBalance != null &&
        walletBalance.eWalletBalance != 0.0 &&
        (offerInputModel == null ||
                offerInputModel.offerUIModel.isEwalletActive == true)

/**
 * A null isStcPayActive on a present offer counts as disabled.
 */
fun isOfferFlagEnabled(offerInputModel: OfferInputModel?): Boolean =
    offerInputModel == null ||
            offerInputModel.offerUIModel.isStcPayActive == true
