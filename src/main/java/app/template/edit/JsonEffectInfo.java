/*
 * Image effect info whose generated JSON is exactly the text given to its constructor, with null
 * text returned as an empty string.
 */
package app.template.edit;

import android.text.TextUtils;

import com.iqiyi.muses.model.MuseImageEffect;

public class JsonEffectInfo extends MuseImageEffect.ImageEffectInfo {
    public final String text;

    public JsonEffectInfo(TemplateEditView2 view, String text) {
        super();
        this.text = text;
    }

    @Override
    public String generateJsonString() {
        String text2 = text;
        if (TextUtils.isEmpty(text2)) {
            text2 = "";
        }
        return text2;
    }
}
