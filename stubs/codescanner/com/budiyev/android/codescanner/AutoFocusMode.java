// Stand-in for the code-scanner library (no registry serves it): the focus mode the app names.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
