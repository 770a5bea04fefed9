/*
 * Adjusts the layout when the soft keyboard or an optional replacement panel appears or
 * disappears, acting as a KeyboardChangeListener for KeyboardDetector. Each onChanged call records
 * the keyboard height and reports the state through PanelCallback. Except on the first call, it
 * then raises or lowers the bottom margins of the registered views, translates follower views and
 * shows or slides the panel. addMarginView stores each view's resting and raised margins as view
 * tags. init supplies the InputMethodManager, panel view and callback, and must run before
 * showPanel, hideKeyboard or toggleKeyboard. The panel methods flip panelShown and hide or toggle
 * the keyboard, so the margin changes then arrive through the next onChanged call.
 */
package callback

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager

import com.sellarel.keyboard.detector.R

import java.util.ArrayList

/**
 * 用于配合{@link KeyboardDetector KeyboardDetector}做键盘和切换键盘对布局的影响
 *
 * @see #hideAll()
 */
open class KeyboardLayoutHelper:KeyboardChangeListener {

	private var marginViews:MutableList<View>? = null// 因为添加margin影响了layout布局，会产生跳动的view
	private var translateViews:MutableList<View>? = null// 阻挡在键盘或面板上的view，需要整体设置位移
	private var marginAnimator:ValueAnimator? = null
	private var panelAnimator:ValueAnimator? = null
	private var keyboardHeight = 0// 已显示的键盘高度(px)
	private var marginShown = false// 是否已显示margin
	private var panelShown = false// 是否已显示view面板
	private var keyboardShown = false// 键盘是否显示中
	private var inputMethodManager:InputMethodManager? = null
	private var panelView:View? = null// 当不为null时，可以切换viewPanel和键盘
	private var panelMaxHeight = 0// 面板位移动画的起始值，为0时直接修改面板高度
	private var callback:PanelCallback? = null// view面板状态监听
	/**
	 * Nullable on purpose: the first onChanged call sees true, sets it to null and returns without
	 * touching the layout, and every later call runs the adjustments.
	 */
	private var firstCall:Boolean? = true
	// =================================0 初始化操作 =================================
	/**
	 * 在键盘和面板切换时，需要处理高度对齐的view，依次添加，一般可为输入框的直接父 view
	 * 会对view对bottom margin 设置
	 * @param margin_bottom 现在的margin值
	 * @param margin_bottom_panel 需要改为的margin值
	 * @param view
	 * @return this，可链式添加
	 */
	fun addMarginView(view:View, margin_bottom:Int, margin_bottom_panel:Int):KeyboardLayoutHelper {
		if (marginViews == null) marginViews = ArrayList<View>(1)
		// animateToHeight reads these tags back, and it requires the view's layout params to be
		// MarginLayoutParams.
		view.setTag(R.id.animMarginBottom, margin_bottom)
		view.setTag(R.id.animMarginBottomVisible, margin_bottom_panel)
		marginViews!!.add(view)
		return this
	}


	/***
	 * 手动调用本方法，激活可以切换viewPanel的功能
	 * @param context 用于获取{@link InputMethodManager}
	 * @param panelView 要切换的面板，是包含了可以阻挡键盘或面板对view，不能简毛为0
	 * @param panel_max_height 面板位移动画的起始值，为0时直接修改面板高度
	 * @param panel_state_callback 监听当前的面板状态
	 */
	fun init(context:Context, panelView:View, panel_max_height:Int, panel_state_callback:PanelCallback):KeyboardLayoutHelper {
		inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		this.panelView = panelView
		this.panelMaxHeight = panel_max_height
		this.callback = panel_state_callback
		// The panel stays at this offset until animateToHeight first sets its translation or
		// visibility.
		panelView.translationY = 10000f
		return this
	}

	// =================================2 检测键盘体验的操作 =================================
	/**
	 * 检测到键盘高度变化会回调执行
	 *
	 * @param shown 是否已显示键盘
	 * @param height 键盘高度(px)
	 * @param orientation 屏幕方向，{@link Configuration#ORIENTATION_LANDSCAPE ORIENTATION_LANDSCAPE}或{@link Configuration#ORIENTATION_PORTRAIT ORIENTATION_PORTRAIT}
	 */
	override fun onChanged(shown:Boolean, height:Int, orientation:Int) {
		keyboardHeight = height
		setKeyboardShown(shown)
		// 首次回调只记录状态，不调整布局
		if (firstCall!=null) {
			if (firstCall!!) {
				firstCall = null
				return
			}
			firstCall = null
		}
		if (shown) {
			// The keyboard replacing the panel only clears the panel flag; the margins stay raised
			// for the keyboard.
			if (panelShown) {
				setPanelShown(false)
			}
			showMargins()
		} else {
			// If the keyboard was hidden because the panel is now shown, the margins stay raised
			// so the panel occupies the freed space.
			if (!panelShown) hideMargins()
		}
	}

	/** 执行添加/改变margin对方法 */
	protected fun animateToHeight(show:Boolean, height:Int) {
		// Ending the running animators snaps them to their final values, so the new animation
		// starts from a settled state.
		if (marginAnimator!=null) marginAnimator!!.end()
		if (panelAnimator!=null) panelAnimator!!.end()
		marginShown = show
		// 改变margin，影响布局
		if (marginViews!=null) {
			var lastView:View? = null
			for (v in marginViews!!) {
				if (lastView==null) lastView = v
				// With tags 16 (resting) and 0 (raised) and a height of 820, showing sets a margin
				// of 0 + 820 = 820, and hiding restores 16.
				var m = if (show) v.getTag(R.id.animMarginBottomVisible) as Int else v.getTag(R.id.animMarginBottom) as Int
				val lp = v.layoutParams as ViewGroup.MarginLayoutParams
				m += if (show) height else 0
				lp.bottomMargin = m
			}
			// After all margins are set, a single requestLayout is issued on the first view.
			lastView?.requestLayout()
		}
		// 同时向上面跟随搬运
		if (translateViews!=null) {
			// On show, the translation goes from 0 to -height, moving the followers up with the
			// keyboard; on hide, it returns to 0.
			marginAnimator = if (show) ValueAnimator.ofInt(0, height).apply {
				interpolator = LinearInterpolator()
				duration = 350
			} else ValueAnimator.ofInt(height, 0).apply {
				duration = 350
			}
			marginAnimator!!.addUpdateListener { animation ->
				val v = animation.animatedValue as Int
				for (l in translateViews!!) l.translationY = -v.toFloat()
			}
			marginAnimator!!.start()
		}
		// 如果有面板，也一并动画显示或隐藏
		if (panelView!=null) {
			// With no maximum height, the panel is resized to the keyboard height and switched
			// between VISIBLE and GONE, without animation.
			if (panelMaxHeight==0) {// 直接修改高度
				if (show) {
					if (panelView!!.layoutParams.height!=height) {
						panelView!!.layoutParams.height = height
						panelView!!.requestLayout()
					}
					panelView!!.visibility = View.VISIBLE
				} else {
					panelView!!.visibility = View.GONE
				}
			} else {// 做位移变化
				if (show) {
					// The panel must contain a child with the id keyboardDetectorPanel; that
					// child, not the panel itself, is sized to the keyboard.
					val panelV = this.panelView!!.findViewById<View>(R.id.keyboardDetectorPanel)
					if (panelV.layoutParams.height!=height) {
						panelV.layoutParams.height = height
						panelV.requestLayout()
					}
					// For example, with panelMaxHeight 600, translationY eases from 600 to 0 after
					// an 80 ms delay, sliding the panel up into place.
					panelAnimator = ValueAnimator.ofInt(panelMaxHeight, 0).apply {
						interpolator = DecelerateInterpolator()
						duration = 400
						startDelay = 80
					}
				} else {
					// Hiding slides the panel down by its own current height.
					panelAnimator = ValueAnimator.ofInt(0, panelView!!.height).apply {
						duration = 350
					}
				}

				panelAnimator!!.addUpdateListener { animation ->
					val v = animation.animatedValue as Int
					panelView!!.translationY = v.toFloat()
				}
				panelAnimator!!.start()
			}
		}
	}

	/**
	 * 隐藏当前显示的键盘和面板(如果有)
	 */
	fun hideAll() {
		if (panelShown) setPanelShown(false)
		// Once the keyboard hides, onChanged(false) sees the panel flag cleared and lowers the
		// margins. Without a keyboard, the margins are lowered directly.
		if (keyboardShown) hideKeyboard()
		else hideMargins()
	}

	fun hideKeyboard() {
		// Needs init, because both the InputMethodManager and the panel view's window token come
		// from it.
		inputMethodManager!!.hideSoftInputFromWindow(panelView!!.applicationWindowToken, 0)
	}

	fun hideMargins() {
		if (!marginShown) return
		animateToHeight(false, keyboardHeight)
	}

	/**
	 * 间接隐藏keyboard中的face面板
	 */
	fun hidePanel() {
		if (!panelShown) return
		setPanelShown(false)
		// When the keyboard is not up, toggling it brings the keyboard back, so its
		// onChanged(true) keeps the margins raised.
		if (!keyboardShown) toggleKeyboard()
	}

	/**
	 * 设置键盘显示状态
	 */
	private fun setKeyboardShown(show:Boolean) {
		this.keyboardShown = show
		callback?.onKeyboardStateChanged(show, keyboardHeight)
	}

	private fun setPanelShown(show:Boolean) {
		this.panelShown = show
		callback?.onPanelStateChanged(show)
	}

	fun toggleKeyboard() {
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
		// callers check keyboardShown first.
		inputMethodManager!!.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
	}

	fun showMargins() {
		if (marginShown) return
		animateToHeight(true, keyboardHeight)
	}

	/**
	 * 显示keyboard中的face面板
	 */
	fun showPanel() {
		// inputMethodManager is set only by init, so this throws until init has been called.
		if (inputMethodManager==null) throw IllegalArgumentException("请先调用enablePanel()方法，激活面板功能")
		if (panelShown) return
		setPanelShown(true)
		// If the keyboard is up, hiding it leads to onChanged(false), which keeps the margins
		// because the panel flag is already set. Otherwise, the margins are raised using the last
		// recorded keyboard height.
		if (keyboardShown) hideKeyboard()
		else showMargins()
	}

	/**
	 * 切换键盘和面板
	 */
	fun togglePanel() {
		if (panelShown) hidePanel()
		else showPanel()
	}

	// =================================3 辅助操作 =================================
	/**
	 * view面板状态监听
	 */
	interface PanelCallback {
		/**
		 * 面板显示状态修改
		 */
		fun onPanelStateChanged(is_panel_showing:Boolean)

		/**
		 * 键盘高度修改
		 */
		fun onKeyboardStateChanged(is_keyboard_showing:Boolean, keyboard_height:Int)
	}
}
