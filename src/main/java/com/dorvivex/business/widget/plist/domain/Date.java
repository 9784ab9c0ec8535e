/*
 * Plist date element that stores a java.util.Date. The string setter parses the text as
 * yyyy-MM-dd'T'HH:mm:ss in the default time zone when the part before the first '-' is an integer;
 * otherwise it uses Date.parse. Null or empty text clears the value.
 */
package com.dorvivex.business.widget.plist.domain;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Scanner;

/**
 * Represents an date value.
 */
public class Date extends PListObject implements IPListSimpleObject<java.util.Date> {

	private static final java.lang.String TAG = Date.class.getSimpleName();

	private static final long serialVersionUID = 3846688440069431376L;
	protected java.util.Date date;

	private SimpleDateFormat iso8601Format;

	public Date() {
		super();
		setType(PListObjectType.DATE);
		iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	}

	@Override
	public java.util.Date getValue() {
		return this.date;
	}

	@Override
	public void setValue(java.util.Date val) {
		this.date = val;
	}

	@Override
	public void setValue(java.lang.String val) {
		if (val == null || val.length() < 1) {
			this.date = null;
		} else {
			// For "2012-05-01T10:00:00" the first token is "2012", so the ISO pattern is used.
			Scanner s = new Scanner(val).useDelimiter("-");

			// parse date
			if (s.hasNextInt()) {
				try {
					this.date = this.iso8601Format.parse(val);
				} catch (ParseException e) {
					// On a parse error the previous date is kept.
					Log.e(TAG, "#setValue - error parsing val=" + val, e);
				}
			} else {
				// Date.parse throws IllegalArgumentException on text it cannot read.
				this.date = new java.util.Date(java.util.Date.parse(val.trim()));
			}
		}

	}

}
