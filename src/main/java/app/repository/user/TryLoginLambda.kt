/*
 * Passes the nullable string straight to the service's checkUser call.
 */
package app.repository.user

internal suspend fun tryLoginLambda(user: UserRepository, str: String?): Any? {
    return user.userService.checkUser(str);
}
