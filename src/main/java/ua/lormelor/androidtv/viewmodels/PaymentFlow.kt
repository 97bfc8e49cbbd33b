/*
 * Charges a price to a payment card and reports each outcome through payment state. Portmone cards
 * get an order id, either by paying directly or through loadOrderId. IPAY cards request an order,
 * pay through IpayRepository, and branch on the response into completion, OTP or 3DS events. Other
 * card types return without publishing anything. For Portmone, order id 0 is reported as
 * subscriptions changed; any other id makes the card the default and, on success, removes the
 * saved payment key and clears IPAY state.
 */
package ua.lormelor.androidtv.viewmodels

import android.content.Context
import app.ipay.IpayRepository
import androidx.preference.PreferenceManager
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.IpayPay
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.plans.Price
import ua.lormelor.common.models.plans.Subscription

internal suspend fun SubscriptionsViewModel.paymentFlow(card: PaymentCard, subscription: Subscription?, price: Price, context: Context) {
    var result: ApiResult<Int>

    when (card.type) {
        PaymentCard.CardType.PORTMONE -> {
            // Without a subscription this is a one-off Portmone payment; with one, the order id
            // comes from loadOrderId.
            result = if (subscription == null) {
                payWithCardAction(price, card)
            } else {
                loadOrderId(context, subscription, price, card)
            }
        }
        PaymentCard.CardType.IPAY -> {
            val ipayOrderId = requestOrder(price)
            if (ipayOrderId !is ApiResult.Success) {
                getPaymentState().value = ipayOrderId
                return
            }

            // Loading is forwarded to payment state exactly like Error.
            when (val repoResult = IpayRepository.pay(ipayOrderId.data, card.alias)) {
                is ApiResult.Error, is ApiResult.Loading -> getPaymentState().value = repoResult
                is ApiResult.Success -> {
                    val payResponse = repoResult.data as IpayPay
                    val token = payResponse.token
                    val url = payResponse.url
                    val status = payResponse.status

                    val orderId = ipayOrderId.data
                    // Checks run in order: status "5" clears IPAY state and sends Empty before
                    // token or url are looked at; otherwise a token leads to OTP verification,
                    // then a url to 3DS, and with neither an error with code 0 is sent.
                    if (status == "5") {
                        clearIpayState()
                        getPaymentState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.Empty)
                    }
                    else if (!token.isNullOrEmpty()) {
                        getPaymentState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.IpayOTPVerification(orderId, token))
                    } else if (!url.isNullOrEmpty()) {
                        getPaymentState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.Ipay3DSVerification(orderId, url))
                    } else {
                        getPaymentState().value = ApiResult.createError(0, "No token, no url")
                    }
                }
            }
            // Returning here keeps IPAY payments out of the Portmone order-id handling below.
            return
        }
        else -> return
    }

    if (result !is ApiResult.Success) {
        getPaymentState().value = result
        return
    }

    val orderId = result.data

    // An order id of 0 ends the flow with SubscriptionsChanged and skips setting a default card.
    if (orderId == 0) {
        getPaymentState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.SubscriptionsChanged)
        return
    }

    val verificationResult = setDefaultCard(orderId, card)

    getPaymentState().value = verificationResult

    if (verificationResult is ApiResult.Success) {
        if (subscription != null) {
            // Removes the entry keyed by this subscription, price and card, and commit writes it
            // synchronously before clearIpayState runs.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit()
                .remove(buildPaymentKey(subscription, price, card))
                .commit()
        }

        clearIpayState()
    }
}
