package com.dorvivex.business.widget.plist;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses a plist stream with the PListXMLHandler set beforehand; the result is then read from
 * getHandler().getPlist().
 */
public class PListXMLParser {

	private PListXMLHandler handler;

	public void setHandler(PListXMLHandler handler) {
		this.handler = handler;
	}

	public PListXMLHandler getHandler() {
		return handler;
	}

	/**
	 * @throws IllegalStateException when no handler is set or the XML cannot be parsed
	 */
	public void parse(InputStream in) throws IllegalStateException, IOException {
		if (handler == null) {
			throw new IllegalStateException("no PListXMLHandler set");
		}
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (SAXException | ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
