package app.chat.action;

import com.weldalin.pome.chat.main.bean.MessageTransformModel;
import com.weldalin.pome.chat.model.message.MessageActionModel;

import java.util.List;

/**
 * 自定义消息的事件更新器
 */
public interface MessageActionUpdater {

    /**
     * 是否接受处理
     */
    boolean accepts(MessageActionModel action);

    /**
     * 更新列表
     *
     * @param action 自定义消息事件
     * @param lives 存活的互动消息
     * @return 需要更新的 message index
     */
    List<Integer> update(MessageActionModel action, List<MessageTransformModel> lives);
}
