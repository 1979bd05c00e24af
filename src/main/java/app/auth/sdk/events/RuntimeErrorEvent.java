package app.auth.sdk.events;

/**
 * A run time error reported during a challenge.
 */
public final class RuntimeErrorEvent {
}
