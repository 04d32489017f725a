package app.share.callback2;

/** The base of this package's share platforms (QQ, Weibo, Alipay, link, poster, report, ...). */
public abstract class HttpResponse2 extends SharePlatform {
}
