/*
 * Base for custom views built from named resources. getRLayout inflates a layout with this view's
 * layout params but does not add it, getRView finds a child by id name, and setVisibility can fade
 * the change in or out.
 */
package com.mellenia.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.android.common.MRes;

/**
 * LinearLayout that looks its layouts, views and strings up by name.
 */
public class BaseResLinearLayout extends LinearLayout {

	public enum AnimType {
		alpha
	}

	public BaseResLinearLayout(Context context) {
		super(context);
	}

	public BaseResLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected View getRLayout(String layoutName) {
		// With attachToRoot false, the inflated root itself is returned, so callers add it with
		// addView.
		return LayoutInflater.from(getContext()).inflate(MRes.getResId(getContext(), "layout", layoutName), this, false);
	}

	protected View getRView(String idName) {
		return findViewById(MRes.getResId(getContext(), "id", idName));
	}

	protected String getRString(String name) {
		return MRes.getRString(getContext(), name);
	}

	public void setVisibility(int visibility, boolean animate, AnimType type) {
		if (animate && type == AnimType.alpha) {
			// Fades in from transparent when becoming VISIBLE; INVISIBLE and GONE both fade out.
			AlphaAnimation animation = visibility == VISIBLE ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			animation.setDuration(200);
			startAnimation(animation);
		}
		// Always applied, with or without animation.
		setVisibility(visibility);
	}
}
