/*
 * Plain holder that sums up one Hyphenate chat conversation: its EMConversationType, total message
 * count, last EMMessage and unread count, all filled through setters.
 */
package com.briratec.yuzhaiban.model;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * @fileName MyConversation
 */
public class MyConversation {

    private EMConversation.EMConversationType type; // 会话类型
    private int allMsgCount; //会话中消息总数目
    private EMMessage lastMessage; //最后一条消息
    /**
     * The unread count is kept apart from allMsgCount, and nothing here keeps it at or below the
     * total.
     */
    private int unreadMsgCount;

    public EMConversation.EMConversationType getType() {
        return type;
    }

    public void setType(EMConversation.EMConversationType type) {
        this.type = type;
    }

    public int getAllMsgCount() {
        return allMsgCount;
    }

    public void setAllMsgCount(int allMsgCount) {
        this.allMsgCount = allMsgCount;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
