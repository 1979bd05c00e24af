package app.auth.sdk;

/**
 * The parameters a challenge is started with.
 */
public final class ChallengeParameters {
}
