/*
 * Shows a local PDF file. onCreateView inflates fragment_pdf_view and requires its pdf_view
 * widget. When arguments are present, it opens the file named by the pdfPath argument through a
 * FileSource, sets the configurator's flags with FitPolicy.BOTH, and then calls a() on it. Without
 * arguments the view is returned with nothing loaded.
 */
package app.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.sinotrukFwz.dms.R;

import app.ui.base.TitleBarFragment;
import app.ui.binding.PdfViewBinding;

import com.github.barteksc.pdfviewer.source.FileSource;

import java.io.File;

public class PdfViewFragment extends TitleBarFragment {
    public static final String TAG = PdfViewFragment.class.getName();
    public PdfViewBinding binding;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        PDFView pdfView = (PDFView) view.findViewById(R.id.pdf_view);
        // The layout must contain pdf_view; if it does not, the fragment fails at once with an
        // exception that names the missing ID.
        if (pdfView == null) {
            String resourceName = view.getResources().getResourceName(R.id.pdf_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new PdfViewBinding((RelativeLayout) view, pdfView);
        rootView = binding.rootView;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // pdfPath must be non-null here, because it goes straight into new File, which throws
            // on a null path.
            String pdfPath = arguments.getString("pdfPath");
            String pdfTitle = arguments.getString("pdfTitle");
            // 配置并加载本地PDF文件
            PDFView.b configurator = binding.pdfView.new b(new FileSource(new File(pdfPath)), null);
            configurator.c = true;
            configurator.d = false;
            configurator.g = false;
            configurator.q = true;
            configurator.m = true;
            configurator.p = true;
            configurator.n = FitPolicy.BOTH;
            configurator.a();
        }
        return rootView;
    }

}
