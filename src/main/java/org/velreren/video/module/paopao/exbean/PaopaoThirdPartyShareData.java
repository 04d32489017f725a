package org.velreren.video.module.paopao.exbean;

/** A share to another platform that the paopao module is told of, by the channel it went to. */
public class PaopaoThirdPartyShareData {
    public int type;
    public Channel channel = Channel.PAOPAO;
    public String title;

    /** The platforms a share can go to. */
    public enum Channel {
        PAOPAO, WE_CHAT, WE_CHAT_PYQ, QQ, QQ_ZONE, WB, ZFB, FB, LINE, LINK
    }
}
