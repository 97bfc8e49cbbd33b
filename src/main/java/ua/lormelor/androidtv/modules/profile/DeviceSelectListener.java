/*
 * One-argument callback handed to DeviceSwitchDialog. It casts the argument to Device and asks the
 * activity's DeviceLimitViewModel to remove that device.
 */
package ua.lormelor.androidtv.modules.profile;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import ua.lormelor.common.models.Device;

final class DeviceSelectListener extends Lambda implements Function1 {
   final ProfileLoginActivity activity;

   public final void onDeviceSelected(Device device) {
      // Goes through the static accessor, because the activity's getter is private.
      ProfileLoginActivity.access$getDeviceLimitViewModel(this.activity).removeDevice(device);
   }

   @Override
   public Object invoke(Object p1) {
      this.onDeviceSelected((Device)p1);
      return Unit.INSTANCE;
   }

   DeviceSelectListener(ProfileLoginActivity activity) {
      super(1);
      this.activity = activity;
   }
}
