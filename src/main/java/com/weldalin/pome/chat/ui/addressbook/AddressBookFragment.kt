package com.weldalin.pome.chat.ui.addressbook

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentAddressBookBinding
import com.weldalin.pome.chat.main.host.eventViewModelLazy
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.qrcode.activity.QRCodeScanActivity
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel

/**
 * 通讯录页：关注与俱乐部好友列表（[ContactFragment]），输入关键字时换成搜索结果（[SearchContactFragment]）。
 */
class AddressBookFragment : BasePageFragment() {

    private var binding: FragmentAddressBookBinding? = null
    private val eventViewModel: MixChatEventViewModel by eventViewModelLazy

    private val contactFragment: ContactFragment
        get() = childFragmentManager.findFragmentByTag(TAG_CONTACT) as? ContactFragment ?: ContactFragment()

    private val searchFragment: SearchContactFragment
        get() = childFragmentManager.findFragmentByTag(TAG_SEARCH) as? SearchContactFragment ?: SearchContactFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentAddressBookBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        if (childFragmentManager.findFragmentByTag(TAG_CONTACT) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.contact_layout, contactFragment, TAG_CONTACT)
                .commitNow()
        }
        binding.pageClose.setOnClickListener { close() }
        binding.root.onSlideBackCallback = { close() }
        binding.qrCodeScan.setOnClickListener { QRCodeScanActivity.start(requireContext()) }
        binding.edittextRightCloseIv.setOnClickListener { binding.searchEt.setText("") }
        binding.edittextRightCloseIv.visibility = View.GONE
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onSearchKeyChanged(s?.toString().orEmpty().trim())
        })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPageResumed() {
        super.onPageResumed()
        (childFragmentManager.findFragmentByTag(TAG_CONTACT) as? ContactFragment)?.onPageResumed()
    }

    override fun onPageReady() {
        super.onPageReady()
        (childFragmentManager.findFragmentByTag(TAG_CONTACT) as? ContactFragment)?.onPageReady()
    }

    private fun onSearchKeyChanged(key: String) {
        binding?.edittextRightCloseIv?.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
        val contact = contactFragment
        if (key.isEmpty()) {
            childFragmentManager.findFragmentByTag(TAG_SEARCH)?.let {
                childFragmentManager.beginTransaction().remove(it).show(contact).commitNow()
            }
            return
        }
        val search = searchFragment
        if (!search.isAdded) {
            childFragmentManager.beginTransaction()
                .hide(contact)
                .add(R.id.contact_layout, search, TAG_SEARCH)
                .commitNow()
        }
        search.searchContacts(key)
    }

    private fun close() {
        binding?.searchEt?.setText("")
        binding?.root?.resetSlide()
        eventViewModel.switchPage(PageType.SEARCH_USER, false)
    }

    companion object {
        private const val TAG_CONTACT = "address_book_contact"
        private const val TAG_SEARCH = "address_book_search"
    }
}
