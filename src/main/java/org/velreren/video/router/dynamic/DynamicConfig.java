/*
 * Describes one dynamic route configuration: a target activity and scheme, a list of Registry
 * entries that each name a biz id and a sub id, and a map of ParamMapping entries keyed by name.
 * Each ParamMapping pairs a registry parameter with an intent parameter and a type string. All
 * three types are public-field beans whose toString output is meant for logs.
 */
package org.velreren.video.router.dynamic;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

import app.helpers.Helpers;

@Keep
public class DynamicConfig {

    public String activity;
    public String scheme;
    public List<Registry> registry;
    public Map<String,ParamMapping> mapping;


    @Keep
    public static class Registry {
        public String biz_id;
        public String biz_sub_id;

        @Override
        public String toString() {
            StringBuilder builder = Helpers.newBuilderOf("Registry{biz_id=\'");
            Helpers.appendStringCharString(builder, biz_id, '\'', ", biz_sub_id=\'");
            // StringBuilder appends a null sub id as the text null instead of failing.
            return builder.append(biz_sub_id).append('\'').append('}').toString();
        }
    }

    @Keep
    public static class ParamMapping {
        public String registry_param;
        public String intent_param;
        public String type;

        @Override
        public String toString() {
            StringBuilder builder = Helpers.newBuilderOf("ParamMapping{registry_param=\'");
            Helpers.appendStringCharString(builder, registry_param, '\'', ", intent_param=\'");
            Helpers.appendStringCharString(builder, intent_param, '\'', ", type=\'");
            return builder.append(type).append('\'').append('}').toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("DynamicConfig{activity=\'");
        Helpers.appendStringCharString(builder, activity, '\'', ", scheme=\'");
        Helpers.appendStringCharString(builder, scheme, '\'', ", registry=");
        // The list and map print through their own toString, so with the standard collections each
        // element shows in the Registry{...} or ParamMapping{...} form.
        return builder.append(registry).append(", mapping=")
                .append(mapping).append('}').toString();
    }
}
