package app.share.callback2;

/** The Weibo share platform, which {@link ShareWeiboPlatform} implements. */
public class WeiboShare extends ShareWeiboPlatform {
}
