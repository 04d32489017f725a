/*
 * Suspend lambda that, when invoked, returns the province and city list from the repository's user
 * service.
 */
package app.repository.user

internal class LocationListCoroutine(private val repository: UserRepository) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return repository.userService.getProvinceCityList()
    }
}
