/*
 * Turns a numeric key into its whole-number string, e.g. 3.9 into "3"; null or a non-Number throws
 * on the cast.
 */
package app.oneclick.edit

object LongToStringMapper : (Any?) -> String {
    override fun invoke(key: Any?): String {
        return (key as Number).toLong().toString()
    }

}
