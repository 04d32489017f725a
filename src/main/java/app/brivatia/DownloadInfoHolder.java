/*
 * Mutable holder around a single AdExtraEntity reference, null until assigned.
 */
package app.brivatia;

public class DownloadInfoHolder {
  public AdExtraEntity info;
  
  public DownloadInfoHolder(){}
}
