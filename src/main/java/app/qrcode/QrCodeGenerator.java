package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.c_2;

import java.util.HashMap;

/**
 * Base for QR encoders. writer is never assigned here, so a subclass must set it before encode is
 * called.
 */
public abstract class QrCodeGenerator {
    protected final HashMap hints;
    /**
     * Default output size is 125 by 125. Subclasses may change either value before encoding.
     */
    protected int width = 125;
    protected int height = 125;
    protected I3.a_2 format;
    protected c_2 writer;

    public QrCodeGenerator() {
        hints = new HashMap<>();
        format = I3.a_2.PNG;
    }

    /**
     * hints is passed through as is, so whatever subclasses put in it affects every encode. format
     * is not used here.
     */
    public A2.b_2 encode(String url) throws WriterException {
        return writer.a(url, BarcodeFormat.QR_CODE, width, height, hints);
    }
}
