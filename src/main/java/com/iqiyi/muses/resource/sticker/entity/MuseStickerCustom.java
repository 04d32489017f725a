/*
 * Holds three URL strings attached to a sticker, built from a JSON object or set one by one.
 */
package com.iqiyi.muses.resource.sticker.entity;

import org.json.JSONObject;

public class MuseStickerCustom {
  public String cover_url;

  public String list_url;

  public String effect_url;

  public MuseStickerCustom() {}
  
  public String getCoverUrl(){return cover_url;}
  public void setCoverUrl(String coverUrl){this.cover_url = coverUrl;}

  public String getListUrl(){return list_url;}
  public void setListUrl(String listUrl){this.list_url = listUrl;}

  public String getEffectUrl(){return effect_url;}
  public void setEffectUrl(String effectUrl){this.effect_url = effectUrl;}

  /**
   * jsonObject must be non-null, and each absent key becomes an empty string, so an empty object
   * gives three empty URLs.
   */
  public MuseStickerCustom(JSONObject jsonObject){
    cover_url = jsonObject.optString("cover_url");
    list_url = jsonObject.optString("list_url");
    effect_url = jsonObject.optString("effect_url");
  }
}
