package org.velreren.video.v2.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device report that IqidFetcher collects for the device id (iqid) request: ids, hardware,
 * storage and memory. toString gives it as the JSON object that is encrypted and sent.
 */
public class IqidModel {
    public String iqid;
    public String localIqid;
    public String imei;
    public String androidId;
    public String imsi;
    public String macAddress;
    public String bluetoothAddress;
    public String qyid;
    public String qyidv2;
    public String fakeQyid;
    public String openUdid;
    public String oaid;
    public String gaid;
    public String buildSerial;
    public String brand;
    public String manufacturer;
    public String model;
    public String product;
    public String board;
    public String hardware;
    public String displayRom;
    public String cpuAbi;
    public String cpuInfo;
    public String sensors;
    public String resolution;
    public String timeZone;
    public String channel;
    public String pkgName;
    public long totalMemory;
    public long totalSdCard;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("iqid", iqid);
            json.put("local_iqid", localIqid);
            json.put("imei", imei);
            json.put("android_id", androidId);
            json.put("imsi", imsi);
            json.put("mac_address", macAddress);
            json.put("bluetooth_address", bluetoothAddress);
            json.put("qyid", qyid);
            json.put("qyidv2", qyidv2);
            json.put("fake_qyid", fakeQyid);
            json.put("open_udid", openUdid);
            json.put("oaid", oaid);
            json.put("gaid", gaid);
            json.put("build_serial", buildSerial);
            json.put("brand", brand);
            json.put("manufacturer", manufacturer);
            json.put("model", model);
            json.put("product", product);
            json.put("board", board);
            json.put("hardware", hardware);
            json.put("display_rom", displayRom);
            json.put("cpu_abi", cpuAbi);
            json.put("cpu_info", cpuInfo);
            json.put("sensors", sensors);
            json.put("resolution", resolution);
            json.put("time_zone", timeZone);
            json.put("channel", channel);
            json.put("pkg_name", pkgName);
            json.put("total_memory", totalMemory);
            json.put("total_sd_card", totalSdCard);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which these fields never hold
        }
        return json.toString();
    }
}
