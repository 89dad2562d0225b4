package com.mirotra.customer.core.history.ViewModel

import android.content.Context
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.homescreen.network.OrderStatusApi
import com.mirotra.customer.core.order.network.OrderApi
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One placed order from the history: loads it, the pictures of its items, the store's review
 * questions while it has no review, and repeats it as a new order. Replies of the server are
 * posted to the LiveData fields.
 */
open class OrderDetailViewModel(val context: Context, val activity: FragmentActivity) : ViewModel() {

    /** How repeating the order went. */
    sealed class RepeatOrderState {
        object Success : RepeatOrderState()
        data class Failed(val message: String) : RepeatOrderState()
    }

    val historyOrder = MutableLiveData<HistoryOrderVo>()
    val orderDetail = MutableLiveData<List<OrderHistoryViewModel.HistoryItem>>()
    val productImages = MutableLiveData<Map<String, ImageBitmap>>(emptyMap())
    val repeatOrderState = MutableLiveData<RepeatOrderState>()
    val reviewItems = MutableLiveData<List<OrderReviewQuestionDto>>()
    val loading = MutableLiveData(true)

    protected fun orderStatusApi(): OrderStatusApi = CertificateUtils.create(OrderStatusApi::class.java)

    protected fun orderApi(): OrderApi = CertificateUtils.create(OrderApi::class.java)

    /** Asks the server for the order; the answer fills historyOrder, the items and the images. */
    open fun fetchOrder(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = orderStatusApi().getOrderById(orderId, PosAccount.getToken(), orderId).execute()
                val order = response.body()?.result
                if (response.isSuccessful && order != null) {
                    onOrderLoaded(HistoryOrderVo(order))
                }
            } catch (e: Exception) {
                Log.e("OrderDetailViewModel", "Order $orderId could not be loaded", e)
            }
            loading.postValue(false)
        }
    }

    protected open fun onOrderLoaded(orderVo: HistoryOrderVo) {
        historyOrder.postValue(orderVo)
        fetchOrderContinuation(orderVo, this)
        orderImagesContinuation(orderVo, this)
    }

    /** The rows the order's detail screen shows. */
    open fun buildOrderDetail(orderVo: HistoryOrderVo): List<OrderHistoryViewModel.HistoryItem> =
        OrderHistoryItems.build(context, orderVo)

    /** Loads one item picture into bitmaps and publishes them. */
    fun loadImage(imageId: String, bitmaps: MutableMap<String, ImageBitmap>) {
        viewModelScope.launch(Dispatchers.IO) {
            loadImageContinuation(imageId, bitmaps, this@OrderDetailViewModel)
        }
    }

    /** The store's review questions for this kind of order; an empty list when there are none. */
    fun loadReviewItems(storeId: String, orderType: String) {
        orderStatusApi().getQuestions(storeId, orderType, PosAccount.getToken()).enqueue(object : Callback<GetQuestionsResponse> {
            override fun onResponse(call: Call<GetQuestionsResponse>, response: Response<GetQuestionsResponse>) {
                reviewItems.postValue(response.body()?.result?.results ?: emptyList())
            }

            override fun onFailure(call: Call<GetQuestionsResponse>, t: Throwable) {
                reviewItems.postValue(emptyList())
            }
        })
    }

    /** The repeated order as the cart takes it: the server's new order in the old one's way of service. */
    fun prepareRepeatOrder(orderDto: OrderDto, historyOrder: HistoryOrderVo): OrderDto {
        if (orderDto.orderType == null) {
            orderDto.orderType = historyOrder.orderType
        }
        if (orderDto.note == null) {
            orderDto.note = historyOrder.note
        }
        // The cart prices each line locally: a line is priced as it was sold (the lines come back in the same order),
        // a line sold by weight for its weight; the cart multiplies the others by their quantity.
        orderDto.orderItems?.forEachIndexed { i, item ->
            if (item.localTotalPrice == null) {
                val price = historyOrder.orderItems?.getOrNull(i)?.price
                item.localTotalPrice = item.weight?.takeIf { it.signum() > 0 }?.let { price?.multiply(it) } ?: price
            }
        }
        return orderDto
    }

    /** Places the same order again; RepeatOrderCallback takes the answer (null when it failed). */
    fun repeatOrder() {
        val orderId = historyOrder.value?.orderId ?: return
        val callback = RepeatOrderCallback(this)
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                orderApi().repeatOrder(RepeatOrderDto(orderId), PosAccount.getToken()).execute()
            } catch (e: Exception) {
                null
            }
            @Suppress("UNCHECKED_CAST")
            val body = if (response != null && response.isSuccessful) response.body() as PosBaseResponse<OrderDto?>? else null
            launch(Dispatchers.Main) { callback(body) }
        }
    }
}
