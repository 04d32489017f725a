/*
 * A concrete activity with no members of its own; all of its handling comes from
 * WXEntryActivityBase.
 */
package wxentry;

public class WXEntryActivity extends WXEntryActivityBase {
}
