package auth.datasource

/**
 * Remote side of the session; AuthRepositoryImpl keeps no remote call of its own yet.
 */
interface AuthRemoteDataSource
