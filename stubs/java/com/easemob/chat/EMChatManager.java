// Stand-in for Easemob's EMChatManager: no chat server; sent messages stay in memory on this device.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new HashMap<>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The conversation with a user, made empty the first time. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Sends a message: with no server it is only kept in its conversation here. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs out: the conversations of this user are dropped. */
    public synchronized void logout() {
        conversations.clear();
    }
}
