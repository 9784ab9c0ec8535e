package com.dorvivex.business.widget.plist.domain;

/**
 * A parsed plist document: the single element inside &lt;plist&gt;.
 */
public class PList {

	private PListObject rootElement;

	public PListObject getRootElement() {
		return rootElement;
	}

	public void setRootElement(PListObject rootElement) {
		this.rootElement = rootElement;
	}
}
