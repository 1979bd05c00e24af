/*
 * Supplies the captured user on demand, throwing if it is null.
 */
package checkout

import app.user.model.User

private class NonNullValueProvider(
    private val user: User?,
) : () -> User {
    override fun invoke(): User {
        return user!!
    }
}
