// Stand-in for the code-scanner library's preview view: a plain frame that knows the scanner
// built on it, so that the camera's stand-in can reach that scanner's callbacks.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setCodeScanner(CodeScanner scanner) {
        codeScanner = scanner;
    }

    public CodeScanner getCodeScanner() {
        return codeScanner;
    }
}
