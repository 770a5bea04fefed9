package host

import app.chat.sidebar.ChatNavigator

/**
 * 网络层使用的宿主桥接，即宿主注册的 ChatNavigator（ChatHostBridgeImpl）。
 */
typealias NetworkHostBridge = ChatNavigator
