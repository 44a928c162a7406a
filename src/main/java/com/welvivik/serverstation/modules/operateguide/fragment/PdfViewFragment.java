/*
 * Shows a PDF from local storage in a PdfView, using a file path passed in the fragment arguments
 * under "pdfPath". The view is inflated and the document loaded in one pass inside onCreateView,
 * so the binding already exists when initData uses it.
 */
package com.welvivik.serverstation.modules.operateguide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.serverstation.databinding.FragmentPdfViewBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PdfViewFragment extends TitlebarFragment {
    private static final String TAG = PdfViewFragment.class.getName();
    private View mView;
    private FragmentPdfViewBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPdfViewBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initData();
        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments, nothing is loaded and the viewer stays empty.
        if (bundle == null) return;
        String pdfPath = bundle.getString("pdfPath");
        if (pdfPath == null) return;
        String pdfTitle = bundle.getString("pdfTitle");

        File pdfUrl = new File(pdfPath);

        // Sets up the viewer for vertical scrolling that snaps to one whole page at a time, with
        // each page fitted to both width and height, and then starts loading.
        binding.pdfView.fromFile(pdfUrl)
                .enableSwipe(true) // 支持滑动
                .enableDoubletap(false) // 不支持双击
                .swipeHorizontal(false) // 竖直滑动
                .pageSnap(true) // 让显示一整页
                .autoSpacing(true) // 根据屏幕大小自动调整页面之间的空隙
                .pageFling(true)
                .pageFitPolicy(FitPolicy.BOTH) // 适应宽高
                .load();
    }
}
