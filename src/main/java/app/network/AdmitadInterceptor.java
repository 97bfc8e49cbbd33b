package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes the affiliate (Admitad) click id on as "Admitad-Uid" once one is known; until then
 * requests go out unchanged.
 */
public final class AdmitadInterceptor implements Interceptor {

    private static volatile String uid;

    public static void setUid(String value) {
        uid = value;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String value = uid;
        if (value == null || value.isEmpty()) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("Admitad-Uid", HeadersInterceptor.ascii(value)).build());
    }
}
