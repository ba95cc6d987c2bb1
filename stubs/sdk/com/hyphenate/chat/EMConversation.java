// Stand-in for the Hyphenate chat SDK's conversation: only its type enum is used.
package com.hyphenate.chat;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }
}
