// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer; not served by any registry here): only the members this app calls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The page label a PDFView shows once a document is loaded ("1 / N"). */
public class DefaultScrollHandle extends TextView {
    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
