package app.share.callback2;

/** The WeChat share platform, which {@link ShareWeixinPlatform} implements. */
public class WeChatShare extends ShareWeixinPlatform {
}
