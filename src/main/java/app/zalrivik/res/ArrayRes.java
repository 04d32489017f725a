package app.zalrivik.res;

/**
 * Array resource ids (R.array) under the names this code uses.
 */
public final class ArrayRes {
    public static final int psdk_astro = com.iqiyi.jiandan.R.array.psdk_astro;

    private ArrayRes() {
    }
}
