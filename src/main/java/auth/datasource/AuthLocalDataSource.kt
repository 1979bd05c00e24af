package auth.datasource

import session2.SessionManager

/**
 * Local store of the session that AuthRepositoryImpl delegates to; its members are those of
 * session2.SessionManager (see there for what each means).
 */
interface AuthLocalDataSource : SessionManager
