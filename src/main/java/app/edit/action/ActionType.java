/*
 * Lists every kind of undoable edit action, each paired with a display label. Some labels are
 * format patterns that a caller must fill in: "%d" takes an integer, "%s" takes any value, and
 * "%%" prints a literal percent sign. Several constants share the same label, for example
 * CLIP_MOVE and CLIP_DRAG, or TEXT_STYLE and TEXT_MOVE, so a label cannot be mapped back to one
 * constant.
 */
package app.edit.action;

public enum ActionType {
    /**
     * The "%d%%" pattern needs one integer argument, so a value of 80 ends in "80%".
     */
    CLIP_VOLUME("音量%d%%"),
    CLIP_ADD("添加视频"),
    CLIP_MODIFY("裁剪"),
    CLIP_DELETE("删除"),
    CLIP_REPLACE("替换"),
    CLIP_COPY("复制"),
    CLIP_SPLIT("分割"),
    CLIP_MOVE("拖移"),
    CLIP_REVERSE("倒放"),
    CLIP_DRAG("拖移"),
    CLIP_SPEED("变速%sx"),

    KEYFRAME_ADD("关键帧添加"),
    KEYFRAME_DELETE("关键帧删除"),

    PIP_CLIP_ADD("添加画中画"),
    PIP_CLIP_DELETE("删除画中画"),
    PIP_CLIP_COPY("复制"),
    PIP_CLIP_SPLIT("分割"),
    PIP_CLIP_VOLUME("音量%d%%"),
    PIP_CLIP_LAYER("层级"),
    PIP_CLIP_SPEED("变速%sx"),
    PIP_CLIP_FREEZE("定格"),

    CANVAS_ROTATE("旋转"),
    CANVAS_MIRROR("%s翻转"),

    END_ADD("添加片尾"),
    END_STYLE("片尾样式"),
    END_ICON("片尾头像"),
    END_TEXT("片尾文案"),

    /**
     * Two "%s" placeholders are filled in argument order, and the second one is followed by a
     * literal "s".
     */
    TRANSITION_ADD("%s %ss"),
    MUSIC_ADD("添加音乐"),
    MUSIC_COPY("复制"),
    MUSIC_DELETE("删除"),
    MUSIC_SPLIT("分割"),
    MUSIC_REPLACE("替换音乐"),
    MUSIC_MODIFY("裁剪"),
    MUSIC_DRAG("拖移"),
    MUSIC_VOLUME("音量%d%%"),
    FILTER_ADD("%s"),//filter
    FILTER_MODIFY("不透明度%d%%"),

    STICKER_ADD("添加贴纸"),
    STICKER_DELETE("删除"),
    STICKER_COPY("复制"),
    STICKER_SPLIT("分割"),
    STICKER_REPLACE("替换贴纸"),
    STICKER_MODIFY("裁剪"),
    STICKER_DRAG("拖移"),
    STICKER_MOVE("贴纸样式编辑"),
    TEXT_ADD("添加文本"),
    TEXT_REPLACE("替换文本"),
    TEXT_STYLE("文本样式编辑"),
    TEXT_MOVE("文本样式编辑"),
    TEXT_READ("文本朗读"),
    TEXT_READ_REPLACE("文本朗读替换"),
    TEXT_READ_DEL("文本朗读删除"),
    SUBTITLE_MOVE("字幕样式编辑"),
    SUBTITLE_STYLE("字幕样式编辑"),
    SUBTITLE_ADD("识别字幕"),

    SPECIAL_ADD("添加特效"),
    SPECIAL_REPLACE("替换特效"),
    SPECIAL_DELETE("删除"),
    SPECIAL_COPY("复制"),
    SPECIAL_SPLIT("分割"),
    SPECIAL_MODIFY("裁剪"),
    SPECIAL_DRAG("拖移"),

    SPECIAL_MUSIC_ADD_FADE_IN("添加缓入音效"),
    SPECIAL_MUSIC_MODIFY_FADE_IN("修改缓入音效"),
    SPECIAL_MUSIC_ADD_FADE_OUT("添加缓出音效"),
    SPECIAL_MUSIC_MODIFY_FADE_OUT("修改缓出音效"),
    SPECIAL_MUSIC_DELETE_FADE("删除缓入缓出音效"),

    BACKGROUND_ADD("画布背景"),
    BACKGROUND_MODIFY("画布背景模糊度"),
    RATIO_CHANGE("画布%s"),
    MASK_ADD("添加蒙版"),
    MASK_DELETE("蒙版删除"),
    MASK_MODIFY("蒙版调节"),
    MASK_REVERSE("蒙版反转"),

    ADJUST_ADD("调节"),
    ADJUST_CONFIG("调节"),
    ADJUST_COPY("复制"),
    ADJUST_DELETE("删除"),
    ADJUST_SPLIT("分割"),
    ADJUST_MODIFY("裁剪"),
    ADJUST_DRAG("拖移"),

    APPLY_ALL("应用至全片");

    /**
     * Set once per constant in the constructor; getDesc returns this same reference.
     */
    public final String desc;

    ActionType(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }
}
