package com.weldalin.pome.data.adapt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import tab.TabItem

/**
 * ViewPager2 adapter over [TabItem]s: builds each page from its key and keeps the fragment on the item.
 */
abstract class FragmentWrapAdapter<T> : FragmentStateAdapter {

    @JvmField
    protected var mFragmentWrappers: MutableList<TabItem<T>> = ArrayList()

    constructor(fragment: Fragment, tabs: MutableList<TabItem<T>> = ArrayList()) : super(fragment) {
        mFragmentWrappers = tabs
    }

    constructor(activity: FragmentActivity, tabs: MutableList<TabItem<T>> = ArrayList()) : super(activity) {
        mFragmentWrappers = tabs
    }

    val items: MutableList<TabItem<T>>
        get() = mFragmentWrappers

    val fragmentWrappers: MutableList<TabItem<T>>
        get() = mFragmentWrappers

    abstract fun buildFragment(tab: T): Fragment

    override fun createFragment(position: Int): Fragment {
        val item = mFragmentWrappers[position]
        return buildFragment(item.key).also { item.fragment = it }
    }

    override fun getItemCount(): Int = mFragmentWrappers.size

    override fun getItemId(position: Int): Long = (mFragmentWrappers[position].key?.hashCode() ?: 0).toLong()

    override fun containsItem(itemId: Long): Boolean = mFragmentWrappers.any { (it.key?.hashCode() ?: 0).toLong() == itemId }

    /** Replaces the list without notifying; the caller dispatches the changes. */
    fun replaceItems(list: List<TabItem<T>>) {
        mFragmentWrappers = ArrayList(list)
    }

    fun attach(pager: ViewPager2?) {
        pager?.adapter = this
    }
}
