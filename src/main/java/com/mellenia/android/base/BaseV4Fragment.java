package com.mellenia.android.base;

import android.app.Fragment;

public class BaseV4Fragment extends Fragment {
}
