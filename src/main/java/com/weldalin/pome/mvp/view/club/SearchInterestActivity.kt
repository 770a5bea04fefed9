package com.weldalin.pome.mvp.view.club

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.google.android.material.tabs.TabLayoutMediator
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.databinding.ActivitySearchInterestBinding
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.club.ClubInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.error.ApiResult

/**
 * 兴趣圈搜索与选择：按名称搜索（可创建新圈），或在官方分类里挑选；选中即加入。
 * 以 startForResult 打开时把加入的圈子以 "data" 回传，否则打开圈子页。
 */
class SearchInterestActivity : BaseActivity<AdHost, RxPresenter, Any>() {

    private lateinit var binding: ActivitySearchInterestBinding
    private val searchAdapter = SearchInterestAdapter()
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchInterestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSearch()
        loadCategories()
    }

    private fun initSearch() {
        binding.interestList.layoutManager = LinearLayoutManager(this)
        binding.interestList.adapter = searchAdapter
        searchAdapter.setOnItemClickListener { _, _, position -> onInterestPicked(searchAdapter.getItem(position)) }
        binding.clearButton.setOnClickListener { binding.searchInput.setText("") }
        binding.searchInput.doAfterTextChanged { search(it?.toString().orEmpty().trim()) }
    }

    private fun search(keyword: String) {
        searchJob?.cancel()
        val searching = keyword.isNotEmpty()
        binding.interestList.visibility = if (searching) View.VISIBLE else View.GONE
        binding.viewPager.visibility = if (searching) View.GONE else View.VISIBLE
        binding.tabLayout.visibility = binding.viewPager.visibility
        if (!searching) return
        searchJob = lifecycleScope.launch {
            delay(300)
            val result = ApiClient.safeCall(ApiClient.clubApi) { it.searchClubs(keyword, "", 20) }
            val clubs = (result as? ApiResult.Success)?.data?.clubs.orEmpty()
            // An exact match is joined directly; otherwise the first row offers to create the club.
            val exact = clubs.any { it.interestName == keyword }
            searchAdapter.setNewData(if (exact) clubs else listOf(ClubInfo(keyword)) + clubs)
        }
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            val result = ApiClient.safeCall(ApiClient.clubApi) { it.getOfficialClubCategories() }
            val categories = (result as? ApiResult.Success)?.data.orEmpty()
            binding.viewPager.adapter = object : FragmentStateAdapter(this@SearchInterestActivity) {
                override fun getItemCount(): Int = categories.size

                override fun createFragment(position: Int): Fragment =
                    InterestPickerFragment.newInstance(ArrayList(categories[position].clubs))
            }
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categories[position].category.orEmpty()
            }.attach()
        }
    }

    /** Joins the picked club (creating it first for the "create" row) and hands it back. */
    fun onInterestPicked(club: ClubInfo) {
        lifecycleScope.launch {
            val manager = ClubInfoManager.getInstance()
            val result = if (club.id == "0") manager.createClub(club.interestName) else manager.joinClub(club.id)
            when (result) {
                is ClubInfoManager.MembershipResult.Failure -> ToastUtil.show(this@SearchInterestActivity, result.message)
                is ClubInfoManager.MembershipResult.Success<*> -> {
                    val joined = result.data as? ClubInfo ?: club
                    if (callingActivity != null) {
                        setResult(Activity.RESULT_OK, Intent().putExtra("data", joined))
                        finish()
                    } else {
                        ShareClubActivity.startClub(this@SearchInterestActivity, joined)
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchInterestActivity::class.java))
        }

        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SearchInterestActivity::class.java), requestCode)
        }
    }
}
