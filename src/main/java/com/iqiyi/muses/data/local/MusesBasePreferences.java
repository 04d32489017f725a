/*
 * Holds nineteen persisted flags, version strings and JSON strings on the INSTANCE singleton, each
 * backed by a Preference delegate from MusesPreferences.pref. String values default to "" and
 * boolean values default to false. Every getter and setter passes `this` and the KProperty at its
 * own index of $$delegatedProperties, so the delegate knows which property is being served. Static
 * fields initialize in textual order: the array first, then INSTANCE, then the delegates. All
 * delegates are therefore created on first use of the class, and pref needs a context at that
 * moment.
 */
package com.iqiyi.muses.data.local;

import com.iqiyi.muses.utils.Preference;

import app.helpers.Helpers;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class MusesBasePreferences {
    /**
     * Index-to-property table shared by every accessor below. The position of each entry must
     * equal the index hard-coded in its getter and setter.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        // Size 19 must equal the number of entries. Adding a property means growing this array,
        // filling the next index and using that index in the new accessors.
        KProperty[] properties = new KProperty[19];
        // Index 0 is built through a local reference first. It must still stay
        // at index 0 to match getLast_check_sum_version.
        MutablePropertyReference1Impl lastCheckSumVersionProperty = new MutablePropertyReference1Impl(
                MusesBasePreferences.class, "last_check_sum_version",
                "getLast_check_sum_version()Ljava/lang/String;", 0);
        properties[0] = Reflection.mutableProperty1(lastCheckSumVersionProperty);
        // Index 1 backs the v2 checksum version. It is a separate preference from index 0, so
        // writing one never changes the other.
        properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "last_check_sum_version_v2",
                "getLast_check_sum_version_v2()Ljava/lang/String;", 0));
        properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "last_muses_init_version",
                "getLast_muses_init_version()Ljava/lang/String;", 0));
        properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_basic_so_cached",
                "getLib_basic_so_cached()Z", 0));
        properties[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "video_ar_face_model_cached",
                "getVideo_ar_face_model_cached()Z", 0));
        properties[5] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_ocr_so_cached",
                "getLib_ocr_so_cached()Z", 0));
        properties[6] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_ocr_so_cached_ver",
                "getLib_ocr_so_cached_ver()Ljava/lang/String;", 0));
        properties[7] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_ocr_model_cached",
                "getLib_ocr_model_cached()Z", 0));
        properties[8] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_ocr_model_cached_ver",
                "getLib_ocr_model_cached_ver()Ljava/lang/String;", 0));
        properties[9] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "basic_lib_machine_running",
                "getBasic_lib_machine_running()Z", 0));
        properties[10] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "use_arm_64_so",
                "getUse_arm_64_so()Z", 0));
        properties[11] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "high_level_model_cached",
                "getHigh_level_model_cached()Z", 0));
        properties[12] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "high_level_model_downloading",
                "getHigh_level_model_downloading()Z", 0));
        properties[13] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "high_level_model_info",
                "getHigh_level_model_info()Ljava/lang/String;", 0));
        properties[14] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_ocr_json",
                "getLib_ocr_json()Ljava/lang/String;", 0));
        properties[15] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_basic_json",
                "getLib_basic_json()Ljava/lang/String;", 0));
        properties[16] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_patch_loaded",
                "getLib_patch_loaded()Z", 0));
        properties[17] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_all_file_json",
                "getLib_all_file_json()Ljava/lang/String;", 0));
        properties[18] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBasePreferences.class, "lib_all_file_cached",
                "getLib_all_file_cached()Z", 0));
        // The static field is assigned only after all nineteen slots are filled, so no accessor
        // can see a partly built table.
        $$delegatedProperties = properties;
    }

    /**
     * Created after the table and before any delegate, and used as the receiver `this` on every
     * delegate call.
     */
    public static final MusesBasePreferences INSTANCE = new MusesBasePreferences();

    // region Preference

    public static final Preference<String> last_check_sum_version$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLast_check_sum_version() {
        // The getter returns whatever the delegate reads for index 0, or "" until something has
        // been stored.
        return last_check_sum_version$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setLast_check_sum_version(String value) {
        // String setters reject null before touching the delegate, so the stored value is always a
        // real string.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        last_check_sum_version$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    /**
     * Defaults to "" like every String preference in this class, so callers must treat an empty
     * string as "never recorded".
     */
    public static final Preference<String> last_check_sum_version_v2$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLast_check_sum_version_v2() {
        return last_check_sum_version_v2$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setLast_check_sum_version_v2(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        last_check_sum_version_v2$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    /**
     * 记录最近一次初始化Muses引擎的版本
     */
    public static final Preference<String> last_muses_init_version$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLast_muses_init_version() {
        // Reads "" until setLast_muses_init_version has been called at least once.
        return last_muses_init_version$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setLast_muses_init_version(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        last_muses_init_version$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    /**
     * Boolean preferences default to false, so this reads false until a caller sets it.
     */
    public static final Preference<Boolean> lib_basic_so_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getLib_basic_so_cached() {
        return lib_basic_so_cached$delegate.getValue(this, $$delegatedProperties[3]);
    }

    /**
     * Boolean setters take a primitive, so they need no null check before the delegate call.
     */
    public final void setLib_basic_so_cached(boolean value) {
        lib_basic_so_cached$delegate.setValue(this, $$delegatedProperties[3], value);
    }

    /**
     * 已下载 videoArFaceModel
     */
    public static final Preference<Boolean> video_ar_face_model_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getVideo_ar_face_model_cached() {
        // Index 4. It reads false until set, regardless of any model files that may already be on
        // disk.
        return video_ar_face_model_cached$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final void setVideo_ar_face_model_cached(boolean value) {
        video_ar_face_model_cached$delegate.setValue(this, $$delegatedProperties[4], value);
    }

    /**
     * The flag here and the version string at index 6 are separate delegates. Nothing in this
     * class updates them together, so callers must write both.
     */
    public static final Preference<Boolean> lib_ocr_so_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getLib_ocr_so_cached() {
        return lib_ocr_so_cached$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final void setLib_ocr_so_cached(boolean value) {
        lib_ocr_so_cached$delegate.setValue(this, $$delegatedProperties[5], value);
    }

    /**
     * Defaults to "", which is also what a reader sees if only the flag at index 5 was ever set.
     */
    public static final Preference<String> lib_ocr_so_cached_ver$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLib_ocr_so_cached_ver() {
        return lib_ocr_so_cached_ver$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final void setLib_ocr_so_cached_ver(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lib_ocr_so_cached_ver$delegate.setValue(this, $$delegatedProperties[6], value);
    }

    /**
     * Paired with the version string at index 8 in the same way as the OCR so flag and its
     * version.
     */
    public static final Preference<Boolean> lib_ocr_model_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getLib_ocr_model_cached() {
        return lib_ocr_model_cached$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public final void setLib_ocr_model_cached(boolean value) {
        lib_ocr_model_cached$delegate.setValue(this, $$delegatedProperties[7], value);
    }

    public static final Preference<String> lib_ocr_model_cached_ver$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLib_ocr_model_cached_ver() {
        return lib_ocr_model_cached_ver$delegate.getValue(this, $$delegatedProperties[8]);
    }

    public final void setLib_ocr_model_cached_ver(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lib_ocr_model_cached_ver$delegate.setValue(this, $$delegatedProperties[8], value);
    }

    /**
     * Index 9. Like every preference here, it keeps its value until a setter overwrites it.
     */
    public static final Preference<Boolean> basic_lib_machine_running$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getBasic_lib_machine_running() {
        return basic_lib_machine_running$delegate.getValue(this, $$delegatedProperties[9]);
    }

    public final void setBasic_lib_machine_running(boolean value) {
        basic_lib_machine_running$delegate.setValue(this, $$delegatedProperties[9], value);
    }

    /**
     * true：使用arm64  false：使用arm32
     */
    public static final Preference<Boolean> use_arm_64_so$delegate = MusesPreferences.INSTANCE.pref(false);

    /**
     * With the default false, this reads as arm32 until setUse_arm_64_so(true) is stored.
     */
    public final boolean getUse_arm_64_so() {
        return use_arm_64_so$delegate.getValue(this, $$delegatedProperties[10]);
    }

    public final void setUse_arm_64_so(boolean value) {
        use_arm_64_so$delegate.setValue(this, $$delegatedProperties[10], value);
    }

    /**
     * 已下载高级能力models
     */
    public static final Preference<Boolean> high_level_model_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    /**
     * Index 11. It is independent of the downloading flag at index 12, so both can read true or
     * both false at once.
     */
    public final boolean getHigh_level_model_cached() {
        return high_level_model_cached$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public final void setHigh_level_model_cached(boolean value) {
        high_level_model_cached$delegate.setValue(this, $$delegatedProperties[11], value);
    }

    /**
     * 高级能力模型下载中
     */
    public static final Preference<Boolean> high_level_model_downloading$delegate = MusesPreferences.INSTANCE.pref(false);

    /**
     * Defaults to false. Whatever sets it must also clear it, because nothing in this class resets
     * it.
     */
    public final boolean getHigh_level_model_downloading() {
        return high_level_model_downloading$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public final void setHigh_level_model_downloading(boolean value) {
        high_level_model_downloading$delegate.setValue(this, $$delegatedProperties[12], value);
    }

    /**
     * Index 13. The string is stored as given, with no parsing or checks done here.
     */
    public static final Preference<String> high_level_model_info$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getHigh_level_model_info() {
        return high_level_model_info$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final void setHigh_level_model_info(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        high_level_model_info$delegate.setValue(this, $$delegatedProperties[13], value);
    }

    /**
     * Index 14. Like index 15 below, it stores raw JSON text, and "" means nothing has been
     * stored.
     */
    public static final Preference<String> lib_ocr_json$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLib_ocr_json() {
        return lib_ocr_json$delegate.getValue(this, $$delegatedProperties[14]);
    }

    public final void setLib_ocr_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lib_ocr_json$delegate.setValue(this, $$delegatedProperties[14], value);
    }

    public static final Preference<String> lib_basic_json$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLib_basic_json() {
        return lib_basic_json$delegate.getValue(this, $$delegatedProperties[15]);
    }

    public final void setLib_basic_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lib_basic_json$delegate.setValue(this, $$delegatedProperties[15], value);
    }

    /**
     * Index 16, a boolean that reads false until set.
     */
    public static final Preference<Boolean> lib_patch_loaded$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getLib_patch_loaded() {
        return lib_patch_loaded$delegate.getValue(this, $$delegatedProperties[16]);
    }

    public final void setLib_patch_loaded(boolean value) {
        lib_patch_loaded$delegate.setValue(this, $$delegatedProperties[16], value);
    }

    /**
     * Index 17. It is paired by name with the cached flag at index 18, but the two are stored
     * independently.
     */
    public static final Preference<String> lib_all_file_json$delegate = MusesPreferences.INSTANCE.pref("");

    public final String getLib_all_file_json() {
        return lib_all_file_json$delegate.getValue(this, $$delegatedProperties[17]);
    }

    public final void setLib_all_file_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lib_all_file_json$delegate.setValue(this, $$delegatedProperties[17], value);
    }

    public static final Preference<Boolean> lib_all_file_cached$delegate = MusesPreferences.INSTANCE.pref(false);

    public final boolean getLib_all_file_cached() {
        // Index 18, the last slot. It matches the final entry written in the static block.
        return lib_all_file_cached$delegate.getValue(this, $$delegatedProperties[18]);
    }

    public final void setLib_all_file_cached(boolean value) {
        lib_all_file_cached$delegate.setValue(this, $$delegatedProperties[18], value);
    }

    // endregion
}
