package app.auth.sdk;

import android.app.Activity;

import app.auth.sdk.exceptions.InvalidInputException;
import app.auth.sdk.exceptions.SdkException;

/**
 * Challenge transaction of the SDK
 */
public interface ChallengeFlow {

    /**
     * Get the authentication request parameters of this transaction.
     *
     * @return the SdkTransactionInfo object
     * @throws SdkException in case of an error.
     */
    SdkTransactionInfo getAuthenticationRequestParameters() throws SdkException;

    /**
     * Initiates a challenge.
     *
     * @param activity   the {@link Activity}
     * @param params     the {@link ChallengeParameters}
     * @param cb         the {@link ChallengeCallback}
     * @param timeout    the timeout
     * @throws InvalidInputException if the input is not valid
     * @throws SdkException in case of an error.
     */
    void doChallenge(final Activity activity, final ChallengeParameters params, final ChallengeCallback cb, final int timeout) throws InvalidInputException, SdkException;

    /**
     * Perform final cleanup
     */
    void close();

}
