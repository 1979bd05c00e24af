package app.auth.sdk;

/**
 * Information associated with the transaction
 */
public interface SdkTransactionInfo {
    /**
     * Only getters are declared; nothing here lets callers change either value.
     */
    String getAuthRequest();
    String getSDKTransactionID();
}
