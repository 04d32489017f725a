/*
 * Sticker record parsed from one JSON object: its id, name, item and cover URLs with cover size,
 * tip and state values, and a nested MuseStickerCustom. Parsing goes through opt calls, so absent
 * keys give 0 or empty strings instead of exceptions.
 */
package com.iqiyi.muses.resource.sticker.entity;

import org.json.JSONObject;

/**
 * 贴纸数据
 */
public class MuseStickerEntity {
  public String cover_url;

  public int cover_height;

  public int cover_width;

  public MuseStickerCustom custom;

  public Long id;

  public String item_tip;

  public String item_url;

  public String name;

  public int state;

  public int tip_state;

  /**
   * Leaves custom and id null, whereas the JSON constructor always sets both.
   */
  public MuseStickerEntity() {}

  public String getCoverUrl(){return cover_url;}
  public void setCoverUrl(String cover_url){this.cover_url = cover_url;}

  public int getCoverHeight(){return cover_height;}
  public void setCoverHeight(int cover_height){this.cover_height = cover_height;}

  public int getCoverWidth(){return cover_width;}
  public void setCoverWidth(int cover_width){this.cover_width = cover_width;}

  public MuseStickerCustom getCustom(){return custom;}
  public void setCustom(MuseStickerCustom custom){this.custom = custom;}

  public Long getId() { return id;}
  public void setId(Long id) { this.id = id;}

  public String getItemTip(){return item_tip;}
  public void setItemTip(String item_tip){this.item_tip = item_tip;}

  public String getItemUrl(){return item_url;}
  public void setItemUrl(String item_url){ this.item_url = item_url;}

  public String getName(){return name;}
  public void setName(String name){this.name = name;}

  public int getState() { return state;}
  public void setState(int state) { this.state = state;}

  public int getTipState() { return tip_state;}
  public void setTipState(int tip_state) { this.tip_state = tip_state;}

  /**
   * For example, {"id":5,"state":1} gives id 5 and state 1, sets cover_width, cover_height and
   * tip_state to 0, and leaves name, the URLs and item_tip empty.
   */
  public MuseStickerEntity(JSONObject jsonObject){
    id = jsonObject.optLong("id");
    name = jsonObject.optString("name");
    item_url = jsonObject.optString("item_url");
    cover_url = jsonObject.optString("cover_url");
    cover_width = jsonObject.optInt("cover_width");
    cover_height = jsonObject.optInt("cover_height");
    tip_state = jsonObject.optInt("tip_state");
    item_tip = jsonObject.optString("item_tip");
    state = jsonObject.optInt("state");

    // "custom" may be missing; parse an empty object then
    JSONObject customObject = jsonObject.optJSONObject("custom");
    // optJSONObject also returns null when "custom" holds a non-object value. So custom is never
    // null after this constructor, and in that case all three of its URLs are empty.
    custom = new MuseStickerCustom(customObject != null ? customObject : new JSONObject());
  }
}
