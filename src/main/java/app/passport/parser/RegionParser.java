/*
 * Parses an area-code response into a map of three region lists keyed hotareas, areas and local.
 * Only code A00000 with a data object is parsed; anything else returns null. On success the raw
 * response text and the current time may be written to preferences, depending on saveToCache.
 * addRegion converts one JSON area into a Region and is shared by all three lists.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;
import passport.runtime.PassportUtils;

public class RegionParser extends BaseParser<Map<String, List<Region>>> {

    public boolean saveToCache;

    public RegionParser(boolean saveToCache) {
        this.saveToCache = saveToCache;
    }

    @Override
    public Map<String, List<Region>> parse(JSONObject json) {
        String code = getString(json, "code");
        JSONObject data = PassportHelper.getJsonObject(json, "data");

        // Null signals failure to callers. On success all three keys are always present, though
        // any list may be empty.
        if (!"A00000".equals(code) || data == null) return null;

        if (!saveToCache) {
            //保存缓存
            PassportUtils.putStringValue("KEY_AREA_CODE_MSG", String.valueOf(json), "com.iqiyi.passportsdk.SharedPreferences");
            PassportUtils.putLongValue("KEY_AREA_CODE_MSG_RECORD_TIME", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }

        JSONArray hotareasArray = PassportHelper.getJsonArray(data, "hotareas");
        JSONObject local = PassportHelper.getJsonObject(data, "local");
        JSONArray areasArray = PassportHelper.getJsonArray(data, "areas");

        ArrayList<Region> hotRegionList = new ArrayList<Region>();
        ArrayList<Region> localRegionList = new ArrayList<Region>();
        ArrayList<Region> regionList = new ArrayList<Region>();

        if (hotareasArray != null && hotareasArray.length() != 0) {
            for (int i = 0; i < hotareasArray.length(); i++) {
                JSONObject jsonArea = PassportHelper.getJsonObjectAt(hotareasArray, i);
                addRegion(hotRegionList, jsonArea);
            }
        }

        // areas is grouped: each group's value array holds the areas, and all groups are flattened
        // into one list in order. For example, groups [[a,b],[c]] give [a,b,c].
        if (areasArray != null && areasArray.length() != 0) {
            for (int i = 0; i < areasArray.length(); i++) {
                JSONObject json_group = PassportHelper.getJsonObjectAt(areasArray, i);
                if (json_group != null) {
                    JSONArray areasJsonArray = PassportHelper.getJsonArray(json_group, "value");
                    if (areasJsonArray != null && areasJsonArray.length() > 0) {
                        for (int j = 0; j < areasJsonArray.length(); j++) {
                            JSONObject json_area = PassportHelper.getJsonObjectAt(areasJsonArray, j);
                            addRegion(regionList, json_area);
                        }
                    }
                }
            }
        }
        // local is a single object, so its list holds zero or one region.
        addRegion(localRegionList, local);

        Map<String, List<Region>> map = new HashMap<String, List<Region>>();
        map.put("hotareas", hotRegionList);
        map.put("areas", regionList);
        map.put("local", localRegionList);
        return map;
    }

    /**
     * Null objects are skipped, so missing or non-object entries shorten the list instead of
     * adding empty regions. Region receives name, acode, init and rcode in that order, which
     * differs from the order the keys are read.
     */
    public final void addRegion(List<Region> lists, JSONObject jsonObject) {
        if (jsonObject != null) {
            String name = getString(jsonObject, "name");
            String rcode = getString(jsonObject, "rcode");
            String acode = getString(jsonObject, "acode");
            String init = getString(jsonObject, "init");
            lists.add(new Region(name, acode, init, rcode));
        }
    }
}
