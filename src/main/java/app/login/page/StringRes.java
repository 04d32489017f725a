/*
 * Four named int compile-time constants in ascending order; 2130903044, between verify4 and
 * region_name, has no name here.
 */
package app.login.page;

public final class StringRes {

    public static final int psdk_account_problems_verify2 = 2130903041;
    public static final int psdk_account_problems_verify3 = 2130903042;
    public static final int psdk_account_problems_verify4 = 2130903043;
    public static final int psdk_phone_register_region_name = 2130903045;
}
