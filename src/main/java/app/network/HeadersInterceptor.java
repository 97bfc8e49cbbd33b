package app.network;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the client details from ClientInfo with every request: Accept, Accept-Language,
 * Device-Id, Device-Type, Device-Platform, Device-Model, Device-Firmware, Device-Screen, App-Id,
 * App-Version, App-Build, Api-Version (content level), Hide-Adult, Kids-Mode, the licence answer
 * (License-Data, License-Signature) once the licence server signed one, and the extra headers
 * (Device-Mac-Eth, Device-Mac-Wlan). Empty values are left out.
 */
public final class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        put(builder, "Accept", ClientInfo.getAcceptType());
        put(builder, "Accept-Language", ClientInfo.resolveLanguage(Locale.getDefault()));
        put(builder, "Device-Id", ClientInfo.getDeviceId());
        put(builder, "Device-Type", ClientInfo.getDeviceType());
        put(builder, "Device-Platform", ClientInfo.getPlatform());
        put(builder, "Device-Model", ClientInfo.getDeviceModel());
        put(builder, "Device-Firmware", ClientInfo.getFirmware());
        put(builder, "Device-Screen", ClientInfo.getScreenSize());
        put(builder, "App-Id", ClientInfo.getApplicationId());
        put(builder, "App-Version", ClientInfo.getAppVersion());
        put(builder, "App-Build", ClientInfo.getAppBuild());
        put(builder, "Api-Version", String.valueOf(ClientInfo.getApiVersion()));
        put(builder, "Hide-Adult", ClientInfo.isHideAdult() ? "1" : "0");
        put(builder, "Kids-Mode", ClientInfo.isKidsMode() ? "1" : "0");
        put(builder, "License-Data", ClientInfo.getLicenseData());
        put(builder, "License-Signature", ClientInfo.getDeviceSignature());
        for (Map.Entry<String, String> e : ClientInfo.getExtraHeaders().entrySet()) {
            put(builder, e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }

    private static void put(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, ascii(value));
        }
    }

    /** OkHttp refuses header values outside printable ASCII; such characters become '?'. */
    static String ascii(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append(c == '\t' || (c >= 0x20 && c < 0x7f) ? c : '?');
        }
        return sb.toString();
    }
}
