/*
 * Holds the values of one array element in the order they were added; get and size read them by
 * position, and get throws for an index outside 0 to size minus one.
 */
package com.dorvivex.business.widget.plist.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * An &lt;array&gt;: its values in file order.
 */
public class Array extends PListObject {

	private static final long serialVersionUID = 1L;
	private List<PListObject> items = new ArrayList<PListObject>();

	public Array() {
		super();
		setType(PListObjectType.ARRAY);
	}

	public void add(PListObject item) {
		items.add(item);
	}

	public PListObject get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}
}
