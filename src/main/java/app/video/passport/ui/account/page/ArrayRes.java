package app.video.passport.ui.account.page;

/**
 * Array resource ids (R.array) under the names this code uses.
 */
public final class ArrayRes {
    public static final int psdk_phone_register_region_name = com.iqiyi.jiandan.R.array.psdk_phone_register_region_name;

    private ArrayRes() {
    }
}
