/*
 * Builds a PList tree from SAX events. startElement creates a Dict or Array for container tags,
 * attaches it to the current parent and pushes it, and starts a text buffer for key and simple
 * value tags. characters appends to that buffer. endElement pops containers, stores a finished
 * key, or wraps the text in a typed value and attaches it. The stack's top is the innermost open
 * container, and key holds the name the next dict value goes under; startDocument resets all of
 * this, so one handler can serve several parses.
 */
package com.dorvivex.business.widget.plist;

import com.dorvivex.business.widget.plist.domain.Array;
import com.dorvivex.business.widget.plist.domain.Date;
import com.dorvivex.business.widget.plist.domain.Dict;
import com.dorvivex.business.widget.plist.domain.IPListSimpleObject;
import com.dorvivex.business.widget.plist.domain.PList;
import com.dorvivex.business.widget.plist.domain.PListObject;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * SAX handler that builds a PList from &lt;plist&gt; with dict, array, key, string, integer and
 * date elements. Each value goes into the enclosing dict under the last key, into the enclosing
 * array, or becomes the root element.
 */
public class PListXMLHandler extends DefaultHandler {

	private PList plist;
	/**
	 * Open containers, innermost on top; when it is empty the next value becomes the root.
	 */
	private Deque<PListObject> stack = new ArrayDeque<PListObject>();
	/**
	 * Non-null only between the start and end of a key or simple value tag, so whitespace between
	 * elements is not collected.
	 */
	private StringBuilder text;
	/**
	 * Set by a closing key tag and consumed by the next value attached to a dict.
	 */
	private String key;

	public PList getPlist() {
		return plist;
	}

	@Override
	public void startDocument() {
		plist = null;
		stack.clear();
		text = null;
		key = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = elementName(localName, qName);
		if ("plist".equals(name)) {
			plist = new PList();
		} else if ("dict".equals(name) || "array".equals(name)) {
			PListObject container = "dict".equals(name) ? new Dict() : new Array();
			// Attached before it is pushed, so it lands in the enclosing container, not in itself.
			attach(container);
			stack.push(container);
		} else if ("key".equals(name) || "string".equals(name) || "integer".equals(name) || "date".equals(name)) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			// SAX may deliver one text node in several chunks, so they are appended rather than
			// assigned.
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = elementName(localName, qName);
		if ("dict".equals(name) || "array".equals(name)) {
			stack.pop();
		} else if ("key".equals(name)) {
			key = text.toString();
			text = null;
		} else if ("string".equals(name) || "integer".equals(name) || "date".equals(name)) {
			PListObject value;
			if ("string".equals(name)) {
				value = new com.dorvivex.business.widget.plist.domain.String();
			} else if ("integer".equals(name)) {
				value = new com.dorvivex.business.widget.plist.domain.Integer();
			} else {
				value = new Date();
			}
			((IPListSimpleObject<?>) value).setValue(text.toString());
			// Cleared so any text between this tag and the next is ignored.
			text = null;
			attach(value);
		}
	}

	private void attach(PListObject value) {
		PListObject parent = stack.peek();
		// Trace for a dict holding key a and string x: the dict becomes root and is pushed, key
		// becomes a, the string is stored under a, and key resets to null.
		if (parent instanceof Dict) {
			((Dict) parent).getConfigMap().put(key, value);
			key = null;
		} else if (parent instanceof Array) {
			((Array) parent).add(value);
		} else if (plist != null) {
			// Only reached with an empty stack, that is for the outermost element inside plist;
			// without a plist tag the value is dropped.
			plist.setRootElement(value);
		}
	}

	private static String elementName(String localName, String qName) {
		// A parser that is not namespace aware may leave localName empty, so qName is used then.
		return localName == null || localName.length() == 0 ? qName : localName;
	}
}
