/*
 * Adds the order detail screen's derived state to OrderDetailViewModel. Each time an order is
 * loaded, onOrderLoaded posts its status, replaces the stored review and recomputes the action
 * buttons from that order, so every refetch rewrites them all. startOrderUpdates keeps one loop in
 * viewModelScope that refetches the order by the id loadOrder saved, until stopUpdates or
 * onCleared cancels it. Review answers gather in reviewAnswers, and submitReview sends them,
 * reporting through reviewState and reviewClosed. Several public fields and getters are the
 * parent's LiveData under other names.
 */
package com.mirotra.customer.core.history.ViewModel

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.helpers.Navigator
import com.mirotra.customer.core.common.models.AvailableCurrency
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Date

/**
 * The order detail screen (Compose): the order as a list of rows, its sections, the review the
 * customer can leave, and the actions on the order (pay, repeat, cancel). While the order is
 * open, its status is asked again every UPDATE_PERIOD_MS.
 */
open class OrderHistoryViewModel(context: Context, activity: FragmentActivity) : OrderDetailViewModel(context, activity) {

    /** One row of the order detail list. */
    sealed class HistoryItem {
        /** The order as a whole (number, store, date): the card at the top. */
        class OrderGroupItem(val order: HistoryOrderVo) : HistoryItem()

        /** When the order will be ready: in waitTime waitTimeUnit, or at expectedTime. */
        class ActionItem(val expectedTime: Date?, val waitTime: Int, val waitTimeUnit: String) : HistoryItem()

        /** The way of service, the store, its address and the table, if any (-1 = none). */
        class InfoItem(
            val orderType: String,
            val description: String,
            val address: String,
            val tableNumber: Int,
            val tableDetails: String
        ) : HistoryItem()

        /** What was ordered. */
        class OrderHistoryItem(
            val currency: AvailableCurrency?,
            val orderItems: List<HistoryOrderItemDto>,
            val giftItems: List<GiftItemResponseDto>,
            val serviceItems: List<ServiceItemDto>
        ) : HistoryItem()

        /** The sums of the order. */
        class DeliveryItem(
            @get:JvmName("type") val type: String,
            @get:JvmName("currency") val currency: AvailableCurrency?,
            @get:JvmName("deliveryPrice") val deliveryPrice: BigDecimal,
            @get:JvmName("discount") val discount: BigDecimal,
            @get:JvmName("pointsEarned") val pointsEarned: Int,
            @get:JvmName("pointsSpent") val pointsSpent: Int,
            @get:JvmName("serviceFee") val serviceFee: BigDecimal,
            @get:JvmName("subtotal") val subtotal: BigDecimal,
            @get:JvmName("surcharge") val surcharge: BigDecimal,
            @get:JvmName("taxes") val taxes: BigDecimal,
            @get:JvmName("tips") val tips: BigDecimal,
            @get:JvmName("totalPrice") val totalPrice: BigDecimal
        ) : HistoryItem()

        /** The stars the customer can give a closed order without a review. */
        class RatingItem(val rating: Float) : HistoryItem()

        /** The review the order has. */
        class ReviewItem(val rating: Float, val comment: String?) : HistoryItem()

        /** The order's way through its statuses. */
        class PaymentItem(val statusChanges: List<StatusChange>) : HistoryItem()

        /** Who placed the order and when, its status and when it is expected. */
        class FooterItem(
            val createdBy: CreatedBy,
            val createdDate: Date,
            val cutleryCount: Int,
            val expectedTime: Date?,
            val status: OrderDto.OrderStatuses,
            val statusDescriptionRes: Int
        ) : HistoryItem() {
            fun hasExpectedTime(): Boolean = expectedTime != null
        }
    }

    /** Who placed an order. */
    class CreatedBy(@JvmField val name: String)

    /** One status the order went through; the latest one is highlighted. */
    class StatusChange(val status: String, val date: Date, val isHighlighted: Boolean)

    /** How sending the review goes. */
    sealed class ReviewState {
        object Loading : ReviewState()
        object Success : ReviewState()
        object Submitted : ReviewState()
        data class Error(val message: String) : ReviewState()
    }

    /** Whether one of the order's action buttons is shown. */
    enum class Visibility { VISIBLE, HIDDEN }

    /** The review the order already has, as the review sheet reads it. */
    class StoredReview(val actual: String, val rating: Int?)

    /**
     * The store's review questions (observed as LiveData) and, read as a list, the review the order
     * already has: empty while it has none.
     */
    class ReviewQuestions : MediatorLiveData<List<OrderReviewQuestionDto>>() {
        var stored: List<StoredReview> = emptyList()

        /**
         * These read stored, not the question list held as the LiveData value, so isEmpty can be
         * true while questions are shown.
         */
        fun isEmpty(): Boolean = stored.isEmpty()

        fun isNotEmpty(): Boolean = stored.isNotEmpty()

        fun lastOrNull(): StoredReview? = stored.lastOrNull()
    }

    /**
     * Starts false; only toggleDetails changes it.
     */
    private val showDetails = MutableLiveData(false)
    /**
     * Stays false until an order with a status other than DRAFT is loaded.
     */
    private val actionsVisible = MutableLiveData(false)
    /**
     * Set only by loadOrder; until then loadDeliveryStatus does nothing.
     */
    private var orderId: String? = null
    /**
     * The running refresh loop, or null once stopped.
     */
    private var updates: Job? = null

    /**
     * The parent's LiveData objects, exposed read-only under the screen's names.
     */
    val isLoading: LiveData<Boolean> = loading
    val historyItems: LiveData<List<HistoryItem>> = orderDetail
    val orderVo: LiveData<HistoryOrderVo> = historyOrder
    val deliveryStatuses = MutableLiveData<OrderDto.OrderStatuses>()
    /** Call the store: while the order is being worked on. */
    val requestState = MutableLiveData(Visibility.HIDDEN)
    /** Pay: an open order not paid yet. */
    val completed = MutableLiveData(Visibility.HIDDEN)
    /** Cancel: only before the store has accepted the order. */
    val listState = MutableLiveData(Visibility.HIDDEN)
    /** Repeat: once the order is over (closed or void). */
    val detailsState = MutableLiveData(Visibility.HIDDEN)
    val listPadding = PaddingValues(horizontal = 12.dp)
    val reviewState = MutableLiveData<ReviewState>()
    /**
     * Maps each question id to the answer chosen, one entry per question.
     */
    val reviewAnswers = MutableLiveData<Map<String, Int>>(emptyMap())
    /**
     * Becomes true only after a review was sent successfully.
     */
    val reviewClosed = MutableLiveData(false)
    /**
     * The source is added once, here; from then on each new reviewItems value is copied into the
     * questions.
     */
    val reviewQuestions = ReviewQuestions().apply { addSource(reviewItems) { value = it } }

    /** One LiveData for the screen's lifetime: the rows observe it across recompositions. */
    private val itemImages: LiveData<Map<String, g1.t3_2>> = productImages.map { images -> images.mapValues { g1.t3_2(it.value) } }

    /** The rating rows of the list as it is now. */
    val ratingItems: List<HistoryItem.RatingItem>
        get() = historyItems.value.orEmpty().filterIsInstance<HistoryItem.RatingItem>()

    /**
     * Returns the same object as getOrderData and orderVo.
     */
    fun getOrder(): LiveData<HistoryOrderVo> = historyOrder

    fun getOrderData(): LiveData<HistoryOrderVo> = historyOrder

    /**
     * Posted on each load with the order's status, null included.
     */
    fun getOrderStatus(): LiveData<OrderDto.OrderStatuses> = deliveryStatuses

    fun getShowDetails(): LiveData<Boolean> = showDetails

    fun getActionsVisible(): LiveData<Boolean> = actionsVisible

    /** The item pictures by image id (or menu item id), as the item rows draw them. */
    fun getItemImages(): LiveData<Map<String, g1.t3_2>> = itemImages

    fun toggleDetails() {
        // A null value counts as false, so the first toggle shows the details.
        showDetails.value = showDetails.value != true
    }

    fun loadOrder(orderId: String) {
        // Kept before fetching, so the refresh loop refetches this same order.
        this.orderId = orderId
        fetchOrder(orderId)
    }

    /**
     * Runs from fetchOrder's IO coroutine, which is why every field here is posted rather than
     * set.
     */
    override fun onOrderLoaded(orderVo: HistoryOrderVo) {
        // The parent posts historyOrder and starts its continuations before the screen state is
        // derived.
        super.onOrderLoaded(orderVo)
        val status = orderVo.orderStatus
        deliveryStatuses.postValue(status)
        val review = orderVo.orderReview
        // Replaced on every load: one StoredReview when there is a review (a null comment becomes
        // empty text), otherwise an empty list.
        reviewQuestions.stored = if (review != null) listOf(StoredReview(review.comment ?: "", review.vote)) else emptyList()
        // A null status is neither in progress nor over, and the checks below also need a status,
        // so with no status every button is hidden.
        val inProgress = status != null && status.value in OrderDto.OrderStatuses.NEW.value..OrderDto.OrderStatuses.DELIVERY.value
        val over = status == OrderDto.OrderStatuses.CLOSED || status == OrderDto.OrderStatuses.VOID
        // UNPAID alone isn't enough: with no payment type or an UNKNOWN one, Pay stays hidden.
        val unpaid = orderVo.paymentStatus == OrderDto.PaymentStatus.UNPAID && orderVo.paymentType != null &&
            orderVo.paymentType != OrderDto.PaymentType.UNKNOWN
        requestState.postValue(visibleIf(inProgress))
        // For example, READY and UNPAID with a known payment type shows Pay, while CLOSED, VOID or
        // DRAFT never does.
        completed.postValue(visibleIf(status != null && !over && status != OrderDto.OrderStatuses.DRAFT && unpaid))
        // Cancel shows for NEW only, not for DRAFT or ACCEPTED.
        listState.postValue(visibleIf(status == OrderDto.OrderStatuses.NEW))
        detailsState.postValue(visibleIf(over))
        // A Boolean, unlike the Visibility fields; it is false for DRAFT or a missing status.
        actionsVisible.postValue(status != null && status != OrderDto.OrderStatuses.DRAFT)
    }

    private fun visibleIf(shown: Boolean): Visibility = if (shown) Visibility.VISIBLE else Visibility.HIDDEN

    /** Asks the order's status again (for the delivery card). */
    fun loadDeliveryStatus() {
        // Refetches the whole order, so onOrderLoaded rewrites all the derived state.
        orderId?.let { fetchOrder(it) }
    }

    fun startOrderUpdates() {
        // A second start while the loop runs is ignored, so at most one loop fetches at a time.
        if (updates?.isActive == true) {
            return
        }
        // viewModelScope runs on the main dispatcher; fetchOrder moves the network work to IO
        // itself.
        updates = viewModelScope.launch {
            while (isActive) {
                // The delay comes first, so the first refresh arrives one period after starting.
                // Because the delay is cancellable, stopUpdates ends the loop at once.
                delay(UPDATE_PERIOD_MS)
                loadDeliveryStatus()
            }
        }
    }

    /** Deliveries are followed the same way as the order itself. */
    fun startDeliveryUpdates() {
        // startDeliveryUpdates and startDeliveryTracking start the same single loop; whichever is
        // called while it runs does nothing.
        startOrderUpdates()
    }

    fun startDeliveryTracking() {
        startOrderUpdates()
    }

    fun stopUpdates() {
        // Clearing the field after cancelling lets startOrderUpdates begin a fresh loop.
        updates?.cancel()
        updates = null
    }

    fun setAnswer(questionId: String, answer: Int) {
        // A new map replaces the old one, so observers are notified, and answering a question
        // again overwrites it: {q1=4} followed by q1 to 2 gives {q1=2}. It sets value, so it must
        // be called on the main thread.
        reviewAnswers.value = reviewAnswers.value.orEmpty() + (questionId to answer)
    }

    /** Sends the review: the overall vote, the comment and the answers given. */
    fun submitReview(comment: String, vote: Int) {
        // Without a loaded order nothing is sent, and reviewState stays as it was.
        val id = historyOrder.value?.orderId ?: return
        val review = OrderReviewDto(id, vote).apply {
            this.comment = comment
            // Builds one answer object per question answered; with no answers the list is empty.
            answers = reviewAnswers.value.orEmpty().map { (questionId, answer) ->
                OrderReviewAnswerDto().apply {
                    this.questionId = questionId
                    this.vote = answer
                }
            }
        }
        // Set synchronously before the request, so Loading shows at once; this also requires the
        // main thread.
        reviewState.value = ReviewState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val sent = try {
                // An error status and an exception both count as not sent.
                orderStatusApi().addReview(review, PosAccount.getToken()).execute().isSuccessful
            } catch (e: Exception) {
                false
            }
            // The error carries a fixed text, not the server's message.
            reviewState.postValue(if (sent) ReviewState.Submitted else ReviewState.Error("The review could not be sent"))
            // reviewClosed changes only on success, so after an error submitReview can be called
            // again.
            if (sent) {
                reviewClosed.postValue(true)
            }
        }
    }

    /** Pay: the payment screen for this order. */
    fun onPrimaryAction() {
        // Without a loaded order there is nothing to pay, and nothing starts.
        val id = historyOrder.value?.orderId ?: return
        // Started from the stored activity, so the payment screen opens on top of it.
        activity.startActivity(Navigator.createPaymentIntent(activity, id, null))
    }

    /** Repeat: the same order again, as a new one. */
    fun onSecondaryAction() {
        repeatOrder()
    }

    fun cancelOrder() {
        // Without a loaded order nothing is sent.
        val id = historyOrder.value?.orderId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (orderApi().cancelOrder(id, PosAccount.getToken(), id).execute().isSuccessful) {
                    // After a successful cancel the order is fetched again, so the status and
                    // buttons come from the server.
                    fetchOrder(id)
                }
            } catch (e: Exception) {
                // The order stays as it was shown.
            }
        }
    }

    override fun onCleared() {
        // viewModelScope is cancelled on clear anyway; stopping first also clears the field.
        stopUpdates()
        super.onCleared()
    }

    companion object {
        /**
         * 15 000 ms, so one refetch every fifteen seconds while updates run.
         */
        const val UPDATE_PERIOD_MS = 15_000L
    }
}
