package app.brivatia;

public class DownloadInfoHolder {
  public HttpRequest info;
  
  public DownloadInfoHolder(){}
}
