package app.remote.annotation

/**
 * Marks a Retrofit method that downloads a file body.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FileDownload
