// Stand-in for the code-scanner library (no registry serves it): only the members this app calls.
// The camera is a device and is not rebuilt here: the scanner keeps the decode callback it was built
// with, and whatever stands in for the camera hands a decoded zxing Result to getDecodeCallback().
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CodeScanner {
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final DecodeCallback decodeCallback;

    private CodeScanner(Builder builder, CodeScannerView view) {
        decodeCallback = builder.decodeCallback;
        view.setCodeScanner(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    /** Opens the camera preview: the camera is a device, so there is nothing to open here. */
    public void startPreview() {
    }

    /** Releases the camera: nothing is held by this stand-in. */
    public void releaseResources() {
    }

    public static final class Builder {
        private DecodeCallback decodeCallback;

        public Builder formats(List<BarcodeFormat> formats) {
            return this;
        }

        public Builder autoFocus(boolean autoFocus) {
            return this;
        }

        public Builder autoFocusMode(AutoFocusMode mode) {
            return this;
        }

        public Builder autoFocusInterval(long interval) {
            return this;
        }

        public Builder flash(boolean flash) {
            return this;
        }

        public Builder onDecoded(DecodeCallback callback) {
            decodeCallback = callback;
            return this;
        }

        /** The camera's failures: the camera is a device and is not rebuilt, so none are reported. */
        public Builder onError(ErrorCallback callback) {
            return this;
        }

        public CodeScanner build(Context context, CodeScannerView view) {
            return new CodeScanner(this, view);
        }
    }
}
