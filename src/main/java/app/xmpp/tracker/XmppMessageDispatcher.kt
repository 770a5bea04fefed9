/*
 * Queues outgoing XMPP messages while the session is not ready and replays them on one background
 * thread once the connection reports 2216. It also fans incoming messages and send-state changes
 * out to listeners on the main thread. Every send and replay runs on dispatchExecutor, so they
 * keep submission order. deliverState records each state in trackedStates until a SUCCESS state is
 * delivered. A listener added later therefore first receives every state still tracked.
 * clientMsgIds mirrors the ids in pendingQueue so that one message is not queued twice.
 */
package app.xmpp.tracker

import android.os.Handler
import android.os.Looper
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.xmpp.XmppTrace
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import ui.util.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * XmppMessageDispatcher:
 * 负责 XMPP 的消息分发、离线队列管理和状态同步
 */
object XmppMessageDispatcher {

    // --- 内存中的待发送队列 ---
    private val pendingQueue = ArrayList<MessageTransformModel>()
    /**
     * Holds the clientMsgId of each queued message; an id leaves the set when its message is
     * replayed.
     */
    private val clientMsgIds = ConcurrentHashMap.newKeySet<String>()
    /**
     * Keeps the latest state per clientMsgId. It is written in deliverState on the main thread,
     * and an entry is dropped once SUCCESS is delivered.
     */
    private val trackedStates = ConcurrentHashMap<String, MessageStateWrapper>()

    // --- 消息监听器 ---
    private val listeners = LinkedHashSet<MessageListener>()

    // 主线程Handler，用于调度UI相关的状态更新
    private val mainHandler = Handler(Looper.getMainLooper())

    // 单线程分发器：确保消息发送、重连、队列重放都在同一个后台队列中
    private val dispatchExecutor =
        Executors.newSingleThreadExecutor { r -> Thread(r, "xmpp-message-dispatcher") }

    init {
        XmppConnectionHolder.addStateListener(object : MessageListener {
            override fun onMessageReceived(message: MessageTransformModel) {
                postIncoming(message)
            }

            override fun onStateChanged(stateWrapper: MessageStateWrapper) {
                onStateChange(stateWrapper)
                postSendState(stateWrapper)
            }
        })
        // Only code 2216, logged as connection_authenticated, triggers a replay. The replay goes
        // onto dispatchExecutor, so it runs in order with pending sendOrQueue calls.
        XmppConnectionHolder.addConnectionListener { conn ->
            // 2216：连接已认证，重放离线队列
            if (conn == 2216) {
                dispatchExecutor.execute {
                    XmppTrace.logInfo(
                        "MESSAGE",
                        "connection_authenticated queued=${pendingQueue.size}"
                    )
                    replayOfflineQueue()
                }
            }
        }
    }

    fun sendAsync(msg: MessageTransformModel) {
        dispatchExecutor.execute {
            sendOrQueue(msg)
        }
    }

    fun addListener(listener: MessageListener) {
        // 新增监听器执行时本地内存缓存数据快速同步
        mainHandler.post { notifyTracked(listener) }
        listeners.add(listener)
    }

    fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    // 先通知 PENDING 状态；未建立连接时消息进入 pendingQueue，认证成功后逐一取出并重新发出
    private fun sendOrQueue(msg: MessageTransformModel) {
        // 初始状态为 PENDING
        postSendState(MessageStateWrapper(msg.clientMsgId, XmppMsgState.PENDING, msg))

        val holder = XmppConnectionHolder
        val stateReady = holder.isSessionReady()
        XmppTrace.logInfo("MESSAGE", "send_requested sessionReady=$stateReady queued=${pendingQueue.size}")

        if (holder.isSessionReady()) {
            // 会话就绪，直接发送
            XmppTrace.logDebug("MESSAGE", "send_path=direct")
            holder.sendMessage(msg)
        } else {
            // 0. 检查 clientMsgIds 集合中是否已存在该ID（防重复)
            var added = !clientMsgIds.contains(msg.clientMsgId)
            if (added) {
                //1. 标记消息ID
                clientMsgIds.add(msg.clientMsgId)
                //2. 加入待发送队列
                pendingQueue.add(msg)
            }
            // 触发连接
            XmppTrace.logDebug(
                "MESSAGE",
                "send_path=offline_queue added=$added queued=${pendingQueue.size}"
            )
            holder.ensureConnected("message_pending")
        }
    }

    // 发送队列重放
    fun replayOfflineQueue() {
        Logger.e(
            "XmppMessageDispatcher",
            "executeMsgQueue, pendingMsgQueue.size: ${pendingQueue.size}"
        )
        // The count is taken before the loop because the loop empties the queue.
        val replayed = pendingQueue.size
        XmppTrace.logInfo("MESSAGE", "offline_replay start count=$replayed")
        val it: MutableIterator<MessageTransformModel> = pendingQueue.iterator()
        while (it.hasNext()) {
            val model: MessageTransformModel = it.next()
            //1.发送消息
            XmppConnectionHolder.sendMessage(model)
            //2.移除消息ID并出队
            clientMsgIds.remove(model.clientMsgId)
            // Each message is sent before its id and queue entry are removed.
            it.remove()
        }
        XmppTrace.logInfo(
            "MESSAGE",
            "offline_replay finished replayed=$replayed remaining=${pendingQueue.size}"
        )
    }

    private fun postIncoming(message: MessageTransformModel) {
        // 切换到主线程分发
        mainHandler.post { deliverIncoming(message) }
    }

    private fun postSendState(wrapper: MessageStateWrapper) {
        // 切换到主线程分发状态
        mainHandler.post { deliverState(wrapper) }
    }

    private fun onStateChange(wrapper: MessageStateWrapper) {

    }

    /**
     * Lets other code publish a state change for a message through the same main-thread delivery
     * path.
     */
    fun postStateUpdate(state: XmppMsgState, msg: MessageTransformModel) {
        postSendState(MessageStateWrapper(msg.clientMsgId, state, msg))
    }

    private fun deliverIncoming(message: MessageTransformModel) {
        XmppTrace.logDebug("MESSAGE", "receive_dispatch listeners=${listeners.size}")
        for (l in listeners) {
            l.onMessageReceived(message)
        }
    }

    private fun deliverState(wrapper: MessageStateWrapper) {
        trackedStates.put(wrapper.clientMsgId, wrapper)  // 记录消息状态
        XmppTrace.logDebug(
            "MESSAGE",
            "send_state state=${wrapper.state} tracked=${trackedStates.size} listeners=${listeners.size}"
        )
        for (l in listeners) {
            l.onStateChanged(wrapper)
        }
        // SUCCESS reaches listeners before its entry is removed, so only states other than SUCCESS
        // stay tracked for later listeners.
        if (wrapper.state === XmppMsgState.SUCCESS) {
            trackedStates.remove(wrapper.clientMsgId) // 发送成功，不再跟踪
        }
    }

    private fun notifyTracked(listener: MessageListener) {
        // 新增的监听器会立即收到当前所有被跟踪的消息状态
        for (it in trackedStates.values) {
            listener.onStateChanged(it)
        }
    }
}
