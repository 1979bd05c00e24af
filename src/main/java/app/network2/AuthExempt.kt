package app.network2

/**
 * Marks a Retrofit method whose request goes out without the session's Authorization header
 * (RequestHeaderInterceptor).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthExempt
