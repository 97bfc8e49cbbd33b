/*
 * Declares one call that takes a path string and delivers the raw OkHttp ResponseBody, with no
 * model parsing.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import okhttp3.ResponseBody;

public interface ResponseApi {
    Object getResponse(String path, Continuation<? super ApiResult<ResponseBody>> continuation);
}
