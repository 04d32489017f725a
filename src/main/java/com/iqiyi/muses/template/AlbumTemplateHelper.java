/*
 * Supports album templates in two ways. The static build reads template.json from a directory into
 * an AlbumTemplateBean that records that directory. The static check resolves each remote video of
 * a template video against a directory and fills in its absolute path. Both statics delegate to
 * one shared Companion instance, and an instance only wraps the editor it is given.
 */
package com.iqiyi.muses.template;

import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.File;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 相册模板辅助类
 */
public final class AlbumTemplateHelper {

    public static final Companion Companion = new Companion(null);

    public final AlbumTemplateEditor editor;

    public AlbumTemplateHelper(AlbumTemplateEditor editor) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        this.editor = editor;
    }

    public final AlbumTemplateEditor getEditor() {
        return this.editor;
    }

    public static final boolean allRemoteVideoExist(MuseTemplateBean.Video museVideo, File templateDir) {
        return Companion.allRemoteVideoExist(museVideo, templateDir);
    }

    public static final AlbumTemplateBean build(String templateDir) {
        return Companion.build(templateDir);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 检查远程视频在模板目录下是否都已存在，并回填各远程视频的本地路径
         */
        public final boolean allRemoteVideoExist(MuseTemplateBean.Video museVideo, File templateDir) {
            // A missing directory fails the check. A missing video, or a null or empty remote
            // list, has nothing to check and passes.
            if (templateDir == null) {
                return false;
            }
            if (museVideo == null) {
                return true;
            }
            List<MuseTemplateBean.Video> remoteVideos = museVideo.remoteVideos;
            if (remoteVideos == null || remoteVideos.isEmpty()) {
                return true;
            }
            for (MuseTemplateBean.Video remoteVideo : remoteVideos) {
                String remoteKey = remoteVideo.remoteKey;
                Intrinsics.checkNotNullExpressionValue(remoteKey, "remoteVideo.remoteKey");
                File remoteFile = FilesKt.resolve(templateDir, remoteKey);
                // The path is set before the existence test, and the loop stops at the first
                // missing file. So with three remote videos where the second is missing, the first
                // two get paths, the third keeps its old one, and the method returns false.
                remoteVideo.path = remoteFile.getAbsolutePath();
                if (!remoteFile.exists()) {
                    MusesLoggerKt.warn("AlbumTemplateHelper",
                            "allRemoteVideoExist, missing: " + remoteVideo.remoteKey);
                    return false;
                }
            }
            return true;
        }

        public final AlbumTemplateBean build(String templateDir) {
            Intrinsics.checkNotNullParameter(templateDir, "dir");
            // The file is read before any check, so a missing or unreadable template.json throws
            // out of build; a blank file gives null instead of a bean.
            String jsonText = FilesKt.readText(new File(templateDir + "/template.json"), kotlin.text.Charsets.UTF_8);
            if (!(!StringsKt.isBlank(jsonText))) {
                jsonText = null;
            }
            if (jsonText != null) {
                AlbumTemplateBean bean = new AlbumTemplateBean();
                bean.deserializeFromJson(jsonText);
                bean.dir = templateDir;
                return bean;
            }
            return null;
        }
    }

}
