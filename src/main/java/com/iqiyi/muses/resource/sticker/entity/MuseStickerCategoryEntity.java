/*
 * Sticker category record, filled either through setters or from a JSON object whose snake_case
 * keys map onto the camelCase fields.
 */
package com.iqiyi.muses.resource.sticker.entity;

import org.json.JSONObject;

/**
 * 贴纸分类数据
 */
public class MuseStickerCategoryEntity {
  public String icon;

  public Long id;

  public int materialCode;

  public String materialName;

  public String name;

  public Long sort;

  public MuseStickerCategoryEntity() {}
  
  public String getIcon(){return icon;}
  public void setIcon(String icon){this.icon = icon;}

  public Long getId() { return id;}
  public void setId(Long id) { this.id = id;}

  public int getMaterialCode() { return materialCode;}
  public void setMaterialCode(int materialCode) { this.materialCode = materialCode;}

  public String getMaterialName() { return materialName;}
  public void setMaterialName(String materialName) { this.materialName = materialName;}

  public String getName() { return name;}
  public void setName(String name) { this.name = name;}

  public Long getSort() { return sort;}
  public void setSort(Long sort) { this.sort = sort;}

  /**
   * The opt calls never throw on a missing key: {"id":7,"name":"Hot"} yields id 7, sort 0,
   * materialCode 0, and empty icon and materialName. So id and sort are non-null here but null
   * after the no-arg constructor.
   */
  public MuseStickerCategoryEntity(JSONObject jsonObject){
    id = jsonObject.optLong("id");
    icon = jsonObject.optString("icon");
    name = jsonObject.optString("name");
    materialCode = jsonObject.optInt("material_code");
    materialName = jsonObject.optString("material_name");
    sort = jsonObject.optLong("sort");
  }

}
