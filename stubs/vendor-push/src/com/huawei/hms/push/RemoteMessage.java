// Stand-in for Huawei's HMS push SDK (not served by a registry). A pushed message: its data and its notification.
package com.huawei.hms.push;

public class RemoteMessage {
    public static class Notification {
        public final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public final String data;
    public final Notification notification;

    public RemoteMessage(String data, Notification notification) {
        this.data = data == null ? "" : data;
        this.notification = notification;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
