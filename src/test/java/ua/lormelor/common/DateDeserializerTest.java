/*
 * Feeds strings to DateDeserializer and checks that both accepted timestamp forms give the same
 * UTC instant, while other text gives null.
 */
package ua.lormelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonPrimitive;
import java.util.Date;
import org.junit.Test;

public class DateDeserializerTest {

    /**
     * Passes null as the deserialization context, so the deserializer must not use it.
     */
    private static Date parse(String s) {
        return new DateDeserializer().deserialize(new JsonPrimitive(s), Date.class, null);
    }

    @Test
    public void readsBothShapesInUtcAndMapsOthersToNull() {
        // 2024-03-01 12:30:45 UTC
        assertEquals(1709296245000L, parse("2024-03-01 12:30:45").getTime());
        // the 27-character ISO form; of the six fraction digits only the milliseconds count
        assertEquals(1709296245000L, parse("2024-03-01T12:30:45.000123Z").getTime());
        // An exception instead of null would fail the test.
        assertNull(parse("yesterday"));
    }
}
