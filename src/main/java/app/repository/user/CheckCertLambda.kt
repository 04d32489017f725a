/*
 * Forwards to the user service's checkIdentity and returns its untyped result.
 */
package app.repository.user

internal suspend fun checkCertLambda(repository: UserRepository): Any? {
    return repository.userService.checkIdentity();
}
