/*
 * Shows a payment QR code for the given url in a dialog, with a title formatted from the plan name
 * and a back button that dismisses it. The constructor inflates the binding, renders the QR bitmap
 * and tints the icons with the theme primary color. The back button's tint follows its focus, and
 * detaching from the window drops the binding.
 */
package app.dialogs;

import app.binding.CardDetailBinding;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import net.glxn.qrgen.android.QRCode;

import logging.Logger2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class PayQrDialog extends Dialog {
   private CardDetailBinding binding;

   public PayQrDialog(Context context, String url, String planName) {
      super(context, 2131951981);
      CardDetailBinding inflated = CardDetailBinding.inflate(LayoutInflater.from(context));
      this.binding = inflated;
      this.setContentView(this.getBinding().getRoot());
      TextView titleView = this.getBinding().title;
      String text = context.getString(2131886727);
      Object[] args = new Object[]{planName};
      // The plan name fills the single placeholder of the title string; Arrays.copyOf only copies
      // the one-element argument array.
      text = String.format(text, Arrays.copyOf(args, 1));
      titleView.setText(text);
      final PayQrDialog dialog = this;
      this.getBinding().back.setOnClickListener(view -> onBackClick(dialog, view));
      this.getBinding().back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         public final void onFocusChange(View view, boolean hasFocus) {
            PayQrDialog.onBackFocusChange(dialog, view, hasFocus);
         }
      });
      this.getBinding().back.setBackground(DrawableFactory.INSTANCE.createFillStateSelector(ThemeConfig.getPrimaryColor(), context));
      // QR code of the payment link
      Bitmap qrBitmap = QRCode.from(url).withSize(1000, 1000).bitmap();
      this.getBinding().badge.setImageBitmap(qrBitmap);
      this.getBinding().icon.setColorFilter(ThemeConfig.getPrimaryColor());
      this.getBinding().poster.setColorFilter(ThemeConfig.getPrimaryColor());
      this.getBinding().banner.setColorFilter(ThemeConfig.getPrimaryColor());
      Logger2.log("PayQRDialog");
      WidgetButton payHereButton = this.getBinding().payHereButton;
      // The pay-here button is hidden, and down or right navigation from back points to back
      // itself, so focus stays on it.
      ViewExtensionsKt.hideGone(payHereButton);
      this.getBinding().back.setNextFocusDownId(this.getBinding().back.getId());
      this.getBinding().back.setNextFocusRightId(this.getBinding().back.getId());
   }

   private static final void onBackClick(PayQrDialog dialog, View view) {
      dialog.dismiss();
   }

   private static final void onBackFocusChange(PayQrDialog dialog, View view, boolean hasFocus) {
      // Tints the back icon with the theme text color while it has focus, and with -1 otherwise.
      ImageView back = dialog.getBinding().back;
      int color;
      if (hasFocus) {
         color = ThemeConfig.getTextColor();
      } else {
         color = -1;
      }

      back.setColorFilter(color);
   }

   private final CardDetailBinding getBinding() {
      CardDetailBinding current = this.binding;
      // Throws NullPointerException once onDetachedFromWindow has cleared the binding.
      java.util.Objects.requireNonNull(current);
      return current;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.binding = null;
   }
}
