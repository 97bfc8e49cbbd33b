/*
 * Declares suspend-style calls for the signed-in user: each takes a Continuation that receives an
 * ApiResult, and returns either that value or the coroutine-suspended marker.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.DataResponse;
import java.util.Map;
import ua.lormelor.common.models.User;

public interface AuthApi {
    Object getUserInfo(Continuation<? super ApiResult<DataResponse<User>>> continuation);

    Object logout(int mode, Continuation continuation);

    Object refreshToken(Continuation<? super ApiResult<Map<String, String>>> continuation);
}
