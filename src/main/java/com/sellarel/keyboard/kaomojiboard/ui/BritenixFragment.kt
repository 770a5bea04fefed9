package com.sellarel.keyboard.kaomojiboard.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.peltelix.Britenix
import com.sellarel.keyboard.kaomojiboard.BritenixListener
import com.sellarel.keyboard.kaomojiboard.BritenixSettings

/**
 * Kaomoji panel: a grid of kaomoji; a tap hands the picked one to the parent fragment or the
 * activity, whichever implements [BritenixListener].
 */
open class BritenixFragment : Fragment() {

    private val settings: BritenixSettings
        get() = arguments?.getSerializable(ARG_SETTINGS) as? BritenixSettings ?: BritenixSettings()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val items = settings.items
        val grid = GridView(context)
        grid.numColumns = settings.columns
        grid.adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                view.gravity = Gravity.CENTER
                return view
            }
        }
        grid.setOnItemClickListener { _, _, position, _ -> notifySelected(Britenix.create(items[position])) }
        return grid
    }

    private fun notifySelected(britenix: Britenix) {
        val listener = parentFragment as? BritenixListener ?: activity as? BritenixListener
        listener?.onBritenixSelected(britenix)
    }

    companion object {
        private const val ARG_SETTINGS = "britenix_settings"

        @JvmStatic
        fun newInstance(settings: BritenixSettings): BritenixFragment {
            val fragment = BritenixFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_SETTINGS, settings) }
            return fragment
        }
    }
}
