package com.dorvivex.business.widget.plist.domain;

/**
 * The plist element kinds this parser reads.
 */
public enum PListObjectType {
	DICT, ARRAY, STRING, INTEGER, DATE
}
