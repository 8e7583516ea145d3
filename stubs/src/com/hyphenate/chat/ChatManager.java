// Stand-in for Easemob helpdesk's chat manager: the helpdesk service can't be reached here, so a
// sent message fails through its callback and no message arrives for the listeners.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(Message message, Callback callback) {
        callback.onError(-1, "helpdesk service unreachable");
    }
}
