/*
 * Sorts SIM cards by slot id in ascending order.
 */
package com.mellenia.android.backup.ui.utils.sort;

import com.mellenia.android.backup.bean.SimInfoBean;

import java.util.Comparator;

/**
 * Orders SIM cards by their slot id.
 */
public class SimInfoComparator implements Comparator<SimInfoBean> {

	@Override
	public int compare(SimInfoBean a, SimInfoBean b) {
		// Integer.compare returns the sign without subtracting, so extreme ids cannot overflow.
		// Equal ids compare as 0.
		return Integer.compare(a.getSimId(), b.getSimId());
	}
}
