/*
 * Base for QR encoders, defaulting to a 125 by 125 size, PNG format and an empty hint map. encode
 * passes the string to writer as QR_CODE, so subclasses must assign writer first or encode throws
 * NullPointerException.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;

import java.util.HashMap;

public abstract class QrCodeGenerator {
    protected final HashMap hints;
    protected int width = 125;
    protected int height = 125;
    protected app.image.ImageFormat format;
    protected Writer writer;

    public QrCodeGenerator() {
        hints = new HashMap<>();
        format = app.image.ImageFormat.PNG;
    }

    public com.google.zxing.common.BitMatrix encode(String url) throws WriterException {
        return writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
    }
}
