/*
 * Evaluates an XPath expression against a DOM node and returns its string value with leading and
 * trailing characters of code 32 or below removed.
 */
package app.upload.xml

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Node

internal object XmlPaths {

    private val documentBuilderFactory = DocumentBuilderFactory.newInstance()

    @JvmStatic
    @Throws(XPathExpressionException::class)
    fun evaluateText(expression: String, node: Node): String {
        if (expression != ".") {
            // fails when the expression matches no node
            XPathFactory.newInstance().newXPath().evaluate(expression, node, XPathConstants.NODE) as Node
        }
        // A new XPath object is created on each call rather than shared between calls.
        var result = XPathFactory.newInstance().newXPath().evaluate(expression, node)
        var firstNonWhitespaceIndex = 0
        var lastNonWhitespaceIndex = result.length - 1
        var startFound = false
        // The loop first advances the start past characters with code 32 or below, then walks the
        // end back. For example, "  ab\n" gives start 2 and end 3 and returns "ab". An
        // all-whitespace result moves the start past the end and yields an empty string.
        while (firstNonWhitespaceIndex <= lastNonWhitespaceIndex) {
            val ch = result[if (startFound) lastNonWhitespaceIndex else firstNonWhitespaceIndex].toInt()
            val isSpace = ch <= 32
            if (!startFound) {
                if (!isSpace) {
                    startFound = true
                    continue
                }
                ++firstNonWhitespaceIndex
                continue
            }
            if (!isSpace) break
            --lastNonWhitespaceIndex
        }
        return result.subSequence(
            firstNonWhitespaceIndex,
            lastNonWhitespaceIndex + 1
        ).toString()
    }
}
