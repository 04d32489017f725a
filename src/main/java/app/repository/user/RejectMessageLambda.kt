/*
 * Forwards to the user service's getRejectMessages and returns its untyped result.
 */
package app.repository.user

internal suspend fun rejectMessageLambda(repo: UserRepository): Any? {
    return repo.userService.getRejectMessages();
}
