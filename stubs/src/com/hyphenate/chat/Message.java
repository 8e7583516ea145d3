// Stand-in for Easemob's chat message: direction, type, extension fields and body.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class Message {
    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT }

    private final Direct direct;
    private final EMTextMessageBody body;
    private final Map<String, Object> ext = new HashMap<>();

    public Message(Direct direct, EMTextMessageBody body) {
        this.direct = direct;
        this.body = body;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * Always text here, unlike the SDK, which reports the body's real type.
     */
    public Type getType() {
        return Type.TXT;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
