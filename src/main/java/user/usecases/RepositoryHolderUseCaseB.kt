/*
 * Keeps an AuthRepository in a private property and declares no methods of its own.
 */
package user.usecases

import app.auth.api.AuthRepository

class RepositoryHolderUseCaseB(private val repository: AuthRepository){
}
