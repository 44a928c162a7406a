/*
 * Shows one notice's content in a title-less DialogFragment. newInstance stores the NoticeInfoBean
 * in the fragment arguments, and onCreateView reads it back from there, so the content survives
 * fragment recreation. show commits while allowing state loss, so it can be called even after the
 * host has saved its state.
 */
package com.welvivik.serverstation.modules.message.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.LayoutNoticeContentDialogBinding;
import com.welvivik.serverstation.modules.bean.NoticeInfoBean;

public class NoticeContentDialog extends DialogFragment {
    /**
     * This argument key is shared by newInstance and onCreateView; both must use the same value.
     */
    private final static String KEY_BODY_MSG = "body_msg";
    private LayoutNoticeContentDialogBinding binding;
    private NoticeInfoBean noticeInfoBean;

    /**
     * Build the dialog through this factory; a plain constructor leaves no arguments, so no
     * content is ever set.
     */
    public static NoticeContentDialog newInstance(NoticeInfoBean noticeInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BODY_MSG, noticeInfoBean);

        NoticeContentDialog fragment = new NoticeContentDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; a theme of 0 keeps the default dialog theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This replaces the base show with a transaction that commits allowing state loss. Any
        // IllegalStateException from building or committing it is only logged, and the dialog then
        // does not appear.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutNoticeContentDialogBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast must match the NoticeInfoBean type stored by newInstance.
            noticeInfoBean = (NoticeInfoBean) bundle.getSerializable(KEY_BODY_MSG);
        }

        // With no bean, the text view keeps whatever the layout gives it.
        if (noticeInfoBean != null) {
            // 设置值
            binding.textContent.setText(noticeInfoBean.getContent());
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
