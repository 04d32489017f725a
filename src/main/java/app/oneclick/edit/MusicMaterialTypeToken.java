package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import r.i.b.x.TypeToken;

/**
 * Empty subclass that fixes MusicMaterialVO as its type argument, which a subclass keeps at run
 * time.
 */
public final class MusicMaterialTypeToken extends TypeToken<MusicMaterialVO> {
}
