/*
 * Builds the plaza tab list in a background task and passes a PagerDiffs of new against old tabs
 * to a TabsView. The background step first tries to fetch and publish the plaza notice. It then
 * prefers tabs from the server and falls back to tabs named in the app config when the server
 * yields none. Both sources go through the same visibility filter, and if the background step
 * fails, config tabs are shown.
 */
package com.weldalin.pome.mvp.presenter.plaza

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.PagerDiffs
import app.content.PlazaNoticeHolder
import app.feed.PlazaTab
import tab.TabItem
import task.AsyncTask

/**
 * 广场 Tab 列表：优先服务端 Tab，为空时使用配置中的 Tab。
 */
class PlazaTabPresenter2 : RecommendPresenter() {

    override fun loadTabs(oldTabs: List<*>) {
        object : AsyncTask<PagerDiffs>() {
            override fun doInBackground(): PagerDiffs {
                try {
                    // A fetched notice is published through PlazaNoticeHolder, where the post
                    // presenters read it with noticeFor.
                    val notice = AppApiClient.getAppHttp().getPlazaNotice()
                    if (notice != null) {
                        PlazaNoticeHolder.show(notice)
                    }
                } catch (ignore: Throwable) {
                    // 公告加载失败不影响 Tab
                }
                val serverTabs = getServerTabs()
                // An empty server result, from a failed request or from every tab being filtered
                // out, falls back to config tabs.
                val merged = if (serverTabs.isNotEmpty()) serverTabs else getConfigTabs()
                return PagerDiffs(merged, oldTabs)
            }
        }.execute(object : AsyncTask.AsyncCallback<PagerDiffs>() {
            override fun onSuccess(tabs: PagerDiffs) {
                if (isViewAttached()) (view as TabsView).showTabs(tabs, null)
            }

            override fun onError(error: Throwable, info: String) {
                // On error the config tabs are shown with no error text, so this callback always
                // gives the view a tab list.
                if (isViewAttached()) (view as TabsView).showTabs(PagerDiffs(getConfigTabs(), oldTabs), null)
            }
        }, view)
    }

    private fun getServerTabs(): List<TabItem<PlazaTab>> {
        val response = try {
            AppApiClient.getAppHttp().getPlazaTabs()
        } catch (ignore: Throwable) {
            null
        }
        // A missing response or tab list yields no server tabs, and entries PlazaTab.fromDto
        // cannot map are skipped.
        val tabs = response?.tabs ?: return emptyList()
        return ArrayList<TabItem<PlazaTab>>(tabs.size).also { items ->
            for (dto in tabs) {
                val tab = PlazaTab.fromDto(dto) ?: continue
                addTabIfVisible(items, tab)
            }
        }
    }

    private fun getConfigTabs(): List<TabItem<PlazaTab>> {
        // Config keys come from a semicolon-separated list and are trimmed, so "a; b" yields keys
        // "a" and "b".
        val keys = CollectionUtil.split(AppConfig.config.feature.plazaTabList, ";")
        return ArrayList<TabItem<PlazaTab>>()
            .also { items ->
                for (key in keys) {
                    val tab = PlazaTab.fromKey(key.trim()) ?: continue
                    addTabIfVisible(items, tab)
                }
            }
    }

    private fun addTabIfVisible(items: MutableList<TabItem<PlazaTab>>, tab: PlazaTab) {
        // The follow tab is hidden from logged-out users, and tabs with an empty title are never
        // added.
        if (tab.key == "follow" && !SessionManager.isLoggedIn()) return
        if (tab.title.isEmpty()) return
        TabItem.add(items, TabItem(tab, tab.title))
    }
}
