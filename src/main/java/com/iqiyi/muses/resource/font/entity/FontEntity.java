/*
 * Plain mutable record for one downloadable font: its id, name, version, icon and CDN URLs, the
 * local file path, and a download status. Fields are public and mirrored by getters and setters,
 * so both routes change the same value.
 */
package com.iqiyi.muses.resource.font.entity;

public final class FontEntity {
  /**
   * A new entity's status is 0, STATUS_UNDOWNLOAD, because int fields start at zero. The values 1
   * and 2 are the loading and loaded constants.
   */
  public static final int STATUS_LOADED = 2;

  public static final int STATUS_LOADING = 1;

  public static final int STATUS_UNDOWNLOAD = 0;

  public String cdnUrl;

  public String fontFileLocalPath;

  public String iconUrl;

  public String id;

  public String name;

  public int status;

  public String version;

  public static final Companion Companion = new Companion();
  public final String getCdnUrl() {
    return this.cdnUrl;
  }

  public final void setCdnUrl(String cdnUrl) {
    this.cdnUrl = cdnUrl;
  }

  public final String getFontFileLocalPath() {
    return this.fontFileLocalPath;
  }

  public final void setFontFileLocalPath(String fontFileLocalPath) {
    this.fontFileLocalPath = fontFileLocalPath;
  }

  public final String getIconUrl() {
    return this.iconUrl;
  }

  public final void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public final String getId() {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getStatus() {
    return this.status;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final String getVersion() {
    return this.version;
  }

  public final void setVersion(String version) {
    this.version = version;
  }

  /**
   * This is an empty holder that adds no members beyond the constants above.
   */
  public static final class Companion {
    public Companion() {}

  }
}
