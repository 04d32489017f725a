/*
 * Gson type token carrying the MusicMaterialVO type for JSON parsing.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import com.google.gson.reflect.TypeToken;

public final class MusicMaterialTypeToken extends TypeToken<MusicMaterialVO> {
}
