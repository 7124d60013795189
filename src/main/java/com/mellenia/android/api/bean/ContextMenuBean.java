/*
 * Wraps a list that starts empty, and this class only reports whether it is empty.
 */
package com.mellenia.android.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a page's context menu.
 */
public class ContextMenuBean {
	private List<String> list = new ArrayList<String>();

	public boolean isListEmpty() {
		return list.isEmpty();
	}
}
