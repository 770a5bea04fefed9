/*
 * Shows a list of ClubInfo entries, handed over through the fragment arguments, as a two-column
 * grid on a dark background. newInstance stores the list, onCreate reads it back before
 * onCreateView hands it to the adapter, and a tapped item is passed on only when the host is
 * SearchInterestActivity.
 */
package com.weldalin.pome.mvp.view.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.weldalin.pome.R
import com.weldalin.pome.databinding.FragmentInterestPickerBinding
import com.weldalin.pome.network.dto.club.ClubInfo

/**
 * 全部兴趣圈-列表
 */
class InterestPickerFragment : Fragment() {

    private var binding: FragmentInterestPickerBinding? = null
    private var adapter: InterestPickerAdapter? = null
    private var interests = arrayListOf<ClubInfo>()

    companion object InterestPickerFactory {
        // Stores the list under the "interest" key, the same key onCreate reads.
        fun newInstance(interests: ArrayList<ClubInfo>): InterestPickerFragment {
            val fragment = InterestPickerFragment()
            val bundle = Bundle()
            bundle.putSerializable("interest", interests)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val interests = it.getSerializable("interest")
            // A missing or differently typed value leaves an empty list, so the grid shows nothing
            // rather than failing.
            this.interests = interests as? ArrayList<ClubInfo> ?: arrayListOf()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInterestPickerBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        val adapter = InterestPickerAdapter().also {
            it.setNewData(interests)
            binding.recyclerView.adapter = it
            this.adapter = it
        }

        adapter.setOnItemClickListener { adapter, view, i ->
            val activity = requireActivity()
            // Under any other host activity, taps do nothing.
            val inActivity = activity as? SearchInterestActivity
            if (inActivity != null) {
                // The tapped position indexes the fragment's own list, the one given to the
                // adapter above.
                val search = this.interests[i]
                inActivity.onInterestPicked(search)
            }
        }

        refreshColors()
        return binding.root
    }

    override fun onDestroyView() {
        // Both are dropped so the fragment keeps no views once its view is gone; refreshColors
        // returns early while binding is null.
        this.binding = null
        this.adapter = null
        super.onDestroyView()
    }

    private fun refreshColors() {
        val binding = binding ?: return
        val background = ContextCompat.getColor(requireContext(), R.color.dark_0A0A0A)
        binding.root.setBackgroundColor(background)
        binding.recyclerView.setBackgroundColor(background)
        adapter?.notifyDataSetChanged()
    }

}
