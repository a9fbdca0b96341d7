// Stand-in for Easemob's EMMessage: a text message and its receiver.
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT
    }

    private String to;
    private TextMessageBody body;

    private EMMessage() {
    }

    /**
     * Type is ignored here; Easemob keeps it for getType.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage();
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }
}
