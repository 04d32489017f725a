package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The read state of stored messages: per store id, how many received and read it, and for one
 * group message the members who read it.
 */
public class HistoryReceipt {

    public static class Item {
        public long storeId;
        public int total;
        public int readTotal;
    }

    public List<Item> items = new ArrayList<>();
    public List<String> readMembers = new ArrayList<>();

    public static HistoryReceipt fill(JSONObject json) {
        HistoryReceipt receipt = new HistoryReceipt();
        JSONArray receipts = json.optJSONArray("receipts");
        if (receipts != null) {
            for (int i = 0; i < receipts.length(); i++) {
                JSONObject one = receipts.optJSONObject(i);
                if (one == null) {
                    continue;
                }
                Item item = new Item();
                item.storeId = one.optLong("storeId");
                item.total = one.optInt("total");
                item.readTotal = one.optInt("readTotal");
                receipt.items.add(item);
            }
        }
        JSONArray members = json.optJSONArray("members");
        if (members != null) {
            for (int i = 0; i < members.length(); i++) {
                receipt.readMembers.add(members.optString(i));
            }
        }
        return receipt;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<String> getReadMembers() {
        return readMembers;
    }
}
