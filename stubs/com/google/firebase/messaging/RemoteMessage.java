// Stand-in for Firebase Cloud Messaging (not the vendor's code): a received message, built by a test.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;
    private final long sentTime = System.currentTimeMillis();

    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = data;
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() { return from; }
    public Map<String, String> getData() { return data; }
    public Notification getNotification() { return notification; }
    public String getCollapseKey() { return null; }
    public String getMessageId() { return "0:" + sentTime; }
    public String getMessageType() { return null; }
    public String getTo() { return null; }
    public long getSentTime() { return sentTime; }
    public int getTtl() { return 0; }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) { this.title = title; this.body = body; }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
