/*
 * Pairs the local user store with the user API so callers reach both through one object.
 */
package app.repository.user;

public final class UserRepository {
    public final UserLocalStore userDao;
    public final UserApi userService;

    public UserRepository(UserLocalStore userDao, UserApi userService) {
        this.userDao = userDao;
        this.userService = userService;
    }
}
