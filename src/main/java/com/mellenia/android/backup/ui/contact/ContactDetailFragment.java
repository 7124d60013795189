package com.mellenia.android.backup.ui.contact;

import com.mellenia.android.base.BaseV4Fragment;

// SKELETON (owner: contacts helper)
public class ContactDetailFragment extends BaseV4Fragment {
}
