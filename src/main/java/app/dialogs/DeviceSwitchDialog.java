/*
 * Shows a list of devices in a vertical grid. The current device, matched by UUID against
 * ClientInfo.getDeviceId, is moved after all the others, and the relative order within each group
 * is kept. Choosing a device passes it to the onDisable function and then dismisses the dialog;
 * the close image cancels the dialog instead. A message formatted with a fixed argument is shown
 * above the grid. On show, the grid requests focus at once and again after a delay.
 */
package app.dialogs;

import app.network.ClientInfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.ui.DevicesFragment;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import ua.lormelor.common.models.Device;

public final class DeviceSwitchDialog extends Dialog {
   private final VerticalGridView devicesGrid;
   /**
    * Called with the chosen Device before the dialog is dismissed. The local selection class
    * reaches it through getOnDisable.
    */
   private final Function1 onDisable;

   /**
    * devices must hold only Device instances. Each element is cast, so any other type throws
    * ClassCastException during construction.
    */
   public DeviceSwitchDialog(Context context, List devices, Function1<? super Device, ?> onDisable) {
      super(context, 2131951981);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(devices, "devices");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDisable, "onDisable");
      this.onDisable = onDisable;
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(2131624029, null, false);
      this.setContentView(view);
      ((ImageView)view.findViewById(2131427469)).setOnClickListener(clicked -> onCloseClick(this, clicked));
      TextView messageView = (TextView)view.findViewById(2131428244);
      kotlin.jvm.internal.StringCompanionObject stringCompanion = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
      String format = context.getString(2131886251);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "context.getString(R.string.devices_dialog_message)");
      // The format string receives exactly one argument, the literal "10".
      String message = String.format(format, Arrays.copyOf(new Object[]{"10"}, 1));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
      messageView.setText((CharSequence)message);
      // Two passes over devices split the list by whether a device's UUID equals this client's
      // device id. For example, [A, self, B] becomes [A, B] and [self], which are joined as [A, B,
      // self].
      Collection destination = new ArrayList();

      for(Iterator iterator = devices.iterator(); iterator.hasNext(); ) {
         Object element = iterator.next();
         Device it = (Device)element;
         // areEqual treats two nulls as equal, so a device with a null UUID counts as the current
         // one when getDeviceId also returns null.
         if (!kotlin.jvm.internal.Intrinsics.areEqual(it.getUuid(), ClientInfo.getDeviceId())) {
            destination.add(element);
         }
      }

      List phoneDevices = (List)destination;
      destination = new ArrayList();

      for(Iterator iterator = devices.iterator(); iterator.hasNext(); ) {
         Object element = iterator.next();
         Device it = (Device)element;
         if (kotlin.jvm.internal.Intrinsics.areEqual(it.getUuid(), ClientInfo.getDeviceId())) {
            destination.add(element);
         }
      }

      List tvDevices = (List)destination;
      // The current device is listed after all other devices.
      List builder = CollectionsKt.createListBuilder();
      builder.addAll(phoneDevices);
      builder.addAll(tvDevices);
      List sortedDevices = CollectionsKt.build(builder);

      // Serves as the adapter's click callback. invoke casts its argument to Device, and select
      // notifies onDisable before dismissing the dialog.
      final class OnDeviceSelected extends kotlin.jvm.internal.Lambda implements Function1 {
         OnDeviceSelected() {
            super(1);
         }

         public final void select(Device device) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(device, "device");
            DeviceSwitchDialog.getOnDisable(DeviceSwitchDialog.this).invoke(device);
            DeviceSwitchDialog.this.dismiss();
         }

         @Override
         public Object invoke(Object o) {
            select((Device)o);
            return Unit.INSTANCE;
         }
      }

      // The adapter receives the reordered list, not the caller's original list.
      DevicesFragment.DeviceAdapter adapter = new DevicesFragment.DeviceAdapter(sortedDevices, new OnDeviceSelected());
      View gridView = view.findViewById(2131427951);
      VerticalGridView grid = (VerticalGridView)gridView;
      grid.setAdapter(adapter);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gridView, "view.findViewById<Vertic\u2026apter = adapter\n        }");
      this.devicesGrid = grid;
   }

   /**
    * Uses cancel rather than dismiss, so any cancel listener on the dialog runs. onDisable is not
    * called.
    */
   private static final void onCloseClick(DeviceSwitchDialog dialog, View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.cancel();
   }

   public static final Function1 getOnDisable(DeviceSwitchDialog dialog) {
      return dialog.onDisable;
   }

   private static final void focusGrid(DeviceSwitchDialog dialog) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.devicesGrid.requestFocus();
   }

   @Override
   public void show() {
      super.show();
      this.devicesGrid.requestFocus();
      Handler handler = new Handler(Looper.getMainLooper());
      // Posts a second focus request to the grid 300 ms later, through a new main-looper Handler
      // created on each call to show.
      handler.postDelayed(() -> focusGrid(this), 300L);
   }
}
