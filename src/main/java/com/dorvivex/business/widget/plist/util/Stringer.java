package com.dorvivex.business.widget.plist.util;

import java.io.Serializable;

/**
 * Holds one StringBuilder; newBuilder starts an empty one in its place.
 */
public class Stringer implements Serializable {

	private static final long serialVersionUID = 1L;
	private StringBuilder builder = new StringBuilder();

	public StringBuilder getBuilder() {
		return builder;
	}

	public StringBuilder newBuilder() {
		builder = new StringBuilder();
		return builder;
	}
}
