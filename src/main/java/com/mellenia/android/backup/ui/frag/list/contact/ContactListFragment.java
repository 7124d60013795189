package com.mellenia.android.backup.ui.frag.list.contact;

import com.mellenia.android.base.BaseV4Fragment;

// SKELETON (owner: contacts helper)
public class ContactListFragment extends BaseV4Fragment {
}
