// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by any registry here): the scanner
// screen. No camera can be had here, so it shows the layout given through CodeUtils.setFragmentArgs
// with a button "从相册选择二维码" below it; the picture picked is decoded (CodeUtils) and the
// result goes to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;

/**
 * Builds a frame holding the layout named in the arguments, with a pick-a-picture button at its
 * foot. The picked image is read through the content resolver and passed to CodeUtils.analyze with
 * the callback set earlier. A read error calls onAnalyzeFailed, and with no callback set the
 * result is dropped.
 */
public class CaptureFragment extends Fragment {
    private static final int REQUEST_IMAGE = 0x2f;
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        if (layoutId != 0) inflater.inflate(layoutId, root, true);
        TextView pick = new TextView(inflater.getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        pick.setPadding(pad, pad, pad, pad);
        pick.setText("从相册选择二维码");
        pick.setBackgroundColor(0xccffffff);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
        root.addView(pick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || analyzeCallback == null) return;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            try {
                CodeUtils.analyze(BitmapFactory.decodeStream(in), analyzeCallback);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
