/*
 * SAX handler base that tracks the path of open elements and the text of the most recent element.
 * Subclasses react in onElementEnd by testing the path with matchesPath and reading getText.
 * startElement clears the text, calls the start hook and then pushes the name. endElement pops the
 * name before calling the end hook, so during onElementEnd the stack holds only the ancestors of
 * the closing element.
 */
package app.net.core;

import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public abstract class XmlResponseParser extends DefaultHandler {
    public final StringBuilder text;
    public final LinkedList<String> elementStack;

    public XmlResponseParser() {
        this.text = new StringBuilder();
        this.elementStack = new LinkedList<>();
    }

    public final String getText() {
        String sb = this.text.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "text.toString()");
        return sb;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        Intrinsics.checkNotNullParameter(ch, "ch");
        // Text can arrive in several chunks, so it is appended. It is cleared only when a new
        // element starts, so after a child ends, the buffer still holds the child's text.
        this.text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String name, String qName) {
        Helpers.checkSixPairs(uri, "uri", name, "name", qName, "qName");
        this.elementStack.removeLast();
        onElementEnd(uri, name, qName);
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes attrs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.text.setLength(0);
        onElementStart(uri, name, qName, attrs);
        this.elementStack.add(name);
    }

    public final boolean matchesPath(String... path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The pattern must match the depth exactly, and "*" matches any one element. For example,
        // the stack [a, b] matches ("a", "*") but not ("a") or ("*", "c").
        if (path.length != this.elementStack.size()) {
            return false;
        }
        Iterator<String> it = this.elementStack.iterator();
        for (int i = 0; it.hasNext(); i++) {
            String next = it.next();
            if (!Intrinsics.areEqual(path[i], "*")
                    && !Intrinsics.areEqual(path[i], next)) {
                return false;
            }
        }
        return true;
    }

    public abstract void onElementEnd(String uri, String localName, String qName);

    public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(localName, "name");
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
