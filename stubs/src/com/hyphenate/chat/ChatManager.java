// Stand-in for Easemob helpdesk's chat manager: the helpdesk service can't be reached here, so a
// sent message fails through its callback and no message arrives for the listeners.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);
    }

    // Nothing arrives, so no listener is ever called and none needs keeping.
    public void addMessageListener(MessageListener listener) {
    }

    public void removeMessageListener(MessageListener listener) {
    }

    public void sendMessage(Message message, Callback callback) {
        callback.onError(-1, "helpdesk service unreachable");
    }
}
