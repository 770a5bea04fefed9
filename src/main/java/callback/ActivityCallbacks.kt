package callback

/**
 * 标签列表项回调：查询标签是否已选，点击标签
 */
interface ActivityCallbacks : com.weldalin.pome.data.adapt.delegate.RelateTagDelegate.TagClickListener {

    fun containsTag(tag: String): Boolean

    fun onTagClicked(tag: String)

    override fun onTagClick(tag: String) = onTagClicked(tag)
}
