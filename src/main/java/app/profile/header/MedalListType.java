package app.profile.header;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

import r.i.b.x.TypeToken;

/**
 * Subclassing captures the generic List type so it survives erasure at runtime.
 */
public final class MedalListType extends TypeToken<List<? extends UserMedalInfo>> {
}
