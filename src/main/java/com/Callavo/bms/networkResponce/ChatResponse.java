/*
 * Gson model of a chat-thread reply: the inherited status and message plus the messages, each
 * holding an id, text, date and the my_msg flag, all as strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one chat thread.
 */
public class ChatResponse extends CommonResponce {

    @SerializedName("chat")
    @Expose
    private List<Chat> chat = new ArrayList<>();

    public List<Chat> getChat() {
        return chat;
    }

    /**
     * One message; my_msg "1" when sent by this user, "0" otherwise.
     */
    public static class Chat {

        @SerializedName("chat_id")
        @Expose
        private String chatId;
        @SerializedName("msg_data")
        @Expose
        private String msgData;
        @SerializedName("msg_date")
        @Expose
        private String msgDate;
        /**
         * Held as a string, so callers compare it with "1" or "0" as text rather than as a number.
         */
        @SerializedName("my_msg")
        @Expose
        private String myMsg;

        public String getChatId() {
            return chatId;
        }

        public String getMsgData() {
            return msgData;
        }

        public String getMsgDate() {
            return msgDate;
        }

        public String getMyMsg() {
            return myMsg;
        }
    }
}
