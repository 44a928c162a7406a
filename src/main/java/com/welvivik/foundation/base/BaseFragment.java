package com.welvivik.foundation.base;

import androidx.fragment.app.Fragment;

/**
 * 项目中 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
