package app.auth.sdk;

/**
 * Callback interface for data transfer, logging and SSL events
 */
public interface NativeCallback {

    /**
     * Callback to send outbound data
     */
    void onOutboundData(byte[] data);

    /**
     * Callback to send inbound data
     */
    void onInboundData(byte[] data);

    /**
     * fire logs
     */
    void fireLog(int vlevel, String tag, String message);

    /**
     * Callback thro which server authentication can be done if required
     */
    void fireSSLServerAuthentication(byte[] data, String cert, String key, String cipher, boolean[] verify);

    /**
     * Callback to set the ssl status message
     */
    void fireSSLStatus(String sslError);
}
