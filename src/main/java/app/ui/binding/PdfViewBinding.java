/*
 * Pairs a RelativeLayout with a PDFView, each stored once by the constructor in a public final
 * field.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final PDFView pdfView;

    public PdfViewBinding(@NonNull RelativeLayout root, @NonNull PDFView pdfView) {
      this.root = root;
      this.pdfView = pdfView;
    }

}
