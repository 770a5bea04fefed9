package com.weldalin.pome.chat.main.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.weldalin.pome.chat.baselib.data.SwipeDirection
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.BansResponse
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.chat.widget.SwipeDetectionView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlin.jvm.internal.Ref

class MixChatFragment {
    private class TimestampComparator : Comparator<MessageTransformModel> {
        override fun compare(o1: MessageTransformModel, o2: MessageTransformModel): Int {
            // Null timestamps count as 0, so those messages sort before all others.
            return compareValues(o1.timestamp ?: 0L, o2.timestamp ?: 0L)
        }
    }

    private class RefreshStateListener(
        private val onLoad: () -> Unit,
        private val refreshingRef: Ref.BooleanRef
    ) : SimpleMultiListener() {
        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            // Load more fires on reaching ReleaseToLoad, once per pull, not on release.
            if (newState === RefreshState.ReleaseToLoad) {
                // 加载更多
                onLoad.invoke()
            } else if (newState === RefreshState.None) {
                // Returning to None clears the refreshing flag so another load may start.
                refreshingRef.element = false
            }
        }
    }

    private class ChatFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    private class SwipeListener(private val fragment: MixChatFragment) : SwipeDetectionView.SwipeListener {
        override fun onSwipe(direction: SwipeDirection, velocity: Float, isLongPressed: Boolean) {
            // Only a downward swipe faster than 120 switches the panel.
            if (direction == SwipeDirection.TO_DOWN && velocity > 120f) {
                // Skipped when the page is already 3, so repeated swipes do not resend the same
                // mode.
                if (getEventViewModelOf(fragment).pageSwitchEvents.value != 3) {
                    onPanelModeChanged(fragment, 3)
                }
            }
        }
    }

    private class ScrollRunnable(
        private val view: View,
        private val fragment: MixChatFragment
    ) : Runnable {
        override fun run() {
            fragment.refreshUnreadAndReceipts()
        }
    }

    private class BansResponseHandler(private val receiver: MixChatFragment) : (BansResponse) -> Unit {
        override fun invoke(response: BansResponse) {
            receiver.handleBanResponse(response)
        }
    }

    private suspend fun startClubChat(id: String) {
        // Nothing happens when no club info is found for the id.
        ClubInfoManager.instance.getClubInfo(id)?.let { clubInfo ->
            onPickedClub(this, clubInfo)
        }
    }
}
