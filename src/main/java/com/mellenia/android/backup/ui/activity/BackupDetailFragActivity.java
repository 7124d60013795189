/*
 * Opens a detail page in its own activity. startDetail packs the type, record and extra into the
 * intent and starts the activity for a result. onCreate then builds a bare frame, picks the
 * fragment by type, and hands it the record and extra as arguments.
 */
package com.mellenia.android.backup.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.ui.calllog.CalllogDetailFragment;
import com.mellenia.android.backup.ui.contact.ContactDetailFragment;
import com.mellenia.android.backup.ui.mms.MmsDetailFragment;
import com.mellenia.android.backup.ui.mms.MmsItemFragment;
import com.mellenia.android.backup.ui.mms.NewMessageFragment;
import com.mellenia.android.base.BaseMResFragActivity;

import java.io.Serializable;

/**
 * Hosts one detail page chosen by type, with the record under the argument "object" and the
 * caller's extra (a search text or a record) under "extra".
 */
public class BackupDetailFragActivity extends BaseMResFragActivity {

	/**
	 * requestCode comes back to the caller's onActivityResult when this activity finishes.
	 */
	public static void startDetail(Activity activity, int mode, int type, IBackupBean object, Serializable extra, int requestCode) {
		Intent intent = new Intent(activity, BackupDetailFragActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("object", object);
		intent.putExtra("extra", extra);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The id is looked up by resource name so that the fragment transaction below has a
		// container to add into.
		content.setId(getResId("fl_content"));
		setContentView(content);

		// Runs only on first creation. After a recreation the fragment manager restores the
		// fragment, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			// A missing type reads as 0 and so falls to the default page.
			Fragment f = createFragment(getIntent().getIntExtra("type", 0));
			Bundle args = new Bundle();
			args.putSerializable("object", getIntent().getSerializableExtra("object"));
			args.putSerializable("extra", getIntent().getSerializableExtra("extra"));
			f.setArguments(args);
			getFragmentManager().beginTransaction().add(content.getId(), f).commit();
		}
	}

	/**
	 * Any type not listed, 304 included, gets MmsItemFragment.
	 */
	private Fragment createFragment(int type) {
		switch (type) {
		case 1: // 联系人详情
			return new ContactDetailFragment();
		case 2: // 号码的通话记录
			return new CalllogDetailFragment();
		case 3: // 新信息
			return new NewMessageFragment();
		case 303: // 会话的彩信
			return new MmsDetailFragment();
		case 304: // 单条彩信
		default:
			return new MmsItemFragment();
		}
	}
}
