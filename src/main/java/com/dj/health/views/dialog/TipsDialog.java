/*
 * Shows a centered message dialog that the back key and outside touches cannot cancel. It has a
 * title, a scrollable body, and OK and Cancel buttons that close it and then report through
 * BtnClickListener. showDialog keeps one instance in a static field and replaces any earlier one;
 * callers then chain setOnlyOk, the bindData variants, bindOkData and setBtnClickListener on the
 * result. The window starts at 80% of the screen width with a height that fits the content, and a
 * layout listener caps the height at 60% of the screen height.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.drawbill.utils.CLog;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

/**
 * @ClassName TipsDialog
 * @Description 提示框
 */
public class TipsDialog extends BaseDialog {

    private static TipsDialog dialog;
    private ScrollView scrollView;
    private TextView tvTitle, tvContent;
    private Button btnCancel,btnOk;
    /**
     * Until setBtnClickListener is called, the buttons only close the dialog.
     */
    BtnClickListener clickListener;

    public TipsDialog(@NonNull Context context) {
        super(context);
    }

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TipsDialog showDialog(Context context){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }
        if(dialog==null){
            dialog = new TipsDialog(context,R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Despite its name, this disables both back-key cancel and outside-touch cancel, so only the
     * buttons close the dialog.
     */
    private static void allowCancelOutside(){
        if(dialog!=null){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        setLayoutParam(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置弹框大小
     */
    private void setLayoutParam(int height) {
        //设置弹框大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is fixed at 80% of the screen, e.g. 1080 px gives 864 px; only the height changes,
        // from WRAP_CONTENT to the cap.
        getWindow().setGravity(Gravity.CENTER);
        double screenWidth = ScreenUtil.getScreenWidth(getContext());
        params.width = (int) (screenWidth * 0.8); //屏幕宽度的0.8
        params.height = height;
        getWindow().setAttributes(params);

    }

    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips, null);
        setContentView(view);

        scrollView = (ScrollView) findViewById(R.id.layout_content);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);

        // After each layout, if the content is at least 60% of the screen height, the window
        // height is set to that cap. For example, with a 2000 px screen the cap is 1200 px, so a
        // 1500 px body is shown in a 1200 px window and the overflow scrolls.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                double screenHeight = ScreenUtil.getScreenHeight(getContext());
                int maxHeight = (int) (screenHeight * 0.6);
                CLog.e("高度","height="+height+";maxHeight="+maxHeight);
                if(height>=maxHeight){
                    setLayoutParam(maxHeight);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.this.dismiss();
                if(clickListener!=null) {
                    clickListener.clickCancel();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.this.dismiss();
                if(clickListener!=null) {
                    clickListener.clickOk();
                }
            }
        });
    }

    /**
     * Must be called after show, since btnCancel is only assigned in initView.
     */
    public TipsDialog setOnlyOk() {
        btnCancel.setVisibility(View.GONE);
        return  this;
    }
    public TipsDialog setBtnClickListener(BtnClickListener listener){
        clickListener = listener;
        return  this;
    }

    /**
     * Empty or null content shows a placeholder. Text with newlines but no <br/> is set as plain
     * text so its line breaks survive, because HTML parsing treats newlines as spaces; all other
     * text is parsed as HTML.
     */
    public TipsDialog bindData(String title,String content) {
        tvTitle.setText(title);
        if (tvContent != null) {
            if (TextUtils.isEmpty(content))
                tvContent.setText("内容");
            else if (content.contains("\n") && !content.contains("<br/>"))
                tvContent.setText(content);
            else
                tvContent.setText(Html.fromHtml(content));
        }
        return  this;
    }
    public TipsDialog bindOkData(String content) {
        if (btnOk != null) {
            btnOk.setText(content);
        }
        return this;
    }
    /**
     * Always parses the content as HTML and maps null to an empty string, so plain newlines are
     * collapsed to spaces.
     */
    public TipsDialog bindData(String content){
        if(tvContent!=null){
            tvContent.setText(Html.fromHtml(content == null ? "" : content));

        }
        return  this;
    }

    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface BtnClickListener{

        void clickCancel();

        void clickOk();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only for this instance, so a dialog that showDialog replaced cannot
        // null out its successor.
        if (dialog == this) {
            dialog = null;
        }
    }
}
