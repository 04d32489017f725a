/*
 * Manages template data around an editor. The static build reads template.json from a directory
 * and deserializes it into a MuseTemplate. It then points the template's filter path at the
 * baseline effect resources when an app context exists, and records the directory. An instance
 * keeps paragraph sizes, which stay empty until applyTemplateTags derives them from a template. It
 * also replaces $-prefixed values in effect property JSON with resource paths, and unpacks zipped
 * transitions into their deploy settings.
 */
package com.iqiyi.muses.template;

import android.content.Context;

import com.google.gson.Gson;
import com.iqiyi.muses.MusesManager;
import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.template.model.TransitionDeploy;
import com.iqiyi.muses.template.utils.TemplateExtensionsKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 模板助手
 * <pre>
 *  模板辅助类，用于管理模板数据
 * </pre>
 */
public final class TemplateHelper {

    public static final Companion Companion = new Companion(null);

    public final IMuseTemplateEditor editor;

    /**
     * Starts as an empty list, so reads made before applyTemplateTags see no paragraphs rather
     * than null.
     */
    public List<Integer> paragraphSize;

    public TemplateHelper(IMuseTemplateEditor editor) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        this.editor = editor;
        this.paragraphSize = EmptyList.INSTANCE;
    }

    /**
     * 应用模板标签，更新分镜数量
     *
     * @param template 模板
     */
    public final void applyTemplateTags(MuseTemplateBean.MuseTemplate template) {
        Intrinsics.checkNotNullParameter(template, "template");
        this.paragraphSize = TemplateExtensionsKt.getParagraphSize(template);
    }

    /**
     * 将 property json 中以 $ 开头的值替换为对应 path 类型资源的实际路径，解析失败时返回空串
     */
    public final String fillEffectPropertyIntrinsicValues(String oldPropertyJson, List<? extends MuseTemplateBean.PropertyExtraRes> propertyExtraRes, String directory) {
        Intrinsics.checkNotNullParameter(directory, "resourcePath");
        // A null JSON yields an empty string, while null resources return the input unchanged.
        if (oldPropertyJson == null) {
            return "";
        }
        if (propertyExtraRes == null) {
            return oldPropertyJson;
        }
        String newJson = oldPropertyJson;
        try {
            JSONObject json = new JSONObject(oldPropertyJson);
            Iterator<String> keys = json.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "oldPropertyJson.keys()");
            while (keys.hasNext()) {
                // optString turns non-string values into text, so numbers and booleans are checked
                // too; only values starting with $ are candidates.
                String value = json.optString(keys.next());
                Intrinsics.checkNotNullExpressionValue(value, "value");
                if (StringsKt.startsWith(value, '$', false)) {
                    MuseTemplateBean.PropertyExtraRes matched = null;
                    // Only the first resource whose name equals the value is used. If that
                    // resource is not of type path, no replacement happens, even if a later
                    // resource with the same name is.
                    for (MuseTemplateBean.PropertyExtraRes res : propertyExtraRes) {
                        if (Intrinsics.areEqual(res.name, value)) {
                            matched = res;
                            break;
                        }
                    }
                    if (matched != null && Intrinsics.areEqual(matched.type, "path")) {
                        // The replace runs on the whole raw text, so every occurrence is replaced.
                        // For example, {"tex":"$img"} with a path resource named $img and valued
                        // a.png gets $img swapped for the path built from the directory and a.png.
                        newJson = StringsKt.replace(newJson, value, Utils.generateResourcePath(directory, matched.value), false);
                    }
                }
            }
        } catch (Throwable e) {
            return "";
        }
        return newJson;
    }

    public final IMuseTemplateEditor getEditor() {
        return this.editor;
    }

    public final List<Integer> getParagraphSize() {
        return this.paragraphSize;
    }

    public final void setParagraphSize(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.paragraphSize = list;
    }

    /**
     * 转场资源为 zip 压缩包，解压后读取其中的 deploy.json 配置
     *
     * @param [transition] 转场
     * @param [actualPath] 实际路径
     * @return {@link TransitionDeploy}，失败时为 null
     */
    public final TransitionDeploy processExternalTransition(MuseTemplateBean.Transition transition, String actualPath) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        Intrinsics.checkNotNullParameter(actualPath, "actualPath");
        try {
            MusesManager instance = MusesManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "MusesManager.getInstance()");
            Context appContext = instance.getAppContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "MusesManager.getInstance().appContext");
            // The archive is unpacked into a folder named by the transition id under the template
            // files directory, so transitions with the same id share that folder.
            File templateFilesDir = MusesStorageKt.getMusesTemplateFilesDir(appContext);
            String id = transition.id;
            Intrinsics.checkNotNullExpressionValue(id, "transition.id");
            File textDir = FileExtensionsKt.child(templateFilesDir, id);
            String transitionPath = textDir.getAbsolutePath();
            File fl = new File(actualPath);
            Intrinsics.checkNotNullExpressionValue(transitionPath, "transitionPath");
            FileExtensionsKt.unzipTo(fl, transitionPath);
            String json = FilesKt.readText(new File(transitionPath, "deploy.json"), kotlin.text.Charsets.UTF_8);
            TransitionDeploy transitionDeploy = (TransitionDeploy) new Gson().fromJson(json,
                    new TemplateHelper$processExternalTransition$1$transitionDeploy$1().getType());
            // A non-positive duration keeps the deploy file's default. Otherwise integer division
            // applies, so 1500 becomes 1 and 999 becomes 0.
            if (transition.duration > 0) {
                transitionDeploy.setDefaultDuration(transition.duration / 1000);
            }
            return transitionDeploy;
        } catch (Throwable e) {
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = "";
            }
            DebugLog.w("runSafe", localizedMessage);
            return null;
        }
    }

    public static final MuseTemplateBean.MuseTemplate build(String dir) {
        return Companion.build(dir);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 填充滤镜路径
         *
         * @param [template] 模板
         */
        private final void fillFilterPath(MuseTemplateBean.MuseTemplate template) {
            // Without an app context or a resource directory, the filter path is left as
            // deserialized.
            Context appContext = MusesContext.INSTANCE.getAppContext();
            File resourceDir;
            if (appContext != null) {
                resourceDir = MusesStorageKt.getBaselineNleEffectResourceDir(appContext);
            } else {
                resourceDir = null;
            }
            File filterDir = null;
            if (resourceDir != null) {
                filterDir = FileExtensionsKt.child(resourceDir, "muses-nle-effect/filter");
            }
            if (filterDir != null) {
                template.moduleFilterPath = filterDir.getAbsolutePath();
            }
        }

        /**
         * 构建模板
         *
         * @param [dir] 模板所在路径
         * @return {@link MuseTemplateBean.MuseTemplate} 模板对象
         */
        public final MuseTemplateBean.MuseTemplate build(String dir) {
            Intrinsics.checkNotNullParameter(dir, "dir");
            // A missing or unreadable template.json throws out of build; a blank one yields null.
            String jsonText = FilesKt.readText(new File(dir + "/template.json"), kotlin.text.Charsets.UTF_8);
            if (!(!StringsKt.isBlank(jsonText))) {
                jsonText = null;
            }
            if (jsonText != null) {
                MuseTemplateBean.MuseTemplate template = new MuseTemplateBean.MuseTemplate();
                template.deserializeFromJson(jsonText);
                // The filter path is filled after deserialization, so when a directory is found it
                // overrides any value read from the JSON.
                TemplateHelper.Companion.fillFilterPath(template);
                template.dir = dir;
                return template;
            }
            return null;
        }
    }

}
