/*
 * Integer resource id constants. psdk_astro is set in the static block, so it is not a
 * compile-time constant and callers read it at run time.
 */
package app.zalrivik.res;

public final class ResourceIds {
    public static final int psdk_account_problems_verify2 = 2130903041;
    public static final int psdk_account_problems_verify3 = 2130903042;
    public static final int psdk_account_problems_verify4 = 2130903043;
    public static final int psdk_astro;
    public static final int psdk_phone_register_region_name = 2130903045;

    static {
        psdk_astro = 2130903044;
    }
}
