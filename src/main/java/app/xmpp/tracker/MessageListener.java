package app.xmpp.tracker;

import com.weldalin.pome.chat.main.bean.MessageTransformModel;

/**
 * @description 留言回调
 */
public interface MessageListener {

    void onStart(MessageStateWrapper wrapper);

    void onTransformed(MessageTransformModel model);

}
