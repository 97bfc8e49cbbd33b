/*
 * Lets Gson turn JSON string values into Date objects, all read as UTC. A plain "yyyy-MM-dd
 * HH:mm:ss" text is the default format. A 27-character ISO text with a 'T' separator and a
 * trailing 'Z' is handled separately, and any text that cannot be parsed becomes null.
 */
package ua.lormelor.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        String str = json.getAsString();
        timber.log.Timber.d("date %s, lenght %s", str, str.length());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A 27-character ISO value has six fractional digits (20 characters up to the dot, then 6
        // digits and 'Z'). It is cut to its first 23 characters, which keep three digits
        // (milliseconds), and 'Z' is appended again so it matches the ".SSS'Z'" pattern.
        if (str.length() == 27) {
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            str = str.substring(0, 23) + "Z";
        }
        // UTC is applied to either pattern, so the "yyyy-MM-dd HH:mm:ss" form is also read as UTC
        // and not in the device zone.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return formatter.parse(str);
        } catch (ParseException e) {
            // unparseable dates are mapped to null
        }
        return null;
    }

}
