/*
 * Packs profile fields into one map for the user service's update call.
 */
package app.repository.user

internal suspend fun updateUserInfoSuspend(
    repository: UserRepository,
    birthday: Long?,
    city: Int?,
    gender: Int?,
    icon: String?,
    nickname: String?,
    province: Int?,
    selfIntro: String?,
) = repository.userService.updateUser(
    mapOf(
        "birthday" to birthday,
        "city" to city,
        "gender" to gender,
        "icon" to icon,
        "nickname" to nickname,
        "province" to province,
        "self_intro" to selfIntro,
    )
)
