/*
 * Lists the account's devices in a grid and lets the user remove them. When the view is created,
 * loadDevices fetches the list through a Retrofit callback wrapped as a coroutine. It then sorts
 * the list into the devices field and builds a DeviceAdapter over it. Each delete click goes
 * through deleteDevice, which sends the removal, drops the device from that same list and rebuilds
 * the adapter. The progress bar's visibility serves as the busy flag, and binding is only valid
 * between onCreateView and onDestroyView.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import api.result.ApiResult
import app.binding.GridLoadingBinding
import app.dialogs.ActionDialog2
import app.dialogs.AlertDialogBuilder
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.network.ClientInfo
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.isVisible
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.widget.WidgetButton
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.Device
import ua.lormelor.common.models.DeviceResponse
import ua.lormelor.common.viewmodels.LoginViewModel

class DevicesFragment : Hilt_DevicesFragment() {
	private var binding: GridLoadingBinding? = null
	/**
	 * Throws if used outside the view's lifetime, because onDestroyView clears binding.
	 */
	private val requireBinding: GridLoadingBinding get() = binding!!

	private val viewModelDelegate = activityViewModels<LoginViewModel>()
	private val viewModel by viewModelDelegate

	/**
	 * Used as the busy flag: true between showLoading and hideLoading.
	 */
	private val isLoading: Boolean
		get() = requireBinding.progressBar.isVisible

	/**
	 * Shared with the adapter, which reads this list directly, so deleteDevice must rebuild the
	 * adapter after removing an item.
	 */
	private var devices: MutableList<Device> = mutableListOf()
	private fun loadDevices() {
		showLoading()
		viewLifecycleOwner.lifecycleScope.launch {
			// Every load waits one second before the request is sent.
			delay(1000)

			// request the device list on the IO thread
			val devices = withContext(Dispatchers.IO) { fetchDevicesJob() }

			// update UI in main thread
			withContext(Dispatchers.Main) {
				hideLoading()
				// The second sort is stable and puts false before true. Other devices therefore
				// keep ascending update-time order, and the current device moves to the end.
				this@DevicesFragment.devices = if (devices != null) {
					devices
						.sortedBy { it.update.time }
						.sortedBy { it.uuid == ClientInfo.getDeviceId() }
						.toMutableList()
				} else {
					// A null result stands for any failure in fetchDevicesJob, so the user gets a
					// toast and an empty grid.
					Toast.makeText(requireContext(), R.string.errorOccurredTryAgain, Toast.LENGTH_LONG).show()
					mutableListOf()
				}
				setupDeviceList()
			}
		}
	}

	private fun showLoading() {
		requireBinding.progressBar.fadeIn()
		requireBinding.progressBar.requestFocus()
	}

	private fun hideLoading() {
		requireBinding.progressBar.fadeOut()
	}

	private fun setupDeviceList() {
		// The current device gets a confirmation dialog before deletion, while any other device is
		// deleted at once.
		requireBinding.gridView.adapter = DeviceAdapter(devices) { device ->
			if (device.uuid == ClientInfo.getDeviceId()) {
				ActionDialog2(requireContext()).apply {
					setIcon(R.drawable.login_notification_icon, Color.WHITE)
					setPrimaryText(R.string.logoutFromThisDevice)
					setSecondaryText(R.string.athThisDeviceWillBeLoggedOut)
					setPrimaryButton(R.string.buttonConfirm) { deleteDevice(device) }
					setSecondaryButton(R.string.buttonCancel)
					show()
				}
			} else {
				deleteDevice(device)
			}
		}
	}

	private fun deleteDevice(device: Device) {
		// Ignores clicks while a load or another delete is still running.
		if (isLoading) return

		showLoading()
		viewLifecycleOwner.lifecycleScope.launch {

			// send the delete request on the IO thread
			val result = withContext(Dispatchers.IO) { requestDeleteJob(device) }

			// update UI in main thread
			withContext(Dispatchers.Main) {
				hideLoading()
				if (result is ApiResult.Success) {
					// Removing the current device also logs out through the shared LoginViewModel.
					if (device.uuid == ClientInfo.getDeviceId()) {
						viewModel.logout()
					}
					// Removes the item from the list the adapter was built on, then rebuilds the
					// adapter so the grid shows the shorter list.
					devices.remove(device)
					setupDeviceList()
					requireBinding.gridView.requestFocus()
				} else if (result is ApiResult.Error) {
					// Any ApiResult that is neither Success nor Error leaves the grid as it is,
					// with no message.
					showDeleteError(result.apiError)
				}
			}
		}
	}

	private fun showDeleteError(error: ApiError) {
		hideLoading()
		AlertDialogBuilder(requireContext())
			.setTitleText(getString(R.string.delete_device_error).format(error.status))
			.addButton(R.string.ok, null)
			.show()
	}

	fun focusDeviceList() {
		// Skips the focus request while the progress bar is showing, so focus stays where
		// showLoading put it.
		if (requireBinding.progressBar.isVisible) return
		requireBinding.gridView.requestFocus()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflate the layout for this fragment
		binding = GridLoadingBinding.inflate(inflater, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		// Dropping the binding here makes any later requireBinding call fail; coroutines in
		// viewLifecycleOwner's scope are cancelled along with the view.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loadDevices()
		// Fills the title's two format arguments with the fixed values "10" and "5".
		requireBinding.titleText.text = getString(R.string.profile_add_device_message).format("10", "5")
	}

	/**
	 * Resumes exactly once. A network failure, a non-2xx status or an empty body all yield null,
	 * otherwise the body's data list.
	 */
	private suspend fun fetchDevicesJob(): List<Device>? {
		return suspendCoroutine { continuation ->
			ApiClient.getDevices(object : Callback<DeviceResponse> {
				override fun onFailure(call: Call<DeviceResponse>, t: Throwable) {
					continuation.resume(null)
				}

				override fun onResponse(call: Call<DeviceResponse>, response: Response<DeviceResponse>) {
					if (response.isSuccessful && response.body() != null) {
						val deviceList = response.body()!!.data
						continuation.resume(deviceList)
					} else {
						continuation.resume(null)
					}
				}
			})
		}
	}

	/**
	 * A transport failure becomes unknownError, while an HTTP error response is parsed into an
	 * ApiError by ApiErrorHandler.
	 */
	private suspend fun requestDeleteJob(device: Device): ApiResult<Unit> {
		return suspendCoroutine { continuation ->
			ApiClient.delDevice(device.uuid, object : Callback<Any> {
				override fun onFailure(call: Call<Any>, t: Throwable) {
					continuation.resume(ApiResult.unknownError())
				}

				override fun onResponse(call: Call<Any>, response: Response<Any>) {
					if (response.isSuccessful) {
						continuation.resume(ApiResult.success(Unit))
					} else {
						val error: ApiError = ApiErrorHandler.parseApiError(response)
						continuation.resume(ApiResult.error(error))
					}
				}
			})
		}
	}

	/**
	 * Binds rows from the given list by position and passes the delete callback on to each view
	 * holder.
	 */
	class DeviceAdapter(
		private val devices: List<Device>,
		private val onDeleteRequest: (Device) -> Unit,
	) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		override fun getItemCount(): Int = devices.size

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val device = devices[position]
			(holder as DeviceViewHolder).bindDevice(device)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.list_item_device, parent, false)
			return DeviceViewHolder(view, onDeleteRequest)
		}

		private class DeviceViewHolder(
			itemView: View,
			private val onDeleteRequest: (Device) -> Unit,
		) : RecyclerView.ViewHolder(itemView) {

			fun bindDevice(device: Device) {
				// The current device shows the connected-device label instead of its last update
				// time.
				val isCurrentDevice = device.uuid == ClientInfo.getDeviceId()
				itemView.findViewById<TextView>(R.id.deviceName).text = device.name
				itemView.findViewById<TextView>(R.id.deviceDescription).text =
					if (isCurrentDevice) itemView.context.getString(R.string.connectedDevice)
					else AppHelper.formatDateTimeSpaced(device.update)

				itemView.findViewById<WidgetButton>(R.id.deviceDeleteButton).apply {
					alpha = if (isCurrentDevice) 0.5f else 1.0f
					setOnClickListener {
						// Clicks on the current device's button never reach the callback, even
						// apart from the button being hidden and disabled below.
						if (isCurrentDevice.not()) {
							onDeleteRequest.invoke(device)
						}
					}
					setBrandColor(ThemeConfig.getPrimaryColor())
					// Hidden, disabled and unfocusable for the current device, so D-pad focus
					// skips it.
					visibility = if (isCurrentDevice) View.GONE else View.VISIBLE
					isEnabled = !isCurrentDevice
					isFocusable = !isCurrentDevice
					isFocusableInTouchMode = !isCurrentDevice
				}
			}
		}
	}
}
