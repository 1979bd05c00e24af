/*
 * Holds a SessionManager that it receives through its constructor and keeps private.
 */
package app.common

import session2.SessionManager

class AppCommonHolder(
    private val appCommonRepository: SessionManager
) {
}
