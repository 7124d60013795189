/*
 * Dial pad panel that edits a phone number in a text field and places calls, either through a
 * generic dial helper or directly on a chosen SIM. initView inflates the layout, wires the twelve
 * keys and the backspace, hide and dial controls, and reads the SIM list once to choose between a
 * single dial row and per-SIM buttons. bindActivity should follow it, to attach the
 * DialInputListener and keep the system keyboard away from the number field. Every edit reaches
 * the listener through the text watcher, and both dial paths first ask the listener for a longer
 * number starting with the typed digits.
 */
package com.mellenia.android.backup.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mellenia.android.backup.data.SimInfoHelper;
import com.mellenia.android.backup.data.util.ClipboardUtils;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.SimInfoBean;
import com.mellenia.android.backup.ui.utils.sort.SimInfoComparator;
import com.mellenia.android.ui.view.BaseResLinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalllogDialingView extends BaseResLinearLayout {

	/**
	 * Extra keys written into the call intent, each one given the same SIM id, so that whichever
	 * key a dialer reads it finds the chosen slot.
	 */
	public static final String[] simSlotExtraKeys = 	{"subscription","Subscription","com.android.phone.extra.slot","phone","com.android.phone.DialingMode","simId","simnum","phone_type","simSlot"};

	private View backButton = null;

	private EditText numberInput = null;

	private CalllogDialingItemView key1 = null;
	private CalllogDialingItemView key2 = null;
	private CalllogDialingItemView key3 = null;
	private CalllogDialingItemView key4 = null;
	private CalllogDialingItemView key5 = null;
	private CalllogDialingItemView key6 = null;
	private CalllogDialingItemView key7 = null;
	private CalllogDialingItemView key8 = null;
	private CalllogDialingItemView key9 = null;
	private CalllogDialingItemView key0 = null;
	private CalllogDialingItemView keyStar = null;
	private CalllogDialingItemView keyHash = null;

	private ImageView hidePhoneView = null;
	private ImageView dialPhoneView = null;

	private Button sim1Button = null;
	private Button sim2Button = null;
	private Button sim3Button = null;

	private SimInfoHelper simInfoHelper = null;
	/**
	 * Filled once in initView with the SIMs whose id is zero or more, sorted by SimInfoComparator;
	 * index 0 feeds the first SIM button and the last index feeds the third.
	 */
	private List<SimInfoBean> simInfos = null;

	private InputTextWatcher textWatcher = null;
	/**
	 * Set only by bindActivity; while it is null no edits are reported, hide does nothing and the
	 * prefix completion in the dial paths is skipped.
	 */
	private DialInputListener listener = null;

	public CalllogDialingView(Context context) {
		super(context);
		initView();
	}

	/**
	 * The layout must be added before any getRView lookup, since every later step here works on
	 * the views found by those lookups.
	 */
	public void initView() {

		addView(getRLayout("view_calllog_dialing"),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		backButton = getRView("iv_back");
		numberInput = (EditText) getRView("tv_number");

		key1 = (CalllogDialingItemView) getRView("cnv_1");
		key2 = (CalllogDialingItemView) getRView("cnv_2");
		key3 = (CalllogDialingItemView) getRView("cnv_3");
		key4 = (CalllogDialingItemView) getRView("cnv_4");
		key5 = (CalllogDialingItemView) getRView("cnv_5");
		key6 = (CalllogDialingItemView) getRView("cnv_6");
		key7 = (CalllogDialingItemView) getRView("cnv_7");
		key8 = (CalllogDialingItemView) getRView("cnv_8");
		key9 = (CalllogDialingItemView) getRView("cnv_9");
		key0 = (CalllogDialingItemView) getRView("cnv_0");
		keyStar = (CalllogDialingItemView) getRView("cnv_l");
		keyHash = (CalllogDialingItemView) getRView("cnv_r");

		hidePhoneView = (ImageView) getRView("iv_hide_phone");
		dialPhoneView = (ImageView) getRView("iv_dial_phone");

		sim1Button = (Button) getRView("btn_phone1");
		sim2Button = (Button) getRView("btn_phone2");
		sim3Button = (Button) getRView("btn_phone3");

		// The second text is the small caption under each digit; the star key shows "✶" but its
		// click listener inserts a plain "*".
		key1.setKeyText("1", "∞");
		key2.setKeyText("2", "ABC");
		key3.setKeyText("3", "DEF");
		key4.setKeyText("4", "GHI");
		key5.setKeyText("5", "JKL");
		key6.setKeyText("6", "MNO");
		key7.setKeyText("7", "PQRS");
		key8.setKeyText("8", "TUV");
		key9.setKeyText("9", "WXYZ");
		key0.setKeyText("0", "+");
		keyStar.setKeyText("✶", "");
		keyHash.setKeyText("#", "");

		textWatcher = new InputTextWatcher();

		simInfoHelper = new SimInfoHelper();
		simInfos = new ArrayList<SimInfoBean>();
		// A null cursor leaves simInfos empty, which later selects the single dial row.
		Cursor cursor = simInfoHelper.query(getContext());
		if(cursor != null) {
			while(cursor.moveToNext()) {
				IBackupBean bean = simInfoHelper.readBean(getContext(), cursor);
				// Entries with a negative SIM id are dropped, so they never get a button and dial
				// never receives them from this list.
				if( ((SimInfoBean)bean).getSimId() >= 0) {
					simInfos.add((SimInfoBean) bean);
				}
			}
			cursor.close();
			Collections.sort(simInfos, new SimInfoComparator());
		}

		final View singleView = getRView("ll_single_phone");
		final View moreView = getRView("ll_more_phone");

		// With two SIMs the first and third buttons are used and the middle one is hidden, so the
		// outer buttons map to index 0 and index 1; with three, the buttons map to indexes 0 to 2.
		if(simInfos.size() >= 2) {
			singleView.setVisibility(View.GONE);
			moreView.setVisibility(View.VISIBLE);

			sim1Button.setVisibility(View.VISIBLE);
			sim1Button.setText(simInfos.get(0).getBTitle());

			if(simInfos.size() >= 3) {
				sim2Button.setVisibility(View.VISIBLE);
				sim3Button.setVisibility(View.VISIBLE);

				sim2Button.setText(simInfos.get(1).getBTitle());
				sim3Button.setText(simInfos.get(2).getBTitle());
			} else {
				sim2Button.setVisibility(View.GONE);
				sim3Button.setVisibility(View.VISIBLE);

				sim3Button.setText(simInfos.get(1).getBTitle());
			}
		} else {
			singleView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.GONE);
		}

		// 按钮监听器
		setOnClickListener(new View.OnClickListener() {

			// The empty handler still makes the panel clickable, so taps on its background are
			// consumed by the panel instead of reaching views beneath it.
			@Override
			public void onClick(View v) {

			}
		});

		key1.setOnClickListener(new DigitClickListener("1"));
		key2.setOnClickListener(new DigitClickListener("2"));
		key3.setOnClickListener(new DigitClickListener("3"));
		key4.setOnClickListener(new DigitClickListener("4"));
		key5.setOnClickListener(new DigitClickListener("5"));
		key6.setOnClickListener(new DigitClickListener("6"));
		key7.setOnClickListener(new DigitClickListener("7"));
		key8.setOnClickListener(new DigitClickListener("8"));
		key9.setOnClickListener(new DigitClickListener("9"));
		key0.setOnClickListener(new DigitClickListener("0"));
		keyStar.setOnClickListener(new DigitClickListener("*"));
		keyHash.setOnClickListener(new DigitClickListener("#"));

		numberInput.addTextChangedListener(textWatcher);

		backButton.setOnClickListener(backspaceListener);
		backButton.setOnLongClickListener(clearListener);

		hidePhoneView.setOnClickListener(hideListener);
		dialPhoneView.setOnClickListener(dialListener);

		sim1Button.setOnClickListener(sim1Listener);
		sim2Button.setOnClickListener(sim2Listener);
		sim3Button.setOnClickListener(sim3Listener);
	}

	/**
	 * The listener is stored even when activity is null; only the keyboard suppression needs the
	 * activity.
	 */
	public void bindActivity(Activity activity, DialInputListener listener) {

		this.listener = listener;

		if(activity != null) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			String methodName = null;
			// The focus method is called by reflection under its platform name:
			// setShowSoftInputOnFocus from Jelly Bean, setSoftInputShownOnFocus on Ice Cream
			// Sandwich. Older releases fall back to TYPE_NULL, which stops the keyboard by
			// removing the input type. A failed reflective call is printed and ignored, leaving
			// the keyboard behaviour unchanged.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				methodName = "setShowSoftInputOnFocus";
			} else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				methodName = "setSoftInputShownOnFocus";
			}
			if (methodName == null) {
				numberInput.setInputType(InputType.TYPE_NULL);
			} else {
				try {
					Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(numberInput, false);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Inserts at the caret when the field has focus, otherwise appends at the end. Example: "1234"
	 * with focus and caret 2, input "5", gives "12534" with caret 3. The key stays disabled while
	 * the text is rebuilt.
	 */
	private synchronized void pressKey(View view, String input) {
		if(!TextUtils.isEmpty(input)) {

			view.setEnabled(false);

			boolean focused = numberInput.hasFocus();
			int cursorPosition = numberInput.getSelectionStart();
			String currentNumber = numberInput.getText().toString();
			if(TextUtils.isEmpty(currentNumber)) {
				numberInput.setText(input);
				numberInput.setSelection(input.length());
			} else {
				StringBuffer buffer = new StringBuffer();
				if(focused) {
					buffer = buffer.append( currentNumber.substring(0, cursorPosition) )
							.append( input )
							.append( currentNumber.substring(cursorPosition, currentNumber.length()) );

					numberInput.setText(buffer.toString());
					numberInput.setSelection(cursorPosition + 1);
				}else {
					buffer = buffer.append( currentNumber.substring(0, currentNumber.length()) )
							.append( input );

					numberInput.setText(buffer.toString());
				}
			}

			view.setEnabled(true);
		}
	}

	/**
	 * simId must be 0, 1 or 2 and the number non-empty, otherwise nothing is called. ACTION_CALL
	 * places the call straight away, and FLAG_ACTIVITY_NEW_TASK lets the view's Context start it
	 * even when that Context is not an Activity.
	 */
	private void dial(String number, int simId) {

		if(listener != null) {
			String input = listener.getNumber();
			// Completion case: with "138" typed and getNumber returning "13800001111", the field
			// becomes "13800001111" with the caret at the end and no call is made; an equal or
			// non-matching number falls through to dialing.
			if( number == null ||
					( input != null
							&& input.startsWith(number)
							&& input.length() > number.length()
					)
					) {
				numberInput.setText(input);
				numberInput.setSelection(input.length());
				return ;
			}
		}

		if(TextUtils.isEmpty(number) || simId < 0 || simId > 2) {
			return ;
		}

		Intent intent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("tel:" + number));

		// 增加Sim卡标识，以保证能区分是拨打那一个号码
		for(int i=0; i<simSlotExtraKeys.length; i++) {
			intent.putExtra(simSlotExtraKeys[i], simId);
		}

		getContext().startActivity(intent);
	}

	/**
	 * Pins the panel full width along the bottom edge; a container that is null or is not a
	 * RelativeLayout is ignored.
	 */
	public void addToBottom(ViewGroup container) {
		if(container != null && container instanceof RelativeLayout) {
			RelativeLayout.LayoutParams inputBarParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			inputBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			container.addView(this, inputBarParams);
		}
	}

	private class DigitClickListener implements View.OnClickListener {

		private String digit = null;

		public DigitClickListener(String digit) {
			this.digit = digit;
		}

		@Override
		public void onClick(View view) {

			pressKey(view, digit);
		}
	};

	/**
	 * With focus it deletes the character before the caret, for example "12534" at caret 3 becomes
	 * "1234" at caret 2; at caret 0 nothing changes. Without focus the last character is removed.
	 */
	private View.OnClickListener backspaceListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			boolean focused = numberInput.hasFocus();
			int cursorPosition = numberInput.getSelectionStart();
			String currentNumber = numberInput.getText().toString();
			if(!TextUtils.isEmpty(currentNumber)
					&& cursorPosition > 0
					&& focused) {
				StringBuffer buffer = new StringBuffer();
				buffer = buffer.append( currentNumber.substring(0, cursorPosition-1) )
						.append( currentNumber.substring(cursorPosition, currentNumber.length()) );

				numberInput.setText(buffer.toString());
				numberInput.setSelection(cursorPosition - 1);
			} else if (!TextUtils.isEmpty(currentNumber)
					&& !focused) {
				StringBuffer buffer = new StringBuffer();
				buffer = buffer.append( currentNumber.substring(0, currentNumber.length()-1) );

				numberInput.setText(buffer.toString());
			}
		}
	};

	/**
	 * Clears the whole number; returning false leaves the long press unconsumed.
	 */
	private View.OnLongClickListener clearListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {

			numberInput.setText("");

			return false;
		}
	};

	private View.OnClickListener hideListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(listener != null) {
				listener.onHide();
			}
		}
	};

	/**
	 * Applies the same completion check as dial, then hands the typed text to ClipboardUtils.dial
	 * without choosing a SIM.
	 */
	private View.OnClickListener dialListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String numberString = numberInput.getText().toString();
			if(listener != null) {
				String input = listener.getNumber();
				if( numberString == null ||
						( input != null
								&& input.startsWith(numberString)
								&& input.length() > numberString.length()
						)
						) {
					numberInput.setText(input);
					numberInput.setSelection(input.length());
					return ;
				}
			}

			ClipboardUtils.dial(getContext(), numberString);
		}
	};

	private View.OnClickListener sim1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String numberString = numberInput.getText().toString();

			// Each SIM button checks the list size before indexing, so a tap with too few SIMs
			// does nothing.
			if(simInfos == null || simInfos.size() < 1) {
				return ;
			}

			dial(numberString, simInfos.get(0).getSimId());
		}
	};

	private View.OnClickListener sim2Listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String numberString = numberInput.getText().toString();

			if(simInfos == null || simInfos.size() < 2) {
				return ;
			}

			dial(numberString, simInfos.get(1).getSimId());
		}
	};

	private View.OnClickListener sim3Listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String numberString = numberInput.getText().toString();

			// The third button needs only two entries, because with two SIMs it stands for the
			// second one.
			if(simInfos == null || simInfos.size() < 2) {
				return ;
			}

			// with two SIMs this button shows the second one, with three the third
			dial(numberString, simInfos.get(simInfos.size() - 1).getSimId());
		}
	};

	/**
	 * getNumber supplies a candidate full number used for completion; onNumberChanged gets every
	 * edit to the field; onHide is called by the hide control.
	 */
	public interface DialInputListener {
		public String getNumber();
		public void onNumberChanged(String number);
		public void onHide();
	}

	/**
	 * Only afterTextChanged forwards anything, passing the whole current text, including changes
	 * made by setText in this class.
	 */
	private class InputTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if(listener != null) {
				listener.onNumberChanged(s.toString());
			}
		}
	}

}
