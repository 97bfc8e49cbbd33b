package ua.lormelor.androidtv.modules.profile;

import i3.s_2;

import func.types.l_2;

import collections.m_2;

import ua.lormelor.common.models.Device;

/**
 * Callback for DeviceSwitchDialog. Passes the chosen device to the activity's
 * DeviceLimitViewModel.
 */
final class DeviceSelectListener extends m_2 implements l_2 {
   final ProfileLoginActivity activity;

   public final void onDeviceSelected(Device device) {
      ProfileLoginActivity.access$getDeviceLimitViewModel(this.activity).selectDevice(device);
   }

   @Override
   public Object invoke(Object p1) {
      this.onDeviceSelected((Device)p1);
      return s_2.a;
   }

   DeviceSelectListener(ProfileLoginActivity activity) {
      super(1);
      this.activity = activity;
   }
}
