package app.auth.sdk.exceptions;

/**
 * Thrown when an input to the SDK is not valid.
 */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
