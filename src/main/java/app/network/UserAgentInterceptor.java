/*
 * Builds the User-Agent from ClientInfo and the Android release on each request, replacing any
 * User-Agent the request already carried.
 */
package app.network;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends "User-Agent: <app name>/<version> (<build>; Android <release>; <model>)".
 */
public final class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // With name Tv, version 2.1, build 210, Android 12 and model X the value reads "Tv/2.1
        // (210; Android 12; X)".
        String agent = ClientInfo.getApplicationName() + "/" + ClientInfo.getAppVersion()
                + " (" + ClientInfo.getAppBuild() + "; Android " + Build.VERSION.RELEASE + "; "
                + ClientInfo.getDeviceModel() + ")";
        return chain.proceed(chain.request().newBuilder().header("User-Agent", HeadersInterceptor.ascii(agent)).build());
    }
}
