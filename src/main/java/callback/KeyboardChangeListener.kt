package callback

/**
 * Receives keyboard changes. On hide, height is still the last stored height for the current
 * orientation, not zero.
 */
interface KeyboardChangeListener {
	/**
	 * 键盘高度发生变化
	 *
	 * @param shown 是否已显示键盘
	 * @param height 键盘高度(px)
	 * @param orientation 屏幕方向，{@link Configuration#ORIENTATION_LANDSCAPE ORIENTATION_LANDSCAPE}或{@link Configuration#ORIENTATION_PORTRAIT ORIENTATION_PORTRAIT}
	 */
	fun onChanged(shown:Boolean, height:Int, orientation:Int)
}
