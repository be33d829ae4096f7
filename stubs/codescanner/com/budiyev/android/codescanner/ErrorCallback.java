// Stand-in for the code-scanner library (no registry serves it): called when the camera fails.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
