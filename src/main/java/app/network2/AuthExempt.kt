package app.network2

/**
 * Marks a Retrofit method that RequestHeaderInterceptor sends without the user's Bearer token
 * (token refresh, guest-user endpoints).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthExempt

typealias GuestAuth = AuthExempt
