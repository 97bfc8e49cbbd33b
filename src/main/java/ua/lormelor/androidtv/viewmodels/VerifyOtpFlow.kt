/*
 * Verifies an IPAY one-time password via IpayRepository; on success IPAY state is cleared and an
 * Empty order event is published, while Loading or Error results go to payment state unchanged.
 */
package ua.lormelor.androidtv.viewmodels

import app.ipay.IpayRepository
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.IpayOtpVerificationBody

internal suspend fun SubscriptionsViewModel.verifyOtpFlow(body: IpayOtpVerificationBody) {
    when (val result = IpayRepository.verifyOtp(body)) {
        is ApiResult.Success -> {
            clearIpayState()
            getPaymentState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.Empty)
        }
        is ApiResult.Loading, is ApiResult.Error -> getPaymentState().value = result
    }
}
