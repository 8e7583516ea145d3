// Stand-in for Alibaba OpenIM's YWConversation: one chat.
package com.alibaba.mobileim.conversation;

public class YWConversation {
}
