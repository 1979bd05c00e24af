package app.auth.sdk.exceptions;

/**
 * Thrown when the SDK fails to carry out a transaction step.
 */
public class SdkException extends RuntimeException {
}
