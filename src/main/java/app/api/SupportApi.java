/*
 * Declares support and account calls that send plain strings. Three of them deliver a
 * TokenResponse directly, while sendFeedback delivers an AuthSmsSendResponse inside a
 * DataResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.AuthSmsSendResponse;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.TokenResponse;

public interface SupportApi {
    Object checkTicket(String ticketId, String code, Continuation<? super ApiResult<TokenResponse>> continuation);

    Object sendFeedback(String message, Continuation<? super ApiResult<DataResponse<AuthSmsSendResponse>>> continuation);

    Object submitTicket(String subject, String message, Continuation<? super ApiResult<TokenResponse>> continuation);

    Object confirmReset(String token, String password, Continuation<? super ApiResult<TokenResponse>> continuation);
}
