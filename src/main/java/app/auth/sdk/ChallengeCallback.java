package app.auth.sdk;

import app.auth.sdk.events.CompletionEvent;
import app.auth.sdk.events.ProtocolErrorEvent;
import app.auth.sdk.events.RuntimeErrorEvent;

/**
 * This class will accept call backs from transaction entity.
 */
public interface ChallengeCallback {

    /**
     * Pass the Challenge Completion results.
     *
     * @param completionEvent the completion event
     */
    void completed(CompletionEvent completionEvent);

    /**
     * Pass the transaction timeout event results.
     */
    void timedout();

    /**
     * Pass the transaction cancelled event results.
     */
    void cancelled();

    /**
     * Pass the transaction protocol error results.
     *
     * @param protocolError the protocol error event
     */
    void protocolError(ProtocolErrorEvent protocolError);

    /**
     * Pass the transaction run time error results.
     *
     * @param runtimeErrorEvent the run time error event
     */
    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);

}
