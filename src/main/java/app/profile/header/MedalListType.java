/*
 * A Gson type token that captures List<? extends UserMedalInfo>, so lists deserialize with their
 * element type.
 */
package app.profile.header;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class MedalListType extends TypeToken<List<? extends UserMedalInfo>> {
}
