// Stand-in for the Hyphenate chat SDK's message: held, never read, by MyConversation.
package com.hyphenate.chat;

public class EMMessage {
}
