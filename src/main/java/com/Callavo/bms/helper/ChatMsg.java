/*
 * Carries one chat message as four public strings, assigned in constructor order: chat id,
 * message, message time, sender.
 */
package com.Callavo.bms.helper;

public class ChatMsg {

    public String chatId, message, messageTime, sendBy;

    public ChatMsg(String chatId, String message, String messageTime, String sendBy) {
        this.chatId = chatId;
        this.message = message;
        this.messageTime = messageTime;
        this.sendBy = sendBy;
    }
}
