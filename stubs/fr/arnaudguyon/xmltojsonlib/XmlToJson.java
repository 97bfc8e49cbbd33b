// Stand-in for fr.arnaudguyon.xmltojsonlib.XmlToJson (XML to org.json converter), not served here.
// A stand-in: the default conversion only (attributes as keys, text under "content", repeated tags as arrays).
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * An XML document as a JSONObject: each element is an object keyed by its tag in its parent, its
 * attributes are string values, its text is under "content", and tags that repeat form an array.
 */
public final class XmlToJson {

    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /** The document, or null when the input could not be read or parsed. */
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static final class Builder {
        private final InputStream inputStream;
        private final String encoding;

        /** encoding may be null: the document's own declaration, else UTF-8, applies. */
        public Builder(InputStream inputStream, String encoding) {
            this.inputStream = inputStream;
            this.encoding = encoding;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, encoding);
                JSONObject root = new JSONObject();
                int event = parser.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    put(root, parser.getName(), readElement(parser));
                }
                return new XmlToJson(root);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static JSONObject readElement(XmlPullParser parser)
                throws XmlPullParserException, IOException, JSONException {
            JSONObject element = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event = parser.next();
            while (event != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    put(element, parser.getName(), readElement(parser));
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                }
                event = parser.next();
            }
            String content = text.toString().trim();
            if (!content.isEmpty()) {
                element.put(CONTENT, content);
            }
            return element;
        }

        /** A second child with the same tag turns the entry into an array. */
        private static void put(JSONObject parent, String key, JSONObject child) throws JSONException {
            Object existing = parent.opt(key);
            if (existing == null) {
                parent.put(key, child);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(child);
            } else {
                JSONArray array = new JSONArray();
                array.put(existing);
                array.put(child);
                parent.put(key, array);
            }
        }
    }
}
