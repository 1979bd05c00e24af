package app.auth.sdk.events;

/**
 * The outcome of a completed challenge.
 */
public final class CompletionEvent {
}
