package com.velreren.qyuploader.net.param;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.velreren.qyuploader.net.model.Node;

import java.lang.reflect.Type;

import app.upload.net.OssUploadParamsToken;
import app.core.upload.net.token.UploadParamsToken;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NodeTypeAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Defaults: type 0, the current time and null params; null or non-object JSON returns this
        // node unchanged.
        Node node = new Node(0, System.currentTimeMillis(), null);
        if(json != null){
            if (json instanceof JsonObject) {
                JsonObject jobj = json.c();
                JsonElement element = jobj.a("oss_type");
                node.setOssType(element.b());
                element = jobj.a("current_time");
                node.setTime(element.e());
                element = jobj.a("params");
                JsonObject params = element.c();
                // Types 0, 2 and 5 take OSS params and type 4 takes upload params; any other type
                // leaves params null.
                switch(node.getOssType()) {
                    case 0:
                    case 2:
                    case 5:
                        Type ossParamsType = new OssUploadParamsToken().getType();
                        // The context is cast to TreeTypeAdapter's context class; any other
                        // context implementation fails this cast.
                        Object ossParams = ((TreeTypeAdapter.b) context).a(params, ossParamsType);
                        node.setParams(ossParams);
                        break;
                    case 4:
                        Type uploadParamsType = new UploadParamsToken().getType();
                        Object uploadParams = ((TreeTypeAdapter.b) context).a(params, uploadParamsType);

                        node.setParams(uploadParams);
                }
            }
        }
        return node;
    }

}
