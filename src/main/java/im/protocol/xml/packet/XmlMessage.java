package im.protocol.xml.packet;

import android.text.TextUtils;

import net.jalrelin.packet.Packet;

import java.util.List;

/**
 * A message of the XMPP side of the long connection: its kind (chat, group chat, read receipt,
 * sync or error), ids, sender and recipient, body and the IM fields that ride on it. toXML gives
 * the &lt;message&gt; stanza.
 */
public class XmlMessage extends Packet {

    public enum MessageType {
        normal, chat, groupChat, read, sync, error
    }

    public MessageType messageType = MessageType.normal;
    public String messageId;
    public String from;
    public String to;
    public String body;
    public int encryptType;
    public long date;
    public long storeId;
    public List<String> atList;

    public MessageType getMessageType() {
        return messageType;
    }

    public XmlMessage setMessageType(MessageType messageType) {
        this.messageType = messageType;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public XmlMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public XmlMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public XmlMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getBody() {
        return body;
    }

    public XmlMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public XmlMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public long getDate() {
        return date;
    }

    public XmlMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public XmlMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public List<String> getAtList() {
        return atList;
    }

    public XmlMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    @Override
    public String toXML() {
        StringBuilder xml = new StringBuilder("<message");
        attribute(xml, "id", messageId);
        attribute(xml, "type", messageType == null ? null : messageType.name());
        attribute(xml, "from", from);
        attribute(xml, "to", to);
        xml.append('>');
        if (body != null) {
            xml.append("<body>").append(escape(body)).append("</body>");
        }
        return xml.append("</message>").toString();
    }

    public static void attribute(StringBuilder xml, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        }
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
