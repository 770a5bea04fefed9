/*
 * Listener for the message tracker that is told when a message's state changes and when a new
 * message arrives.
 */
package app.xmpp.tracker;

import com.weldalin.pome.chat.main.bean.MessageTransformModel;

/**
 * @description 留言回调
 */
public interface MessageListener {

    void onStateChanged(MessageStateWrapper wrapper);

    void onMessageReceived(MessageTransformModel model);

}
