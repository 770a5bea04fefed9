package com.weldalin.pome.chat.baselib.data

/** 手势滑动方向。 */
enum class SwipeDirection {
    TO_UP,
    TO_DOWN,
    TO_LEFT,
    TO_RIGHT
}
