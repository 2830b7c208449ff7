/*
 * Builds a device-and-app report and posts it as JSON to a fixed host in the background.
 * getInstance keeps one DrpfLogger bound to the first Context it receives. printActivation
 * collects the shared fields through getCommonParams, tags them with type "Activation" and hands
 * the map to HttpPostAsyncTask. The task converts the map to JSON when it is constructed and sends
 * it on a worker thread in doInBackground. The outcome is only logged; nothing is returned to the
 * caller and nothing is retried.
 */
package com.netease.goldenegg.drpf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;

import com.netease.goldenegg.storage.CommonInfoStore;
import com.netease.goldenegg.util.DeviceUtil;
import com.netease.ntunisdk.base.CyneRixUtils;
import com.netease.ntunisdk.base.utils.NetConnectivity;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DrpfLogger {
    /**
     * Passed to execute, so doInBackground reads it as params[0].
     */
    private static String host = "https://drpf.example";
    private final static String source = "netease_p1";
    private final static String project = "a28";

    private static DrpfLogger singleton = null;
    private Context mContext;

    private DrpfLogger(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls ignore their context argument; the instance keeps the Context given on the first
     * call.
     */
    public static DrpfLogger getInstance(Context context) {
        if (singleton == null) {
            singleton = new DrpfLogger(context);
        }
        return singleton;
    }

    /**
     * Returns at once; the POST runs asynchronously and its result shows up only in the log.
     */
    public void printActivation() {
        Map<String, Object> params = getCommonParams();
        // Put after the common fields, so this value would win over any "type" key that
        // getCommonParams set.
        params.put("type", "Activation");

        new HttpPostAsyncTask(params).execute(host);
    }

    public void printRoleLogin() {

    }

    public void printPrepaid() {

    }

    /**
     * Reads every value fresh on each call, so active_time is the moment of the call; mContext
     * supplies the Wi-Fi service and the device-id helpers.
     */
    private Map<String, Object> getCommonParams() {
        // The Z pattern appends the numeric zone offset, such as +0800, after the local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        String nowTime = sdf.format(new Date());
        // The Wi-Fi int is formatted as a dotted IPv4 string; with no Wi-Fi address the int is 0
        // and formats as 0.0.0.0.
        String mobileIp = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        String mobileModel = CyneRixUtils.getMobileModel();
        String mobileVersion = CyneRixUtils.getMobileVersion();
        String mobileMac = CyneRixUtils.getMacAddress(mContext);
        String mobileIMEI = CyneRixUtils.getMobileIMEI(mContext);
        String udid = DeviceUtil.getDeviceId();


        // Falls back to the device id when the IMEI is null or empty, so "imei" and "udid" can
        // carry the same value.
        if (mobileIMEI == null || mobileIMEI.isEmpty()) {
            mobileIMEI = udid;
        }
        // 渠道号
        String shuyiChannel = CommonInfoStore.shuyiChannelName;

        String networkName = NetConnectivity.getNetworkType(mContext);
        String cynerixDeviceId = CyneRixUtils.getCynerixDeviceId(mContext);
        String transId = CyneRixUtils.getTransid(mContext);
        boolean isEmu = CyneRixUtils.isEmulator(mContext);
        boolean isRoot = CyneRixUtils.isDeviceRooted();

        // The map holds Object values so the two flags below reach the JSON body as true/false,
        // not as strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("project", project);
        params.put("source", source);
        params.put("active_time", nowTime);
        params.put("ip", mobileIp);
        params.put("device_model", mobileModel);
        params.put("os_name", "android");
        params.put("os_ver", mobileVersion);
        params.put("mac_addr", mobileMac);
        params.put("udid", udid);
        params.put("app_channel", shuyiChannel);
        params.put("app_ver", "1.0");
        params.put("imei", mobileIMEI);
        params.put("transid", transId);
        params.put("network", networkName);
        params.put("cynerix_deviceid", cynerixDeviceId);
        params.put("is_emulator", isEmu);
        params.put("is_root", isRoot);

        return params;
    }


    /**
     * HTTP POST请求
     */
    public class HttpPostAsyncTask extends AsyncTask<String, Void, Void> {
        /**
         * Stays null when the constructor got a null map; doInBackground then sends the POST
         * without a body.
         */
        private JSONObject postData;

        public HttpPostAsyncTask(Map<String, Object> postData) {
            // 使用Map初始化post数据
            if (postData != null) {
                // The map is turned into JSON here, on the thread that creates the task, before
                // execute is called.
                this.postData = new JSONObject(postData);
                Log.d("[DrpfLogger.Debug]", "post data is " + this.postData);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // params comes from the execute() call: params[0] is the url.
            try {
                // HTTP连接
                URL url = new URL(params[0]);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);

                // HTTP Header
                httpConn.setRequestProperty("Content-Type", "application/json");
                httpConn.setRequestMethod("POST");

                // 发送Body
                if (postData != null) {
                    // The writer is flushed but not closed; the getResponseCode call below
                    // completes the request and reads the status.
                    OutputStreamWriter out = new OutputStreamWriter(httpConn.getOutputStream());
                    out.write(postData.toString());
                    out.flush();
                }

                int statusCode = httpConn.getResponseCode();
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // is logged as a failure.
                if (statusCode == 200) {
                    Log.d("[DrpfLogger.Debug]", "http post success");
                } else {
                    Log.d("[DrpfLogger.Error]", "http post fail, status code=" + statusCode);
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL or a network error, ends up here and is
                // only logged, so a failed report never reaches the caller.
                Log.i("[DrpfLogger.Error]", "http request error" + e.getMessage(), e);
            }
            return null;
        }
    }
}
