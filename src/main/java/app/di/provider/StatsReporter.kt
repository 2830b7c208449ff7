/*
 * Builds a flat map of device, network and app fields and posts it as a report with a type added.
 * reportActivation gathers the map, sets the type to Activation and hands it to postReport.
 * postReport sends it on a global coroutine and only logs failures, so callers neither wait nor
 * see errors.
 */
package app.di.provider

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.api.GoldenEggService
import app.api.LoginState
import com.netease.goldenegg.util.DeviceUtil
import com.netease.ntunisdk.base.CyneRixUtils
import com.netease.ntunisdk.base.utils.NetConnectivity
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 发送日志给服务器
 */
@Singleton
class StatsReporter @Inject constructor(
    private val context: Context,
    private val apiService: GoldenEggService,
) {

    /**
     * Every value is read again on each call, so active_time is the time of this call, formatted
     * with its zone offset such as +0800.
     */
    fun collectDeviceInfo(): HashMap<String, Any> {
        //把当前毫秒值转成日期
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
        //网络相关管理类
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = manager.getConnectionInfo()

        val activeTime = formatter.format(Date()) // 激活时间

        // formatIpAddress turns the int address from WifiInfo into dotted text.
        val ip = Formatter.formatIpAddress(info.ipAddress)

        val deviceModel = CyneRixUtils.getMobileModel()
        val osVer = CyneRixUtils.getMobileVersion()
        val macAddr = CyneRixUtils.getMacAddress(context)
        var imei: String? = CyneRixUtils.getMobileIMEI(context)
        val udid = DeviceUtil.getDeviceId()

        // When the IMEI is null or empty, udid fills the imei field, so both keys can hold the
        // same value.
        if (imei.isNullOrEmpty()) {
            imei = udid
        }
        val appChannel = LoginState.appId
        val network = NetConnectivity.getNetworkType(context)
        val cynerixDeviceId = CyneRixUtils.getCynerixDeviceId(context)
        val transId = CyneRixUtils.getTransid(context)
        val isEmulator = CyneRixUtils.isEmulator(context)
        val isRoot = CyneRixUtils.isDeviceRooted()
        // project, source, os_name and app_ver are fixed strings, and the other values come from
        // the device and login state.
        val headers = HashMap<String, Any>()
        headers.put("project", "a28")
        headers.put("source", "publisher_p1")
        headers.put("active_time", activeTime)
        headers.put("ip", ip)
        headers.put("device_model", deviceModel)
        headers.put("os_name", "android")
        headers.put("os_ver", osVer)
        headers.put("mac_addr", macAddr)
        headers.put("udid", udid)
        headers.put("app_channel", appChannel)
        headers.put("app_ver", "1.0")
        headers.put("imei", imei)
        headers.put("transid", transId)
        headers.put("network", network)
        headers.put("cynerix_deviceid", cynerixDeviceId)
        headers.put("is_emulator", isEmulator)
        headers.put("is_root", isRoot)
        return headers
    }

    fun reportActivation() {
        val headers = collectDeviceInfo()
        headers.put("type", "Activation")
        postReport(headers)
    }

    fun postReport(reportJson: HashMap<String, Any>) {
        // GlobalScope lets the send outlive the caller, and await suspends without blocking the
        // main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // The system property goldenegg.report.url points the report at another server.
                apiService.sendRawRequest(System.getProperty("goldenegg.report.url", "https://report.example"), reportJson)
                    .await()
            } catch (e: Exception) {
                // Any failure is only printed, and the report is not sent again.
                e.printStackTrace()
            }
        }
    }
}
