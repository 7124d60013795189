/*
 * Compound title bar that inflates view_head_title into itself and finds the middle title, right
 * text and right image by id name. Taps on the left image, the right text and the right image each
 * go through a PosClickListener carrying LEFT or RIGHT to the one listener set with setListener.
 * The receiver can tell the two sides apart, but not the two right-hand views.
 */
package com.mellenia.android.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a back image on the left, the title in the middle, a text and an image on the right.
 * A tap on either side is reported with its position.
 */
public class HeadBaseTitleView extends BaseResLinearLayout {

	public enum TPos {
		LEFT, RIGHT
	}

	public interface OnHeadTitleListener {
		public void onClick(TPos pos);
	}

	private TextView titleView = null;
	private TextView rightTextView = null;
	private ImageView rightImageView = null;
	/**
	 * Null until setListener is called; taps before then are dropped.
	 */
	private OnHeadTitleListener listener = null;

	public HeadBaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(getRLayout("view_head_title"));
		titleView = (TextView) getRView("tv_title_middle");
		rightTextView = (TextView) getRView("tv_title_right");
		rightImageView = (ImageView) getRView("iv_title_right");
		getRView("iv_title_left").setOnClickListener(new PosClickListener(TPos.LEFT));
		rightTextView.setOnClickListener(new PosClickListener(TPos.RIGHT));
		rightImageView.setOnClickListener(new PosClickListener(TPos.RIGHT));
	}

	public void setListener(OnHeadTitleListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * visibility takes View.VISIBLE, INVISIBLE or GONE, so the text can be set and hidden in one
	 * call.
	 */
	public void setRightText(String text, int visibility) {
		rightTextView.setText(text);
		rightTextView.setVisibility(visibility);
	}

	public void setRightImage(Drawable drawable, int visibility) {
		rightImageView.setImageDrawable(drawable);
		rightImageView.setVisibility(visibility);
	}

	private class PosClickListener implements View.OnClickListener {
		private TPos pos = null;

		public PosClickListener(TPos pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Read at tap time, so a listener set after construction still receives taps.
			if (listener != null) {
				listener.onClick(pos);
			}
		}
	}
}
