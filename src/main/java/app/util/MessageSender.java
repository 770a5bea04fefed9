/*
 * Sends a text value, with the app context, to the chat navigator held by the shared
 * AppContextHolder instance, and does nothing when no navigator is set.
 */
package app.util;

import android.content.Context;

import app.chat.sidebar.ChatNavigator;
import hybrid.AppContextHolder;

public abstract class MessageSender {

    static public void sendMessage(String value) {
        AppContextHolder holder = AppContextHolder.instance;
        Context context = holder.getContext();
        ChatNavigator chat = holder.getChatNavigator();
        if (chat != null) {
            chat.canShare(context, value);
        }
    }
}
