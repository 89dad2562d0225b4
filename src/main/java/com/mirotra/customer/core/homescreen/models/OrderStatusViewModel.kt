/*
 * Keeps the home screen's view of the customer's latest order and drives the review of that order.
 * On creation it asks the order list repository for orders. Each status-change push re-fetches the
 * pushed order by id. Both paths post an OrderDetails summary. A closed order is then fetched in
 * full and mapped to a HistoryOrderVo, and if it has no review yet it is paired with the store's
 * review questions. Answers collected through setAnswer go out with the comment and vote in
 * submitReview, which re-fetches the order on success, and the push listener added in init is
 * removed in onCleared.
 */
package com.mirotra.customer.core.homescreen.models

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Navigator
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.common.network.errors.PosErrorType
import com.mirotra.customer.core.common.push.PushNotificationHub
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.history.dto.OrderListPaginationDto
import com.mirotra.customer.core.homescreen.network.OrderStatusApi
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import kotlinx.coroutines.launch
import responses.OrderListResponse
import responses.GetOrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Each instance stays registered as a global order listener for its whole life, so pushes about
 * any order reach it, not only about the order on screen.
 */
class OrderStatusViewModel(context: Context, activity: FragmentActivity) : ViewModel(),
    PushNotificationHub.OrderStatusListener {



    /**
     * Written by handleOrderListResponse, fetchOrder and refreshOrderStatus alike, so whichever
     * response posts last decides what observers, isReviewable and showOrderDetails see.
     */
    private val _orderSummaries = MutableLiveData<OrderDetails?>()
    private val _orderStatus = MutableLiveData<OrderDto.OrderStatuses>()
    private val _reviewFlag = MutableLiveData<Boolean>()
    private val _orderVo = MutableLiveData<HistoryOrderVo>()
    /**
     * Review questions for the closed order. An empty list covers both an order that already has a
     * review and a failed or empty questions request, while null means no answer has arrived yet.
     */
    private val _orderDetails = MutableLiveData<List<OrderReviewQuestionDto>?>()
    private val _reviewState = MutableLiveData<OrderHistoryViewModel.ReviewState>()
    /**
     * Answers keyed by question id, filled by setAnswer and read by submitReview; null until the
     * first answer.
     */
    private val _questions = MutableLiveData<Map<String, Int>?>()

    private val _loginState = MutableLiveData(PosAccount.isLogged())

    /** Whether a customer is signed in, as of the last loadOrders; it changes only on a login or logout. */
    val loginState: LiveData<Boolean> get() = _loginState

    /**
     * Copies the map before changing it so observers receive a new instance, and answering the
     * same question again replaces the earlier vote. The value is set directly, so this must run
     * on the main thread.
     */
    fun setAnswer(questionId: String, answer: Int) {
        val currentQuestions = _questions.value.orEmpty().toMutableMap()
        currentQuestions[questionId] = answer
        _questions.value = currentQuestions
    }

    private val _reviewSubmitted = MutableLiveData(false)
    val reviewSubmitted: LiveData<Boolean> get() = _reviewSubmitted

    /**
     * Loads one order by id and treats the result as a detailed history order; a network failure
     * or an error status is only logged and leaves every LiveData as it was.
     */
    private fun fetchOrder(orderId: String) {
        val orderService = CertificateUtils.create(OrderStatusApi::class.java)
        orderService.getOrderById(orderId, PosAccount.getToken(), orderId).enqueue(object :
            Callback<GetOrderResponse> {
            override fun onFailure(call: Call<GetOrderResponse>, t: Throwable) {
                Log.e("fetchOrder", "Network failure: ${t.message}", t)
            }

            override fun onResponse(call: Call<GetOrderResponse>, response: retrofit2.Response<GetOrderResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let { orderResponse ->
                        val orderDetail = orderResponse.result as HistoryDetailedOrderDto
                            _orderSummaries.postValue(OrderDetails.factory.create(orderDetail))
                            val orderVo = Application.getSharedComponent().getOrderMapper()
                                .toHistoryOrderVo(orderResponse.result as HistoryDetailedOrderDto)


                            _orderVo.postValue(orderVo) // Update LiveData

                            // Questions are requested only while the order has no review;
                            // otherwise an empty list tells observers there is nothing to ask.
                            viewModelScope.launch {
                                if (orderVo.orderReview == null) {
                                    loadQuestions(orderVo.store.id, orderVo.orderType.filterValue)
                                } else {
                                    _orderDetails.postValue(emptyList())
                                }
                            }



                    }
                } else {
                    Log.e("fetchOrder", "Error: ${response.code()} - ${response.message()}")
                }

            }
        })
    }

    // A closed order is fetched in full; any other order is summarised directly
    private fun handleOrderListResponse(orderListResponse: OrderListResponse) {
           // The loop stops at the first closed order: for results [DRAFT A, CLOSED B, C], A's
           // summary is posted, B is fetched in full and C is never read. The result must be a
           // pagination DTO or the cast throws.
           for (orderDto in (orderListResponse.result as OrderListPaginationDto).results) {
            if (orderDto.orderStatus == OrderDto.OrderStatuses.CLOSED) {
                fetchOrder(orderDto.orderId)
                break
            }
            _orderSummaries.postValue(OrderDetails.factory.create(orderDto))
        }
    }

    val orderVo: LiveData<HistoryOrderVo> get() = _orderVo


    /**
     * Runs for every status-change push. A closed order is fetched a second time through
     * fetchOrder so its HistoryOrderVo and review questions load too, while an unsuccessful
     * response is dropped without logging.
     */
    private fun refreshOrderStatus(orderId: String) {
        val orderService = CertificateUtils.create(OrderStatusApi::class.java)
        orderService.getOrderById(orderId, PosAccount.getToken(), orderId).enqueue(object :
            Callback<GetOrderResponse> {
            override fun onFailure(call: Call<GetOrderResponse>, t: Throwable) {
                Log.e("refreshOrderStatus", "Network failure: ${t.message}", t)
            }

            override fun onResponse(call: Call<GetOrderResponse>, response: retrofit2.Response<GetOrderResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let { orderResponse ->
                        val orderDetail = orderResponse.result as HistoryDetailedOrderDto
                        _orderSummaries.postValue(OrderDetails.factory.create(orderDetail))
                        _orderStatus.postValue(orderDetail.orderStatus)
                        if (orderDetail.orderStatus == OrderDto.OrderStatuses.CLOSED) {
                            fetchOrder(orderId)
                        }
                    }
                }
            }
        })
    }

    val orderSummaries: LiveData<OrderDetails?> get() = _orderSummaries
    val orderStatus: LiveData<OrderDto.OrderStatuses> get() = _orderStatus

    init {
        loadOrders()
        PushNotificationHub.getInstance().registerGlobalOrderListener(this)



    }

    /**
     * Can be called again to pick up a login or logout; when signed out nothing is requested and
     * the earlier summaries stay as they were.
     */
    fun loadOrders() {
        val logged = PosAccount.isLogged()
        if (_loginState.value != logged) {
            _loginState.postValue(logged)
        }
        if(PosAccount.isLogged()) {
            viewModelScope.launch {
                val repository = Application.getSharedComponent().orderListRepository

                // The request runs on the IO scheduler and its result arrives on the main thread.
                // A response with a null result is ignored, and any error is only logged, leaving
                // every LiveData unchanged.
                repository.getOrders(0, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            if (response.result != null) {
                                handleOrderListResponse(response )
                            }
                        },
                        { error ->
                            if (error is PosErrorContainer) {
                                if (error.hasError(PosErrorType.USER_NOT_LOGGED_IN)) {
                                    Log.e("getOrders", "Network failure: ${error.message}", error)
                                }
                            }
                            Log.e("getOrders", "Network failure: ${error.message}", error)
                        }
                    )
            }
        }
    }

    /**
     * Removes the listener added in init so the hub stops calling into a cleared ViewModel.
     */
    override fun onCleared() {
        PushNotificationHub.getInstance().removeGlobalOrderListener(this)
        super.onCleared()
        }


    /**
     * Returns false only for VOID, DRAFT or CLOSED; every other status, and a missing summary
     * whose status reads as null, gives true.
     */
    fun isReviewable(): Boolean {
        val status = orderSummaries.value?.status
        return status != OrderDto.OrderStatuses.VOID &&
                status != OrderDto.OrderStatuses.DRAFT &&
                status != OrderDto.OrderStatuses.CLOSED
    }

    /**
     * Sends the review for the order held in orderVo; with no mapped order yet nothing is sent and
     * reviewState stays as it was.
     */
    fun submitReview(comment: String, vote: Int) {
        val orderId = orderVo.value?.orderId ?: return  // If order or its id is null, return early

        val review = OrderReviewDto().apply {
            this.orderId = orderId
            this.comment = comment
            this.vote = vote
            // A null answers map becomes an empty list, so a review with no answered questions is
            // still sent.
            this.answers = _questions.value?.mapNotNull { (questionId, answerVote) ->
                OrderReviewAnswerDto().apply {
                    this.questionId = questionId
                    this.vote = answerVote
                }
            } ?: emptyList()
        }

        // Set directly rather than posted so Loading is visible before the request starts; this
        // requires the main thread.
        _reviewState.value = OrderHistoryViewModel.ReviewState.Loading

        CertificateUtils.create(OrderStatusApi::class.java)
            .addReview(review, PosAccount.getToken())
            .enqueue(object : Callback<PosBaseResponse<Any>> {
                override fun onResponse(call: Call<PosBaseResponse<Any>>, response: Response<PosBaseResponse<Any>>) {
                    if (response.isSuccessful) {
                        _reviewState.postValue(OrderHistoryViewModel.ReviewState.Success)
                        // reviewSubmitted is only ever set to true, here, and never reset by this
                        // class.
                        _reviewSubmitted.postValue(true)
                        // The order again, now with its review, so the prompt goes away.
                        fetchOrder(orderId)
                    } else {
                        _reviewState.postValue(OrderHistoryViewModel.ReviewState.Error("Failed to submit review"))
                    }
                }

                override fun onFailure(call: Call<PosBaseResponse<Any>>, t: Throwable) {
                    _reviewState.postValue(OrderHistoryViewModel.ReviewState.Error("An error occurred"))
                }
            })
    }



    val reviewState: LiveData<OrderHistoryViewModel.ReviewState> get() = _reviewState

    /**
     * Posts the store's questions for the order type, or an empty list on an error status, a
     * missing body or a network failure, so every path leaves orderDetails with a value.
     */
    fun loadQuestions(storeId: String, orderType: String) {
        CertificateUtils.create(OrderStatusApi::class.java)
            .getQuestions(storeId, orderType, PosAccount.getToken())
            .enqueue(object : Callback<GetQuestionsResponse?> {
                override fun onResponse(
                    call: Call<GetQuestionsResponse?>,
                    response: retrofit2.Response<GetQuestionsResponse?>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.let { responseBody ->
                            val questions = responseBody.result.results
                            _orderDetails.postValue(questions)
                        } ?: run {
                            _orderDetails.postValue(emptyList())
                        }
                    } else {
                        _orderDetails.postValue(emptyList())
                    }
                }

                override fun onFailure(call: Call<GetQuestionsResponse?>, t: Throwable) {
                    _orderDetails.postValue(emptyList())
                }
            })
    }


    val orderDetails: LiveData<List<OrderReviewQuestionDto>?> get() = _orderDetails

    val reviewFlag: LiveData<Boolean> get() = _reviewFlag

    /**
     * A payload without an order id is ignored; any other id triggers a refresh, even for an order
     * other than the one on screen.
     */
    override fun onOrderStatusChanged(payload: OrderStatusChangedPayload?) {
        payload?.orderId?.let { refreshOrderStatus(it) }
    }

    val questions: LiveData<Map<String, Int>?>
        get() = _questions
    /**
     * Opens the details of the latest summary using its id, store and order type; with no summary
     * yet only an error is logged.
     */
    fun showOrderDetails(activity: FragmentActivity) {
        orderSummaries.value?.let { orderDetails ->
            Navigator.openOrderDetails(
                activity,
                orderDetails.orderId,
                orderDetails.storeId,
                orderDetails.orderType,
            )
        } ?: Log.e("OrderStatusViewModel", "OrderDetails is null")
    }
}
