package app.chat.todo

/** 卡片渲染器即 [MessageCardRenderer2]。 */
typealias CardRenderer = MessageCardRenderer2
