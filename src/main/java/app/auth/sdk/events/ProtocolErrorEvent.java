package app.auth.sdk.events;

/**
 * A protocol error reported during a challenge.
 */
public final class ProtocolErrorEvent {
}
