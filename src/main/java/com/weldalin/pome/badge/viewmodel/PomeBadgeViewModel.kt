/*
 * Runs a badge shop screen as one state machine: user actions come in through onAction, network
 * calls run in viewModelScope, and each result is written back by copying the single
 * BadgeIslandState held in _state. One-off navigation and payment hand-offs go out through a
 * buffered effect channel instead of through state. A purchase goes from the detail page to order
 * creation, and then to success, a payment hand-off, or a polling loop that re-queries the order
 * up to maxPolls times at 1.5 s intervals. Separate Job fields let each kind of load be cancelled
 * when a newer one starts or when the user navigates away.
 */
package com.weldalin.pome.badge.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.error.ApiResult
import bridge.BadgeHostBridge
import app.badge.OrderRecord
import app.badge.PaymentResult
import com.weldalin.pome.data.dto.badge.BadgePurchaseOrderDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseStatusDto
import com.weldalin.pome.network.ApiClient
import navigation.BadgeNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.api.BadgeApi

class PomeBadgeViewModel(
    private val hostBridge: BadgeHostBridge,
    private val badgeApiService: BadgeApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Used when only a SavedStateHandle is supplied; the bridge and API come from the
     * BadgeNavigator and ApiClient singletons.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        BadgeNavigator.getBadgeManager(),
        ApiClient.badgeApi,
        savedStateHandle,
    )

    /**
     * When non-blank, the screen was opened for one badge: init opens its detail, and back from
     * DETAIL closes the screen instead of returning to a list.
     */
    private val badgeId: String = savedStateHandle["badge_id"] ?: ""
    /**
     * Seeded with the host's current user because loadPool reads its userId.
     */
    private val _state = MutableStateFlow(BadgeIslandState(currentUser = hostBridge.currentUser()))
    val state: StateFlow<BadgeIslandState> = _state.asStateFlow()

    /**
     * BUFFERED lets emit's trySend queue effects while no collector is active; receiveAsFlow hands
     * each effect to a single collector once.
     */
    private val effectChannel = Channel<BadgeEffect>(Channel.BUFFERED)
    val effectFlow: Flow<BadgeEffect> = effectChannel.receiveAsFlow()

    /**
     * Badge of the most recently created order; showPurchaseSuccess and handleBack fall back to
     * orderSnapshot's badgeId when this is blank.
     */
    private var pendingBadgeId: String = ""
    /**
     * Latest payment callback, consulted by handleOrderStatus while the server still reports
     * pending_payment; cleared by clearPendingOrder and startPolling.
     */
    private var paymentResult: PaymentResult? = null
    private var pollCount = 0
    /**
     * Keeps poll ticks and manual refreshes from starting a second order query while one is
     * running.
     */
    private var queryInFlight = false
    /**
     * Set when leaving for the gift flow so the next onResume reloads every list.
     */
    private var refreshOnResume = false
    private var pollJob: Job? = null
    private var purchaseRecordJob: Job? = null
    private var recordsJob: Job? = null
    private var queryJob: Job? = null
    private var successJob: Job? = null
    private var featuredJob: Job? = null
    private var productsJob: Job? = null

    /**
     * Starts the four home loads, then opens the detail when the screen was launched for a
     * specific badge.
     */
    init {
        refreshAll()
        if (badgeId.isNotBlank()) openDetail(badgeId)
    }

    fun onAction(action: BadgeViewAction) {
        // Navigation-style actions first stop any order query, scheduled poll and pending success
        // load, so a late result cannot pull the page back to PROCESSING or SUCCESS after the user
        // has moved on. TabAction reaches this through its recursive dispatch.
        if (action in listOf(
                BadgeViewAction.OpenAtlasAction,
                BadgeViewAction.OpenCollectionAction,
                BadgeViewAction.OpenPurchaseRecordAction,
                BadgeViewAction.GoHomeAction,
                BadgeViewAction.BackAction,
            ) || action is BadgeViewAction.OpenDetailAction || action is BadgeViewAction.SelectPurchaseRecordAction
        ) {
            resetQueries()
            successJob?.cancel()
        }
        when (action) {
            BadgeViewAction.BackAction -> handleBack()
            BadgeViewAction.OpenAtlasAction -> _state.value = _state.value.copy(page = BadgePage.ATLAS, error = null)
            BadgeViewAction.OpenCollectionAction -> _state.value = _state.value.copy(page = BadgePage.COLLECTION, error = null)
            // Any running poll or record load is cancelled before the page switches to the record
            // list.
            BadgeViewAction.OpenPurchaseRecordAction -> {
                pollJob?.cancel()
                purchaseRecordJob?.cancel()
                val current = _state.value
                // recordSource stores COLLECTION only when the user came from it, otherwise HOME,
                // for handleBack to return to; clearing purchaseRecord makes loadPurchaseRecord
                // fetch the list rather than one order.
                _state.value = current.copy(
                    page = BadgePage.PURCHASE_RECORD,
                    recordSource = if (current.page == BadgePage.COLLECTION) BadgePage.COLLECTION else BadgePage.HOME,
                    purchaseRecord = null,
                )
                loadPurchaseRecord()
            }
            BadgeViewAction.RefreshPurchaseRecordAction -> loadPurchaseRecord()
            BadgeViewAction.LoadMorePurchaseRecordsAction -> loadPurchaseRecords(append = true)
            is BadgeViewAction.SelectPurchaseRecordAction -> {
                // The record's listed status shows immediately and the old detail is cleared;
                // loadPurchaseRecord then fetches fresh status and detail for this order.
                recordsJob?.cancel()
                _state.value = _state.value.copy(
                    recordsLoading = false,
                    purchaseRecord = action.record.toOrderRecord(),
                    recordStatus = action.record.status,
                    recordDetail = null,
                )
                loadPurchaseRecord()
            }
            BadgeViewAction.OpenWearAction -> emit(BadgeEffect.OpenPurchaseRecords)
            BadgeViewAction.OpenGiftAction -> {
                // The host handles the gift flow after the screen is left, so everything is
                // reloaded on return.
                refreshOnResume = true
                emit(BadgeEffect.NavigateBack)
            }
            BadgeViewAction.OpenRulesAction -> _state.value = _state.value.copy(showRules = true)
            BadgeViewAction.OpenSharePreviewAction -> openSharePreview()
            BadgeViewAction.CloseRulesAction -> _state.value = _state.value.copy(showRules = false)
            BadgeViewAction.ShowPurchaseConfirmAction -> _state.value = _state.value.copy(showPurchaseConfirm = true)
            BadgeViewAction.HidePurchaseConfirmAction -> _state.value = _state.value.copy(showPurchaseConfirm = false)
            BadgeViewAction.ConfirmPurchaseAction -> createPurchaseOrder()
            BadgeViewAction.RefreshAction -> refresh()
			BadgeViewAction.RefreshFeaturedAction -> loadFeatured()
			BadgeViewAction.RefreshProductsAction -> loadProducts()
			BadgeViewAction.LoadMoreProductsAction -> loadProducts(append = true)
			BadgeViewAction.RefreshOrderAction -> queryOrder(showMessage = true)
            BadgeViewAction.RefreshPurchasedBadgeAction -> showPurchaseSuccess()
            // Goes back to the detail still held in state, without reloading it.
            BadgeViewAction.RetryPurchaseAction -> _state.value = _state.value.copy(page = BadgePage.DETAIL, resultMessage = null)
            BadgeViewAction.GoHomeAction -> {
                // Drops the detail and reloads every home list.
                _state.value = _state.value.copy(page = BadgePage.HOME, detail = null, detailLoading = false, resultMessage = null)
                refreshAll()
            }
			is BadgeViewAction.OpenDetailAction -> openDetail(action.badgeId)
			is BadgeViewAction.SelectFilterAction -> _state.value = _state.value.copy(filter = action.filter)
            BadgeViewAction.CloseResultAction -> handleBack()
            is BadgeViewAction.TabAction -> onAction(if (action.tab == BadgeTab.SHOP) BadgeViewAction.OpenAtlasAction else BadgeViewAction.OpenCollectionAction)
        }
    }

    /**
     * Resetting pollCount gives a full polling budget after the payment app returns. Only the
     * PROCESSING and PURCHASE_RECORD pages react; elsewhere the result is just stored for a later
     * status check.
     */
    fun onPaymentResult(result: PaymentResult) {
        paymentResult = result
        pollCount = 0
        when (_state.value.page) {
            BadgePage.PROCESSING -> queryOrder(showMessage = false)
            BadgePage.PURCHASE_RECORD -> loadPurchaseRecord()
            else -> Unit
        }
    }

    fun onResume() {
        val current = _state.value
        if (refreshOnResume) {
            refreshOnResume = false
            refreshAll()
        }
        if (current.page == BadgePage.PURCHASE_RECORD) loadPurchaseRecord()
        // Polling resumes at once only while an order is known and the query has not been marked
        // UNAVAILABLE; after that, only a manual refresh queries again.
        if (current.page == BadgePage.PROCESSING && current.orderNo.isNotBlank() && current.queryState != PurchaseQueryState.UNAVAILABLE) {
            schedulePoll(0L)
        }
    }

	/**
	 * Any earlier featured load is cancelled. A response whose badge id is missing or blank is
	 * stored as null, so no featured item is shown.
	 */
	private fun loadFeatured() {
		featuredJob?.cancel()
		_state.value = _state.value.copy(featuredLoading = true, featuredError = null)
		featuredJob = executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.loadFeatured() } },
			onSuccess = { featured ->
				_state.value = _state.value.copy(
					featured = featured?.takeIf { it.badge?.badgeId?.isNotBlank() == true },
					featuredLoading = false,
					featuredError = null,
				)
			},
			onError = { message ->
				_state.value = _state.value.copy(
					featuredLoading = false,
					featuredError = message.ifBlank { "发行信息加载失败" },
				)
			},
		)
	}

	/**
	 * An append needs a cursor and no load in progress. A plain refresh cancels any running load,
	 * including an append, and starts from a null cursor.
	 */
	private fun loadProducts(append: Boolean = false) {
		val current = _state.value
		if (append && current.productsLoading) return
		// A null cursor means the list end has been reached, so an append returns without a
		// request.
		val cursor = if (append) current.productsCursor ?: return else null
		productsJob?.cancel()
		_state.value = _state.value.copy(
			productsLoading = true,
			productsAppending = append,
			productsCursor = cursor,
			productsError = null,
		)
		// Items with blank badge ids are dropped, and the merged list is de-duplicated by badge
		// id, keeping the first occurrence. A nextCursor that is blank or equal to the cursor just
		// used becomes null: with cursor "c2" and nextCursor "c2", further appends stop.
		productsJob = executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.loadProducts(cursor) } },
			onSuccess = { page ->
				val items = page.items.filter { it.badge?.badgeId?.isNotBlank() == true }
				val merged = (if (append) _state.value.products else emptyList()) + items
				_state.value = _state.value.copy(
					products = merged.distinctBy { it.badge?.badgeId },
					productsLoading = false,
					productsCursor = page.nextCursor?.takeIf { it.isNotBlank() && it != cursor },
					productsError = null,
				)
			},
			onError = { message ->
				_state.value = _state.value.copy(
					productsLoading = false,
					productsError = message.ifBlank { "" },
				)
			},
		)
	}

	/**
	 * With no selected record, this falls back to a first-page load of the list. Otherwise status
	 * and then detail are fetched one after the other in one coroutine, and recordLoading stays
	 * true until the detail call finishes.
	 */
	private fun loadPurchaseRecord() {
		val item = _state.value.purchaseRecord ?: return loadPurchaseRecords()
        purchaseRecordJob?.cancel()
        _state.value = _state.value.copy(recordLoading = true, recordError = null)
        purchaseRecordJob = viewModelScope.launch {
			when (val result = ApiClient.safeCall(badgeApiService) { it.loadPurchaseRecordStatus(item) }) {
                is ApiResult.Success -> {
					val status = result.data
					val statusText = status.status
					updateOrderSnapshot(status)
					val current = _state.value
					_state.value = current.copy(
						purchaseRecords = current.purchaseRecords.map { current ->
							if (current.orderNo == item.orderNo) {
								current.copy(
									status = statusText,
									createdAt = status.createdAt ?: current.createdAt,
								)
							} else current
						},
						recordStatus = statusText,
					)
				}
                else -> _state.value = _state.value.copy(recordError = "暂时无法获取最新结果，请稍后重新查询")
            }
			// A detail failure keeps the status error set just above, if any, and uses its own
			// message only when none was set.
			when (val detail = ApiClient.safeCall(badgeApiService) { it.loadPurchaseRecordDetail(item) }) {
				is ApiResult.Success -> _state.value = _state.value.copy(
					recordDetail = detail.data,
					recordLoading = false,
				)
				else -> _state.value = _state.value.copy(
					recordLoading = false,
					recordError = _state.value.recordError ?: "商品信息暂时无法加载，请稍后重新查询。",
				)
			}
        }
    }

	/**
	 * An append is ignored when there is no cursor or a list load is running; a non-append load
	 * replaces the list. Rows are de-duplicated by orderNo and nextCursor is stored as returned.
	 */
	private fun loadPurchaseRecords(append: Boolean = false) {
		val cursor = if (append) _state.value.recordsCursor ?: return else null
		if (append && _state.value.recordsLoading) return
		recordsJob?.cancel()
        _state.value = _state.value.copy(recordsLoading = true, recordsAppending = append, recordsError = null)
		recordsJob = executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.loadPurchaseRecords(cursor) } },
			onSuccess = { page ->
				val current = _state.value
				val merged = (if (append) current.purchaseRecords else emptyList()) + page.items
				_state.value = current.copy(
                    purchaseRecords = merged.distinctBy { it.orderNo },
                    recordsCursor = page.nextCursor,
                    recordsLoading = false,
                    recordsError = null,
                )
            },
			onError = { _ ->
                _state.value = _state.value.copy(recordsLoading = false, recordsError = "")
            },
        )
    }

    /**
     * Patches createdAt on the order snapshot and the selected record when their orderNo matches.
     * A missing or non-positive createdAt, for example 0, returns without any change.
     */
    private fun updateOrderSnapshot(status: BadgePurchaseStatusDto) {
        val createdAt = status.createdAt?.takeIf { it > 0L } ?: return
        val current = _state.value
        _state.value = current.copy(
            orderSnapshot = current.orderSnapshot?.let { if (it.orderNo == status.orderNo) it.copy(createdAt = createdAt) else it },
            purchaseRecord = current.purchaseRecord?.let { if (it.orderNo == status.orderNo) it.copy(createdAt = createdAt) else it },
        )
    }

    /**
     * Remembers where to return: ATLAS, COLLECTION and PURCHASE_RECORD are kept, and any other
     * page, including DETAIL and SUCCESS, maps to HOME. The old detail is cleared before the
     * fetch.
     */
    private fun openDetail(targetBadgeId: String) {
        if (targetBadgeId.isBlank()) return
        val source = _state.value.page.takeIf { it in listOf(BadgePage.ATLAS, BadgePage.COLLECTION, BadgePage.PURCHASE_RECORD) } ?: BadgePage.HOME
        _state.value = _state.value.copy(page = BadgePage.DETAIL, detailSource = source, detail = null, detailLoading = true, error = null)
		executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.openDetail(targetBadgeId) } },
			onSuccess = { detail ->
				_state.value = _state.value.copy(detail = detail, detailLoading = false)
			},
			onError = { message ->
				_state.value = _state.value.copy(detailLoading = false, error = message.ifBlank { "" })
			},
		)
    }

	/**
	 * Needs a loaded detail with a badge id; purchaseLoading stops a second tap from creating a
	 * second order.
	 */
	private fun createPurchaseOrder() {
		val targetBadgeId = _state.value.detail?.badge?.badgeId.orEmpty()
		if (targetBadgeId.isBlank() || _state.value.purchaseLoading) return
		_state.value = _state.value.copy(purchaseLoading = true, showPurchaseConfirm = false, error = null)
		executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.requestPurchaseOrder(targetBadgeId) } },
			onSuccess = { order -> handleCreatedOrder(targetBadgeId, order) },
			onError = { message ->
				_state.value = _state.value.copy(purchaseLoading = false, error = message.ifBlank { "" })
			},
		)
	}

	private fun handleCreatedOrder(orderBadgeId: String, order: BadgePurchaseOrderDto) {
		// An order without orderNo is rejected unless it already succeeded. For example, status
		// "succeeded" with a blank orderNo passes, no snapshot is built, and success relies on
		// pendingBadgeId.
		if (order.status != "succeeded" && order.orderNo.isBlank()) {
			showFailure("订单信息不完整，请稍后重试")
			return
        }
		_state.value = _state.value.copy(purchaseLoading = false, orderSnapshot = null, orderNo = order.orderNo)
		pendingBadgeId = orderBadgeId
		if (order.orderNo.isNotBlank()) {
			val detail = _state.value.detail?.badge
			// The snapshot feeds the result pages and handleBack; its image prefers the animation
			// URL and falls back to the icon URL.
			_state.value = _state.value.copy(
				orderSnapshot = OrderRecord(
					badgeId = orderBadgeId,
					orderNo = order.orderNo,
					amountCent = order.amountCent,
					badgeName = detail?.name.orEmpty(),
					imageUrl = detail?.animationUrl?.takeIf { it.isNotBlank() } ?: detail?.iconUrl.orEmpty(),
					createdAt = order.createdAt,
				),
			)
		}
		when (order.status) {
			"succeeded" -> showPurchaseSuccess()
			"processing" -> startPolling()
			"pending_payment" -> {
				// A pending order without a payment string cannot be handed to the payment app, so
				// its status is polled instead.
				val orderString = order.orderString
				if (!orderString.isNullOrBlank()) {
					launchAlipay(orderString)
				} else {
					startPolling()
				}
			}
			else -> showFailure("订单未完成，请稍后重试")
		}
	}

	/**
	 * showMessage separates user refreshes from poll ticks. A user refresh reports a missing order
	 * as failure, resets pollCount and cancels the scheduled poll; a poll tick returns silently.
	 */
	private fun queryOrder(showMessage: Boolean) {
		val orderNo = _state.value.orderNo
		if (orderNo.isBlank()) {
			if (showMessage) showFailure("未找到待确认订单")
			return
		}
		if (queryInFlight) return
		queryInFlight = true
		if (showMessage) {
			pollCount = 0
			pollJob?.cancel()
		}
		_state.value = _state.value.copy(
			purchaseLoading = true,
			queryState = PurchaseQueryState.QUERYING,
		)
		// queryInFlight is cleared before handleOrderStatus runs, so retryPoll can schedule the
		// next tick. On the record page the record is reloaded instead of driving the purchase
		// flow. A failure marks the query UNAVAILABLE, which also stops onResume from polling.
		queryJob = executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { QueryOrderLambda(orderNo)(it) } },
			onSuccess = { order ->
				updateOrderSnapshot(order)
				queryInFlight = false
                _state.value = _state.value.copy(purchaseLoading = false, orderNo = order.orderNo)
                if (_state.value.page == BadgePage.PURCHASE_RECORD) loadPurchaseRecord()
                else handleOrderStatus(order.status)
            },
			onError = { _ ->
				queryInFlight = false
				_state.value = _state.value.copy(
					purchaseLoading = false,
					queryState = PurchaseQueryState.UNAVAILABLE,
					resultMessage = "暂时无法获取最新结果，请稍后重新查询",
				)
			},
		)
	}

	/**
	 * While payment is still pending, polling continues when no payment result has arrived or its
	 * code is 1. Any other code ends in failure, with an empty message for code 3 and the payment
	 * result's own message otherwise. Statuses not listed, such as "processing", keep polling.
	 */
	private fun handleOrderStatus(status: String) {
		when (status) {
			"succeeded" -> showPurchaseSuccess()
			"pending_payment" -> {
				val result = paymentResult
				if (result == null || result.code == 1) {
					retryPoll()
                    return
                }
				showFailure(if (result.code == 3) "" else result.message.orEmpty())
            }
			"closed", "failed" -> showFailure("订单未完成；如已扣款，请勿重复支付并联系客服核对")
			else -> retryPoll()
		}
	}

	private fun showPurchaseSuccess() {
		// The badge id is read before clearPendingOrder, which also stops polling so no later tick
		// overrides the success page.
		val successBadgeId = pendingBadgeId.ifBlank { _state.value.orderSnapshot?.badgeId.orEmpty() }
		clearPendingOrder()
		successJob?.cancel()
		_state.value = _state.value.copy(
			page = BadgePage.SUCCESS,
			detail = null,
			detailLoading = successBadgeId.isNotBlank(),
			purchaseLoading = false,
			queryState = PurchaseQueryState.IDLE,
			resultMessage = "付款已确认，正在获取藏品信息",
		)
		// Without a badge id there is nothing to fetch, so the page ends with a message and
		// detailLoading already false.
		if (successBadgeId.isBlank()) {
			_state.value = _state.value.copy(resultMessage = "付款已确认，请在购买记录中查看藏品信息")
			return
		}
		// Stored in successJob so navigation actions cancel it. Once the badge is obtained, the
		// host refreshes the user's badges and all lists reload.
		successJob = executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { ShowPurchaseSuccessLambda(successBadgeId)(it) } },
			onSuccess = { detail ->
				if (detail.isObtained) hostBridge.refreshCurrentUserBadges()
				_state.value = _state.value.copy(
					detail = detail,
					detailLoading = false,
					resultMessage = if (detail.isObtained) {
						"已加入我的吧唧"
					} else {
						"付款已确认，暂未查询到吧唧到账信息，请稍后刷新"
					},
				)
				refreshAll()
			},
			onError = { _ ->
				_state.value = _state.value.copy(
					detailLoading = false,
					resultMessage = "付款已确认，藏品信息暂时无法加载，请刷新查看",
				)
			},
		)
	}

    private fun BadgePurchaseRecordDto.toOrderRecord(): OrderRecord {
        return OrderRecord(
            badgeId = badgeId,
            orderNo = orderNo,
            amountCent = amountCent,
            badgeName = badgeName,
            imageUrl = imageUrl,
            createdAt = createdAt,
        )
    }

    private fun launchAlipay(orderString: String) {
        // The page is set to PROCESSING before the effect goes out, so onPaymentResult and
        // onResume find PROCESSING and query the order.
        _state.value = _state.value.copy(
            page = BadgePage.PROCESSING,
            queryState = PurchaseQueryState.WAITING_PAYMENT,
            resultMessage = "请在支付宝完成支付后返回",
        )
        emit(BadgeEffect.LaunchAlipay(orderString))
    }

    private fun openSharePreview() {
        // Does nothing until a detail is loaded.
        val detail = _state.value.detail ?: return
        emit(BadgeEffect.OpenExternalUrl(detail))
    }

    private fun handleBack() {
        when (_state.value.page) {
			// Result pages go back to the ordered badge's detail, fetched again, or to HOME when
			// no badge id is known.
			BadgePage.PROCESSING, BadgePage.SUCCESS, BadgePage.FAILED -> {
				val target = pendingBadgeId.ifBlank { _state.value.orderSnapshot?.badgeId.orEmpty() }
				if (target.isNotBlank()) {
					openDetail(target)
				} else {
					_state.value = _state.value.copy(page = BadgePage.HOME)
				}
			}
			// Back is two steps here: first from a selected record to the list, then from the list
			// to recordSource.
			BadgePage.PURCHASE_RECORD -> {
				purchaseRecordJob?.cancel()
                if (_state.value.purchaseRecord != null) {
                    _state.value = _state.value.copy(purchaseRecord = null, recordLoading = false)
                } else {
                    recordsJob?.cancel()
                    _state.value = _state.value.copy(page = _state.value.recordSource, recordsLoading = false)
                }
            }
			BadgePage.DETAIL -> {
				// A screen opened for one badge closes from its detail instead of showing a list.
				if (badgeId.isNotBlank()) {
					emit(BadgeEffect.Close)
				} else {
					_state.value = _state.value.copy(
						page = _state.value.detailSource,
						detail = null,
						error = null,
					)
				}
			}
			BadgePage.HOME -> emit(BadgeEffect.Close)
			else -> _state.value = _state.value.copy(page = BadgePage.HOME, error = null)
        }
    }

    /**
     * pendingBadgeId is kept so back from SUCCESS or FAILED can still reopen that badge; queryJob
     * is left running.
     */
    private fun clearPendingOrder() {
        pollJob?.cancel()
		pollJob = null
        paymentResult = null
        pollCount = 0
        queryInFlight = false
    }

    /**
     * Unlike clearPendingOrder, this also cancels a running query and returns queryState to IDLE.
     */
    private fun resetQueries() {
        pollJob?.cancel()
        queryJob?.cancel()
        pollJob = null
        queryJob = null
        queryInFlight = false
        _state.value = _state.value.copy(purchaseLoading = false, queryState = PurchaseQueryState.IDLE)
    }

	/**
	 * The four loads run concurrently; only featured and product loads cancel an earlier run of
	 * their own.
	 */
	private fun refreshAll() {
		loadFeatured()
		loadProducts()
		loadPool()
		loadMyBadges()
	}

    private fun refresh() {
        // Each page reloads only its own data; SUCCESS and FAILED do nothing.
        when (_state.value.page) {
            BadgePage.PROCESSING -> queryOrder(showMessage = true)
            BadgePage.PURCHASE_RECORD -> loadPurchaseRecord()
            BadgePage.HOME -> refreshAll()
			// Re-opens the current badge, which also resets detailSource to HOME because the page
			// is DETAIL.
			BadgePage.DETAIL -> _state.value.detail?.badge?.badgeId?.let(::openDetail)
            BadgePage.ATLAS -> loadPool()
            BadgePage.COLLECTION -> loadMyBadges()
            else -> Unit
        }
    }

	/**
	 * The list updates silently, and an error is shown only while the collection page is visible.
	 */
	private fun loadMyBadges() {
		executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.loadMyBadges() } },
			onSuccess = { badges ->
				_state.value = _state.value.copy(myBadges = badges)
			},
			onError = { message ->
				if (_state.value.page == BadgePage.COLLECTION) {
					_state.value = _state.value.copy(error = message.ifBlank { "" })
				}
			},
		)
	}

    /**
     * Clearing the shared error also hides any error from other loads; a blank userId is sent as
     * null.
     */
    private fun loadPool() {
        _state.value = _state.value.copy(poolLoading = true, error = null)
        val userId = _state.value.currentUser.userId.takeIf { it.isNotBlank() }
		executeRequest(
			request = { ApiClient.safeCall(badgeApiService) { it.loadPool(userId) } },
			onSuccess = { pool ->
				_state.value = _state.value.copy(pool = pool, poolLoading = false)
			},
			onError = { message ->
				_state.value = _state.value.copy(
					poolLoading = false,
					error = message.ifBlank { "" },
				)
			},
		)
    }

    /**
     * Cancelling first keeps at most one scheduled poll; a delay of 0 queries on the next
     * dispatch.
     */
    private fun schedulePoll(delayMs: Long) {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            kotlinx.coroutines.delay(delayMs)
            queryOrder(showMessage = false)
        }
    }

    /**
     * Clears the payment result and the counter so the budget counts from this order's first
     * query.
     */
    private fun startPolling() {
        paymentResult = null
        pollCount = 0
        _state.value = _state.value.copy(
            page = BadgePage.PROCESSING,
            queryState = PurchaseQueryState.POLLING,
            resultMessage = "",
        )
        schedulePoll(0L)
    }

    private fun retryPoll() {
        // The counter goes up before the check: after the first query pollCount is 1, and after
        // the eighth non-final status it reaches 8, so the state becomes UNAVAILABLE. That is
        // eight queries with seven 1.5 s gaps between them.
        pollCount += 1
        if (pollCount < maxPolls) {
            _state.value = _state.value.copy(
                page = BadgePage.PROCESSING,
                queryState = PurchaseQueryState.POLLING,
                resultMessage = "",
            )
            schedulePoll(1_500L)
        } else {
            _state.value = _state.value.copy(
                page = BadgePage.PROCESSING,
                queryState = PurchaseQueryState.UNAVAILABLE,
                resultMessage = "暂未查询到最终结果，可稍后重新查询",
            )
        }
    }

	private fun showFailure(message: String) {
		// Polling stops first so no pending tick replaces the failure page.
		clearPendingOrder()
        _state.value = _state.value.copy(
            page = BadgePage.FAILED,
            purchaseLoading = false,
			resultMessage = message,
        )
    }

    private fun emit(effect: BadgeEffect) {
        // The trySend result is ignored, so an effect sent while the channel buffer is full is
        // dropped.
        effectChannel.trySend(effect)
    }

	/**
	 * A Failure passes the server message and an Error passes the throwable message or an empty
	 * string; for any other result neither callback runs.
	 */
	private fun <T> executeRequest(
		request: suspend () -> ApiResult<T>,
		onSuccess: (T) -> Unit,
		onError: (String) -> Unit,
	): Job {
		return viewModelScope.launch {
			when (val result = request()) {
				is ApiResult.Success -> onSuccess(result.data)
				is ApiResult.Failure -> onError(result.message)
				is ApiResult.Error -> onError(result.throwable.message.orEmpty())
				else -> Unit
			}
		}
	}

    private companion object {
        /**
         * Upper bound on order queries per polling run, counted by retryPoll.
         */
        const val maxPolls = 8
    }
}
