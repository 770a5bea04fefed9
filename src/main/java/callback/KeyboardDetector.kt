/*
 * Measures the soft keyboard height with a zero-width, full-height popup window laid over the
 * activity content, and reports each change to the registered listeners. The popup's DetectorView
 * receives onSizeChanged whenever its size changes. The first call reads the stored portrait and
 * landscape heights from SharedPreferences, and every call runs detectKeyboard. detectKeyboard
 * takes the gap between the activity frame's bottom and the popup frame's bottom as the keyboard
 * height, stores and saves any new value for the current orientation, and notifies listeners.
 * showWhenAttached must run before anything is detected, and clearListeners both drops the
 * listeners and dismisses the popup.
 */
package callback

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import java.util.ArrayList

/**
 * 检测键盘高度变化
 */
class KeyboardDetector(private val activity:Activity) : PopupWindow(activity) {
	private var rootView:View// 布局根view
	private val contentView:DetectorView// 顶级View
	/**
	 * Slot 0 holds the portrait height and slot 1 the landscape height, chosen by
	 * orientationIndex; both are loaded from preferences on the first size change.
	 */
	private val heights = arrayOf(0, 0)//保存竖屏、横屏时的键盘高度
	private var orientation = 0// 当前屏幕方向
	/**
	 * Stays null until the first addListener; clearListeners sets it back to null, which makes
	 * notifyListeners return early.
	 */
	private var listeners:MutableList<KeyboardChangeListener>? = null

	init {
		rootView = activity.findViewById(android.R.id.content)
		contentView = DetectorView()
		setContentView(contentView)
		// Zero width keeps the popup from covering the content, while the full height lets it
		// follow vertical resizing.
		width = 0
		height = ViewGroup.LayoutParams.MATCH_PARENT
		setBackgroundDrawable(ColorDrawable(0))
		softInputMode = 21
		inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
		rootView = activity.findViewById(android.R.id.content)
	}

	/**
	 * 需要时记得调用{@link #clearListeners()}移除listener
	 * @param listener
	 */
	fun addListener(listener:KeyboardChangeListener){
		if(listeners==null) listeners = ArrayList<KeyboardChangeListener>()
		listeners!!.add(listener)
	}

	/**
	 * 需要时记得清除所有监听器
	 */
	fun clearListeners() {
		if(listeners!=null) listeners!!.clear()
		listeners = null
		dismiss()
	}

	/**
	 * 获取熟悉数组定位到键盘高度的下标
	 *
	 * @return 0或1
	 */
	private val orientationIndex:Int get() {
		// Every orientation other than landscape, including an undefined one, falls back to the
		// portrait slot 0.
		return if (orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0
	}

	/**
	 * 偏好工具，保存竖屏、横屏时的键盘高度值
	 *
	 * @return
	 */
	private val sharedPreferences:SharedPreferences get() {
		return activity.getSharedPreferences("KeyboardDetector", Context.MODE_PRIVATE)
	}

	/** 检测键盘高度变化 */
	private fun detectKeyboard() {
		val activityFrame = Rect()
		val dView = activity.window.decorView
		dView.getWindowVisibleDisplayFrame(activityFrame)
		val popupFrame = Rect()
		contentView.getWindowVisibleDisplayFrame(popupFrame)
		// For example, an activity frame bottom of 1920 and a popup frame bottom of 1100 give a
		// keyboard height of 820 px.
		val keyboardHeight = activityFrame.bottom - popupFrame.bottom
		if (keyboardHeight == 0) {// 隐藏键盘
			// When the keyboard is hidden, listeners still receive the last stored height for this
			// orientation, together with shown = false.
			notifyListeners(false)
		} else {
			// Preferences are written only when the measured height differs from the stored one.
			if (heights[orientationIndex] != keyboardHeight) {
				heights[orientationIndex] = keyboardHeight
				saveHeight(keyboardHeight)
			}
			notifyListeners(true)
		}
	}

	/**
	 * 通知当前selected中的listener
	 *
	 * @param is_keyboard_showing
	 */
	private fun notifyListeners(is_keyboard_showing:Boolean){
		if(listeners==null) return
		val h = heights[orientationIndex]
		for(l in listeners!!){
			l.onChanged(is_keyboard_showing, h, orientation)
		}
	}

	/**
	 * 保存当前，竖屏或横屏的键盘高度(px)
	 *
	 * @param height
	 */
	private fun saveHeight(height:Int) {
		// The key is the orientation number as a string, the same form onSizeChanged reads back.
		// The value is the orientation captured on the first size change.
		sharedPreferences.edit().putInt(orientation.toString(), height).apply()
	}

	/**
	 * 要显示之前，activity完全显示后再显示
	 *
	 * @param hold 随便一个view，用于获取Handler，避免在activity线程以外调用本方法
	 * 建议传此键盘显示后，会被移动到键盘之上的view
	 */
	fun showWhenAttached(hold:View) {
		hold.post(object:Runnable {
			override fun run() {
				// Guards against showing the popup twice. If the root view has no window token
				// yet, nothing is shown and no retry is scheduled.
				if (!isShowing) {
					val token = rootView.windowToken
					if (token != null) showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
				}
			}
		})
	}

	/**
	 *
	 * 只用于检测键盘高度变化
	 *
	 */
	private inner class DetectorView : View(activity) {

		override fun onSizeChanged(w:Int, h:Int, ow:Int, oh:Int) {
			// The old width and height are both zero only on the first layout of the view.
			if (ow == 0 && oh == 0) {// 首次调用，动态获取当前屏幕方向，从偏好中读取横屏/竖屏对应尺寸
				orientation = screenOrientation()
				val sp = sharedPreferences
				heights[0] = sp.getInt(Configuration.ORIENTATION_PORTRAIT.toString(), 0)
				heights[1] = sp.getInt(Configuration.ORIENTATION_LANDSCAPE.toString(), 0)
			}
			detectKeyboard()
		}

		fun screenOrientation():Int {
			return activity.resources.configuration.orientation
		}
	}
}
