package ua.lormelor.common.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone field that shows its digits through the mask "+### (##) ###-##-##", for example
 * "380671234567" as "+380 (67) 123-45-67". Literal mask characters are shown only in front of a
 * typed digit, so deleting always removes digits. getRawText returns the digits alone.
 */
public final class MaskedEditText extends EditText {
    private static final String MASK = "+### (##) ###-##-##";
    private static final char SLOT = '#';

    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below calls this watcher again; the flag ends that second pass.
                if (formatting) {
                    return;
                }
                formatting = true;
                String masked = applyMask(digitsOf(s));
                if (!masked.contentEquals(s)) {
                    s.replace(0, s.length(), masked);
                }
                setSelection(s.length());
                formatting = false;
            }
        });
    }

    /**
     * The digits typed so far, without the mask characters; at most as many as the mask has slots.
     */
    public final String getRawText() {
        return digitsOf(getText());
    }

    private static String digitsOf(CharSequence text) {
        int slots = 0;
        for (int i = 0; i < MASK.length(); i++) {
            if (MASK.charAt(i) == SLOT) {
                slots++;
            }
        }
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length() && digits.length() < slots; i++) {
                char c = text.charAt(i);
                if (Character.isDigit(c)) {
                    digits.append(c);
                }
            }
        }
        return digits.toString();
    }

    private static String applyMask(String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < MASK.length() && next < digits.length(); i++) {
            char c = MASK.charAt(i);
            out.append(c == SLOT ? digits.charAt(next++) : c);
        }
        return out.toString();
    }
}
