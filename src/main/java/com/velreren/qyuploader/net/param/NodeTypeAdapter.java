/*
 * Deserializes a JSON object into a Node by reading oss_type and current_time, then decoding
 * params through the Gson context into the type that matches oss_type. Input that is null or not
 * an object yields a Node with type 0, the current time and no params.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.velreren.qyuploader.net.model.Node;

import java.lang.reflect.Type;

import app.upload.net.CalvilinUploadParamsToken;
import app.upload.net.OssUploadParamsToken;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NodeTypeAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // These defaults hold when the input is not an object: type 0 and the current time in
        // milliseconds.
        Node node = new Node(0, System.currentTimeMillis(), null);
        if(json != null){
            if (json instanceof JsonObject) {
                JsonObject jobj = json.getAsJsonObject();
                // JsonObject.get returns null for a missing key, so oss_type, current_time and
                // params must all be present or the calls that follow throw.
                JsonElement element = jobj.get("oss_type");
                node.setOssType(element.getAsInt());
                element = jobj.get("current_time");
                node.setTime(element.getAsLong());
                element = jobj.get("params");
                JsonElement params = element;
                // Types 0, 2 and 5 decode params as OSS upload params and type 4 as Calvilin
                // upload params; any other type keeps params null. For example, oss_type 4 decodes
                // with the Calvilin token's type.
                switch(node.getOssType()) {
                    case 0:
                    case 2:
                    case 5:
                        Type ossParamsType = new OssUploadParamsToken().getType();
                        Object ossParams = context.deserialize(params.getAsJsonObject(), ossParamsType);
                        node.setParams(ossParams);
                        break;
                    case 4:
                        Type uploadParamsType = new CalvilinUploadParamsToken().getType();
                        Object uploadParams = context.deserialize(params.getAsJsonObject(), uploadParamsType);

                        node.setParams(uploadParams);
                }
            }
        }
        return node;
    }

}
