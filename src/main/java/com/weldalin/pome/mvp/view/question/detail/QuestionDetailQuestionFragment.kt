/*
 * Shows a question's detail as a scrolling list and drives a context-dependent bottom bar beneath
 * it. The host, either the parent fragment or the activity implementing QuestionDetailAction,
 * supplies the detail object. loadRelatedAnswers rebuilds the list from that object and then calls
 * updateBottomBar, which reads flags of the same object to choose visibility, texts and the
 * selected state of inputView and chatView. Bottom-bar taps reach onClick through invoke, and
 * those selected states then pick between asking, answering, chatting directly or asking the
 * presenter to start a chat. The answer dialog and the list loader share scrollSkipped.
 */
package com.weldalin.pome.mvp.view.question.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import account.SessionManager
import app.content.PayResultWatcher
import app.feed.QuestionAnswerItem
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.QuestionDetailDelegate
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.mvp.view.question.QuestionAnswerDialog
import com.weldalin.pome.mvp.view.question.QuestionSendDialog
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.isDoubleClick
import com.weldalin.pome.util.visibleAll
import com.weldalin.pome.util.goneAll
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.widget.rv.AdjustLinearLayoutManager
import image.ImageLoader2
import drawable.DrawableFactory
import presenter.QuestionDetailPresenter
import presenter.QuestionDetailPresenterImpl
import presenter.QuestionDetailView
import contract.QuestionDetailAction
import host.QuestionItemListener

/**
 * 问题详情列表：第一条是当前问题，其后是相关的回答。
 */
class QuestionDetailQuestionFragment : BaseNormalFragment<QuestionDetailView, QuestionDetailPresenter, Any>(),
        QuestionDetailView, Function1<View, Unit>, QuestionItemListener {
    /**
     * Assigned only in onAttach, and only when the parent fragment or the context implements
     * QuestionDetailAction; otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var action: QuestionDetailAction
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FAdapter<Any>
    /**
     * The answer dialog sets this flag before asking the host to refresh. loadRelatedAnswers
     * clears it when it meets the related item whose code matches getQuestionCode, so it stays set
     * across loads until such an item appears.
     */
    private var scrollSkipped = false// 回答成功后的刷新跳过一次自动滚动
    
    /**
     * These views are looked up in initView, and every later call to updateBottomBar rewrites
     * their visibility, text and enabled or selected state.
     */
    private lateinit var bottomView: ViewGroup
    private lateinit var avatarView: ImageView
    private lateinit var inputView: TextView
    private lateinit var chatView: TextView
    private lateinit var infoView: TextView
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        // The parent fragment is checked first, so a host fragment takes precedence over the
        // activity when both implement the interface.
        when {
            parentFragment is QuestionDetailAction -> {
                action = parentFragment
            }
            context is QuestionDetailAction -> {
                action = context
            }
        }
    }
    
    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so detaching it from the destroyed
        // RecyclerView here ends that link; the guard covers a view that never reached initView.
        if (::recyclerView.isInitialized) {
            recyclerView.adapter = null
        }
        super.onDestroyView()
    }
    
    /**
     * Read from the host on every call rather than cached, so it follows the host's current
     * selection.
     */
    override fun isAnswerMode(): Boolean {
        return action.isEyeSelected()
    }
    
    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }
    
    override fun onRefresh() {
        loadRelatedAnswers()
    }

    // 首次显示时填充列表与底部栏，之后由详情页的 onRefresh 刷新
    override fun onLazyLoad() = loadRelatedAnswers()
    
    /**
     * Row 0 is the detail itself, and related items follow it only when they relate to the viewer
     * or already carry an answer. For example, relate = [A (relateMe), B (neither), C (answered,
     * matching code)] gives [detail, A, C], and the scroll targets row 2. The code check also runs
     * for items that were filtered out; in that case al.size - 1 points at the last row that was
     * added.
     */
    private fun loadRelatedAnswers() {
        val current = action.getDetail()
        val al = ArrayList<Any>(current.data.relate.size)
        al.add(current)
        if (CollectionUtil.isNotEmpty(current.data.relate)) {
            current.data.relate.forEach { item ->
                if (item.relateMe || item.answer != null) {// 只展示与我相关或已有回答的内容
                    al.add(QuestionAnswerItem(item))
                }
                if (item.code == action.getQuestionCode()) {// 滚动到当前 code 对应的回答
                    if (scrollSkipped) {
                        scrollSkipped = false
                    } else {
                        // Adapter position 0 holds the current question, so the last row added to
                        // al is the adapter position of this related item. The 300 ms delay lets
                        // the notifyDataSetChanged below lay out the list before scrolling.
                        val position = al.size - 1
                        recyclerView.postDelayed({ smoothScrollToPosition(position) }, 300)// 第一条是当前问题
                    }
                }
            }
        }
        // The whole list is replaced and fully rebound, and only afterwards is the bottom bar
        // recomputed from the same detail object.
        adapter.replaceItems(al)
        adapter.notifyDataSetChanged()
        updateBottomBar()
    }
    
    /**
     * A failed load leaves the current rows and bottom bar untouched.
     */
    override fun onLoadComplete(success: Boolean) {
        if (success) {
            loadRelatedAnswers()
        }
    }
    
    /**
     * Every row from 0 to dataCount is rebound with a non-null payload, which RecyclerView passes
     * to the bind call so that rows can be updated partially. An empty adapter is skipped.
     */
    fun refreshItemsPayload(incomeReceived: Boolean) {
        if (!adapter.isEmpty()) {
            adapter.notifyItemRangeChanged(0, adapter.dataCount, 10)
        }
    }
    
    fun smoothScrollToPosition(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }
    
    /**
     * The margin is Dimens.dp(50f) plus anchorY, so an anchorY of 0 leaves only the 50 dp base.
     * The cast assumes the bottom bar sits in a RelativeLayout, and the guard makes calls made
     * before initView do nothing.
     */
    fun updateBottomMargin(anchorY: Int) {
        if (::bottomView.isInitialized) {
            val params = bottomView.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = Dimens.dp(50f) + anchorY
            bottomView.requestLayout()
        }
    }
    
    /**
     * The bar is left unchanged whenever showToastIfNotNull returns true; the list rows themselves
     * are not rebuilt here.
     */
    override fun onDeleteResult(questionVo: QuestionAnswerItem, error: String?) {
        val notNull = showToastIfNotNull(error)
        if (notNull) {
            return
        }
        updateBottomBar()
    }
    
    /**
     * The bar is hidden unless the viewer relates to the question. When the question user is
     * banned, a traced question offers a follow-up input; otherwise a pending answer offers the
     * answer input. In either branch the chat button appears only when isChatInvitationAnswered is
     * true, and the bar is hidden when neither the input nor chat applies.
     */
    private fun updateBottomBar() {
        val current = action.getDetail()
        if (current.data.relateMe) {
            val showChat = current.isChatInvitationAnswered
            if (current.isQuestionUserBanned) {
                val anchored = current.isTraced
                if (!anchored && !showChat) {
                    bottomView.visibility = View.GONE
                } else {
                    bottomView.visibility = View.VISIBLE
                    // Setting inputView as selected routes a tap to the follow-up question dialog
                    // in showAnswerOrAskDialog.
                    if (anchored) {
                        inputView.visibleAll(avatarView)
                        infoView.goneAll()
                        inputView.text = "点此追加提问~"
                        inputView.isSelected = true
                        avatarView.isEnabled = false
                        avatarView.setImageResource(R.drawable.shape_circle_grey)
                    } else {
                        inputView.goneAll(avatarView)
                        infoView.visibleAll()
                        infoView.text = "意犹未尽？不如私信聊聊~"
                    }
                    if (showChat) {
                        chatView.visibleAll()
                        chatView.text = "前往私信"
                        // A selected chatView makes openChat open the private chat directly
                        // instead of going through the presenter.
                        chatView.isSelected = true
                        chatView.isEnabled = true
                        chatView.setBackgroundResource(R.drawable.button_dark_primary)
                    } else {
                        chatView.goneAll()
                    }
                }
            } else {
                val pendingAnswer = current.isPendingAnswer
                if (!pendingAnswer && !showChat) {
                    bottomView.visibility = View.GONE
                } else {
                    bottomView.visibility = View.VISIBLE
                    if (pendingAnswer) {
                        inputView.visibleAll(avatarView)
                        infoView.goneAll()
                        inputView.text = "点此添加回答~"
                        inputView.isSelected = false
                        avatarView.isEnabled = true
                        ImageLoader2.load(context, avatarView, SessionManager.currentAccount().avatar)
                    } else {
                        inputView.goneAll(avatarView)
                        infoView.visibleAll()
                        infoView.text = "问答不过瘾？不如私信聊聊~"
                    }
                    if (showChat) {
                        chatView.visibleAll()
                        // An unselected chatView sends taps to presenter.startChat, and the button
                        // is disabled once todayChatInvited is true.
                        chatView.isSelected = false
                        chatView.isEnabled = !current.data.todayChatInvited
                        chatView.text = if (current.data.todayChatInvited) "邀请发送成功" else "邀请对方私信"
                        if (current.data.todayChatInvited) {
                            // Mutating the drawable first keeps the grey tint from spreading to
                            // other views that use the same resource; the !! throws if the
                            // drawable cannot be loaded.
                            val background = ContextCompat.getDrawable(requireContext(), R.drawable.button_dark_primary)!!.mutate()
                            background.setTint(requireContext().getColor(R.color.ui_grey))
                            chatView.background = background
                        } else {
                            chatView.setBackgroundResource(R.drawable.button_dark_primary)
                        }
                    } else {
                        chatView.goneAll()
                    }
                }
            }
        } else {
            bottomView.visibility = View.GONE
        }
    }
    
    /**
     * The action parameter shadows the field, so here it means the String. Any non-null value
     * opens the delete confirmation, while null rebinds just this item and the bar.
     */
    override fun onItemAction(questionVo: QuestionAnswerItem, action: String?) {
        if (action != null) {
            confirmDeleteQuestion(questionVo)
        } else {
            adapter.updateItem(questionVo)
            updateBottomBar()
        }
    }
    
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.question_detail_questions, container, false)
    }
    
    override fun initView(rootView: View) {
        val context = requireContext()
        adapter = FAdapter<Any>()
        adapter.register(QuestionAnswerItem::class.java, QuestionDetailDelegate(this))
        
        recyclerView = rootView.findViewById(R.id.recycler)
        val layoutManager = AdjustLinearLayoutManager(context)
        layoutManager.setAdjustOffset(-1)
        recyclerView.layoutManager = layoutManager
        // The first visible row is reported to the host's navigator as the selected page with zero
        // offset. lastPosition suppresses repeats, and because it starts at 0 the navigator hears
        // nothing until the top row changes.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastPosition = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = layoutManager.findFirstVisibleItemPosition()// 最顶部的 position
                if (lastPosition != position) {
                    lastPosition = position
                    action.getNavigator().onPageSelected(position)
                    action.getNavigator().onPageScrolled(position, 0f, 0)
                }
            }
        })
        recyclerView.adapter = adapter
    
        bottomView = rootView.findViewById(R.id.bottom)
        avatarView = bottomView.findViewById(R.id.avatar_start)
        // The fragment itself serves as the click listener through its Function1 implementation,
        // whose invoke forwards to onClick.
        avatarView.setOnClickListener(this)
        inputView = bottomView.findViewById(R.id.input)
        inputView.setOnClickListener(this)
        inputView.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, ContextCompat.getColor(context, R.color.ui_white))
        chatView = bottomView.findViewById(R.id.chat)
        chatView.setOnClickListener(this)
        infoView = bottomView.findViewById(R.id.info)
    }
    
    override fun createPresenter(): QuestionDetailPresenter {
        return QuestionDetailPresenterImpl()
    }
    
    fun onClick(v: View) {
        // Taps that isDoubleClick flags are dropped before any dialog or navigation starts.
        if (isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.avatar_start -> openUserProfile()
            R.id.input -> showAnswerOrAskDialog()
            R.id.chat -> openChat()
        }
    }
    
    override fun invoke(view: View) =
            onClick(view)
    
    override fun onQuestionSelected(questionVo: QuestionAnswerItem) {
        presenter.handleAction(questionVo)
    }
    
    override fun onRefreshRequested() {
        action.onRefresh()
    }
    
    /**
     * Only the context is passed, and the avatar is clickable only in the pending-answer state of
     * the bar.
     */
    private fun openUserProfile() {
        GenderFormatter.openHomepage(requireContext())
    }
    
    private fun openChat() {
        val item = action.getDetail()
        // The selected state set by updateBottomBar decides whether this tap opens the chat with
        // the answer user or goes to the presenter.
        if (chatView.isSelected) {
            val account = item.data.answerUser
            GenderFormatter.openPrivateChat(requireContext(), item.getAnswerUserId(), PrivateChatBackBehavior.FINISH_MIX_CHAT, nick = account?.displayName)
        } else {
            presenter.startChat(item)
        }
    }
    
    private fun confirmDeleteQuestion(questionVo: QuestionAnswerItem) {
        // Members without a trial get the purchase dialog, while everyone else, including members
        // with a trial, is sent to the membership page.
        if (SessionManager.isMember && !SessionManager.hasTrial()) {
            ConfirmDialog.newInstanceWithButtons("关于删除提问的说明", "为尊重每一位回答者的认真付出，提问在被他人回答后将无法直接删除。若您确实需要删除已被回答的匿名提问，可通过购买「删除卡」完成操作，感谢您的理解与支持。", "取消", "购买并使用", true)
                    .setListener { _, confirm ->
                        // 购买删除卡，支付成功后再删除
                        if (confirm) {
                            PayResultWatcher(requireActivity()) {
                                // A result of 1 hands the item to the presenter to complete the
                                // deletion, a result of 2 shows the error, and any other result is
                                // ignored.
                                if (it.result == 1) {
                                    presenter.handleAction(questionVo)
                                } else if (it.result == 2) {
                                    showToastIfNotNull(it.error)
                                }
                            }.payForGoods(2, "5", questionVo.data.id)
                        }
                    }
                    .show(childFragmentManager)
        } else {
            ConfirmDialog.newInstanceWithButtons("删除已被回答的提问", "删除已被回答的提问是会员功能，请先开通会员再购买删除卡哦~", "取消", "开通会员", true)
                    .setListener { _, confirm ->
                        // 打开会员页
                        if (confirm) {
                            MemberActivity.start(requireActivity())
                        }
                    }
                    .show(childFragmentManager)
        }
    }
    
    /** 回答提问、或提问 */
    private fun showAnswerOrAskDialog() {
        val item = action.getDetail()
        // inputView is selected only in the banned-and-traced state, so this branch is a follow-up
        // question to the answer user.
        if (inputView.isSelected) {// 追问
            val dialog = QuestionSendDialog.newInstance(UserInfo(item.data.answerUser), 4, item.data.id,
                    object : QuestionSendDialog.ResultCallback {
                        override fun onResult(question: Boolean) {
                            if (question) {
                                showToast("提问成功")
                                action.onRefresh()
                            }
                        }
                    })
            dialog.show(childFragmentManager)
        } else {
            // 回答
            val answerDto = if (CollectionUtil.isEmpty(item.data.relate)) item.data else item.data.relate.first()
            val dialog = QuestionAnswerDialog.factory.newInstance(answerDto, true, object : QuestionAnswerDialog.ResultCallback {
                override fun onResult(answer: Boolean) {
                    if (answer) {
                        showToast("回答成功")
                        scrollSkipped = true// 刷新后不自动滚动列表
                        action.onRefresh()
                    }
                }
            })
            dialog.show(childFragmentManager)
        }
    }
    
    /**
     * Takes no arguments because all data reaches the fragment through the host's
     * QuestionDetailAction.
     */
    companion object Factory {
        fun create() = QuestionDetailQuestionFragment()
    }
}
