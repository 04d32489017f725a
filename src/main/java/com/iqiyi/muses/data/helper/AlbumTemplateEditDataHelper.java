/*
 * Singleton helper for album template drafts that keeps no state of its own: every method reads or
 * writes the shared bean in MusesDraftDataHolder. init starts a new bean and destroy clears it.
 * fill replaces the bean with a copy of a given entity but keeps the current draft id. getInJson
 * wraps the bean's JSON as a string under album_template, and restoreFromJson reads that key back
 * into the existing bean. Because the holder creates a bean on demand when it is empty, the
 * non-null checks in the getters pass even after destroy.
 */
package com.iqiyi.muses.data.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumTemplateEditDataHelper implements IEditDataHelper<AlbumTemplateBean> {

    public static final String ALBUM_TEMPLATE_DATA = "album_template";

    public static final AlbumTemplateEditDataHelper INSTANCE = new AlbumTemplateEditDataHelper();

    @Override
    public void init() {
        // The new draft id is the value from getNow, written as a decimal string.
        long now = CommonExtensionsKt.getNow();
        MusesDraftDataHolder holder = MusesDraftDataHolder.INSTANCE;
        AlbumTemplateBean data = new AlbumTemplateBean();
        data.id = String.valueOf(now);
        holder.setAlbumTemplateEditData(data);
    }

    @Override
    public void destroy() {
        // After this, the next holder read creates a fresh bean with a new id, not the cleared
        // one.
        MusesDraftDataHolder.INSTANCE.setAlbumTemplateEditData(null);
    }

    @Override
    public int getDataType() {
        AlbumTemplateBean d = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
        Intrinsics.checkNotNull(d);
        return d.getEditDataType();
    }

    @Override
    public String getDraftId() {
        AlbumTemplateBean d = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
        Intrinsics.checkNotNull(d);
        return d.id.toString();
    }

    @Override
    public AlbumTemplateBean getData() {
        AlbumTemplateBean d = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
        Intrinsics.checkNotNull(d);
        return d;
    }

    @Override
    public String getInJson() {
        AlbumTemplateBean d = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
        Intrinsics.checkNotNull(d);
        String json = d.serializeToJson();
        try {
            JSONObject result = new JSONObject();
            // The bean's JSON is stored as a string value, not as a nested object, so it is
            // escaped inside the outer object; restoreFromJson reads it back with optString.
            result.put(ALBUM_TEMPLATE_DATA, json);
            String jstr = result.toString();
            Intrinsics.checkNotNullExpressionValue(jstr, "json.toString()");
            return jstr;
        } catch (JSONException e) {
            // JSONException is checked, so sneakyThrow rethrows it unchanged without a throws
            // clause on this method.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void restoreFromJson(String jstr) {
        Intrinsics.checkNotNullParameter(jstr, "jstr");
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(jstr);
            AlbumTemplateBean d = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
            Intrinsics.checkNotNull(d);
            // When the key is missing, optString gives an empty string, and that is what the bean
            // is handed.
            d.deserializeFromJson(dataObj.optString(ALBUM_TEMPLATE_DATA));
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlbumTemplateEditDataHelper restoreFromJson error:");
            sb.append(' ');
            String localizedMessage = e.getLocalizedMessage();
            String str = "";
            if (localizedMessage != null) {
                str = localizedMessage;
            }
            sb.append(str);
            sb.append(", json malformed. json content: ");
            sb.append(jstr);
            DebugLog.e("MUSES-CORE-Draft", sb.toString());
        }
    }

    @Override
    public void buildEffectRangeHeap() {
    }

    public final void fill(AlbumTemplateBean entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        Gson gson = new Gson();
        // The Gson round trip makes a deep copy, so later changes to the caller's entity do not
        // reach the stored draft.
        String json = gson.toJson(entity);
        AlbumTemplateBean template = gson.fromJson(json, new TypeToken<AlbumTemplateBean>() {
        }.getType());
        // The copy takes the current draft id in place of the entity's own, so the draft keeps its
        // identity across fill.
        template.id = getDraftId();
        MusesDraftDataHolder.INSTANCE.setAlbumTemplateEditData(template);
    }

    @Override
    public void updateModifyTime() {
    }

    public final List<AlbumTemplateBean.Resource> getResourceMap() {
        AlbumTemplateBean template = MusesDraftDataHolder.INSTANCE.getAlbumTemplateEditData();
        Intrinsics.checkNotNull(template);
        // Returns the bean's own list, so changes to it change the draft.
        return template.resources;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
