/*
 * Builds a display label that fits a width counted in character units and stores it in
 * truncatedText, while the CharSequence members still read the full source text. A character
 * counts 1 when its UTF-8 form has at most two bytes and 2 otherwise, so CJK characters count
 * double.
 */
package app.editor

class TruncatedCharSequence(actualSequence: CharSequence, maxWidth: Int) : CharSequence {
    var truncatedText: CharSequence = ""
    private var sourceText: CharSequence = actualSequence
    private var maxWidth = maxWidth

    /**
     * truncate reads both fields, so it runs again after each assignment; each run gives the same
     * result.
     */
    init {
        this.sourceText = actualSequence
        truncate()
        this.maxWidth = maxWidth
        truncate()
        this.truncate()
    }

    private fun truncate() {
        var text: CharSequence = this.sourceText
        if (text.length == 0) {
            this.truncatedText = ""
        } else {
            var totalWidth = 0
            val txtLen = text.length - 1
            var i = 0
            var willSlice=false
            while (true) {
                totalWidth += this.measureCharWidth(text[i])
                if (totalWidth>maxWidth){
                    willSlice=true
                    break
                }
                if (i + 1>txtLen){
                    break
                }
                i++
            }
            // Backs off until the kept width is at most maxWidth - 2, which leaves room for the
            // ellipsis. Example: abcdef with maxWidth 4 overflows at e (5), then drops e, d and c
            // down to a width of 2 and gives ab...
            if (willSlice) {
                while (true) {
                    if (totalWidth <= maxWidth - 2 ) {
                        break
                    }

                    val it = text[i]
                    totalWidth -= this.measureCharWidth(it)
                    --i
                }
                text = text.subSequence(0, i + 1).toString() + "..."
            }

            truncatedText = text
        }
    }

    /**
     * Reads from the full text, not from truncatedText.
     */
    override operator fun get(index: Int): Char {
        return this.sourceText[index]
    }

    override val length: Int
        get() = this.sourceText.length

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return this.sourceText.subSequence(startIndex, endIndex)
    }

    /**
     * Measures a character width.
     *
     * @param c The character.
     * @return The character width.
     */
    private fun measureCharWidth(c: Char): Int {
        val bytes = c.toString().toByteArray()
        // Example: a is 1 byte and é is 2, so each weighs 1; 中 is 3 bytes, so it weighs 2.
        return if (bytes.size <= 2) 1 else 2
    }
}
