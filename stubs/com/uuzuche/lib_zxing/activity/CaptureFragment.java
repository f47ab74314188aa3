package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the QR scan library's capture view (com.uuzuche.lib_zxing, not served; the camera is a device): a dark
 * preview area whose camera is the host, which hands it frames as image files ({@link #onFrame}). A frame is decoded
 * with zxing's core; its text goes to onAnalyzeSuccess with the frame, a frame with no code to onAnalyzeFailed. As a
 * camera scan stops at a result, it then takes no frame until {@link #restartScan()}.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean scanning = true;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    public void restartScan() {
        scanning = true;
    }

    /** One camera frame from the host; false when the view is not scanning. */
    public boolean onFrame(String imagePath) throws IOException {
        if (!scanning || analyzeCallback == null) {
            return false;
        }
        Bitmap frame;
        try (InputStream in = new FileInputStream(imagePath)) {
            frame = BitmapFactory.decodeStream(in);
        }
        scanning = false;
        String text = frame == null ? null : decode(frame);
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        }
        return true;
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
