/*
 * Implementations report through canRender whether they handle a card model, and render draws that
 * card for a message into a parent ViewGroup with a callback.
 */
package app.chat.todo;

import android.view.ViewGroup;

import chat.callback.MessageTransformCallback;
import com.weldalin.pome.chat.main.bean.MessageTransformModel;
import com.weldalin.pome.chat.model.message.MessageCardModel;

/**
 * 消息卡片渲染器
 */
public interface CardRenderer {
    
    void render(ViewGroup parent, MessageTransformModel message, MessageCardModel card, MessageTransformCallback callback);

    boolean canRender(MessageCardModel card);

}
