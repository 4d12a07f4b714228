/*
 * Lets the user enter a template name and content, then posts an EditTemplateEvent on the default
 * EventBus carrying the edit flag and the filled TemplateBean. Callers chain showDialog, then
 * initValue, setEdit and bindData; these setters return the static current instance and need
 * initView to have assigned the views and context. bindData also focuses the name field and opens
 * the soft keyboard after a delay. A global layout listener watches the keyboard and animates the
 * height of a spacer view whenever it appears or disappears.
 */
package com.dj.drawbill.views.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.utils.ViewWrapper;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.CLog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加，修改模板
 */
public class EditTemplateDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    /**
     * The current instance. dismiss clears it when it is still this dialog, and every showDialog
     * call replaces it.
     */
    private static EditTemplateDialog dialog;

    private RelativeLayout laoutRoot;
    private TextView btnSure;
    private TextView btnCancel;
    private EditText etName;
    private EditText etContent;
    private TextView tvTitle;

    /**
     * The last keyboard height measured while the keyboard was shown. The hide branch needs it
     * because the measured difference is zero by then.
     */
    private int keyboardHeight;
    private View viewSpace;
    private boolean isEdit = false;
    private TemplateBean info;

    public EditTemplateDialog(@NonNull Context context) {
        super(context);
    }

    public EditTemplateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static EditTemplateDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new EditTemplateDialog(context, R.style.style_dialog);
            allowCancelOutside();
        }

        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_template, null);
        setContentView(view);

        laoutRoot = view.findViewById(R.id.layout_root);
        tvTitle = view.findViewById(R.id.tv_title);
        btnSure = view.findViewById(R.id.btn_submit);
        btnCancel = view.findViewById(R.id.btn_cancel);
        etName = view.findViewById(R.id.et_name);
        etContent = view.findViewById(R.id.et_content);
        viewSpace = view.findViewById(R.id.view_space);

        final View decorView = view;
        // Every layout pass measures the keyboard as the screen height minus the visible frame
        // height, less the smallest such difference seen so far (the system bars). For example, a
        // screen of 1920 with a frame spanning 0 to 1200 gives 720.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int heightDifference;
            // -1 marks that no layout pass has been measured yet, so the first difference becomes
            // the bars height.
            private int barsHeight = -1;
            private boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int difference = decorView.getResources().getDisplayMetrics().heightPixels - (r.bottom - r.top);
                // The smallest difference seen is kept as the bars height. For example,
                // differences of 72 and then 792 keep 72, which yields a keyboard of 720.
                if (barsHeight < 0 || difference < barsHeight) {
                    barsHeight = difference;
                }
                heightDifference = difference - barsHeight;
                CLog.debug("keyboardHeight",heightDifference+"");
                if (heightDifference > 0) {
                    // Layout passes repeat while the keyboard stays open, and this flag stops the
                    // animation from restarting on each one.
                    if (keyboardShown) {
                        return;
                    }
                    keyboardShown = true;
                    keyboardHeight = heightDifference;
                    //显示键盘
                    doAnim(viewSpace, heightDifference,0);
                } else if (keyboardShown) {
                    // Only a change from shown to hidden runs the animation. Passes with no
                    // keyboard and no earlier show do nothing.
                    keyboardShown = false;
                    //隐藏键盘
                    doAnim(viewSpace, 0,keyboardHeight);
                }
            }
        });

    }

    /**
     * 动态修改view高度
     *
     * @param view       ：要改变的view
     * @param startValue ：初始高度
     * @param endValue   ：结束高度
     */
    private void doAnim(View view, int startValue, int endValue) {
        //获取过渡动画对象
        ObjectAnimator animator = ObjectAnimator.ofInt(
                new ViewWrapper(view),
                "height", startValue, endValue);
        //设置动画长度
        animator.setDuration(1000);
        //开始执行动画
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Only the two buttons are registered; laoutRoot has no listener here.
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialog == this) {
            dialog = null;
        }
    }

    private void submit() {
        String name = etName.getText().toString();
        String content = etContent.getText().toString();
        // The name is checked before the content, so when both are empty only the name prompt
        // shows, and the dialog stays open.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(context, "请输入模板名称");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(context, "请输入模板内容");
            return;
        }
        // The dialog closes and the success toast shows before the event is posted.
        dismiss();
        if (isEdit) {
            ToastUtil.show(context, "修改成功");
        } else {
            ToastUtil.show(context, "添加成功");
        }
        // With no bound bean (when adding), a new bean gets a random id from 0 to 999. A bean
        // passed to bindData is updated in place, so the caller's object also receives the new
        // title and content.
        if (info == null){
            info = new TemplateBean();
            info.id = String.valueOf(new Random().nextInt(1000));
        }
        info.title = name;
        info.content = content;
        EventBus.getDefault().post(new Event.EditTemplateEvent(isEdit,info));
    }

    public EditTemplateDialog initValue(String s) {
        // When this check finds s empty, the layout's default title and hints stay; otherwise s
        // fills each format string.
        if (!StringUtil.isEmpty(s)) {
            tvTitle.setText(context.getString(R.string.txt_add_template_title, s));
            etName.setHint(context.getString(R.string.txt_template_name, s));
            etContent.setHint(context.getString(R.string.txt_template_detail, s));
        }
        return dialog;
    }

    public EditTemplateDialog setEdit(boolean b){
        // The flag changes only which toast submit shows and the value sent in the event; the rest
        // of submit behaves the same.
        isEdit = b;
        return dialog;
    }

    public EditTemplateDialog bindData(TemplateBean info) {
        // A null bean leaves the fields and info as they were, but focus and the keyboard still
        // come up.
        if (info !=null) {
            this.info = info;
            etName.setText(info.title);
            etContent.setText(info.content);
        }
        initEditText();
        return dialog;
    }

    //等待dialog 弹出完成，再式输入法可用
    private void initEditText() {
        if (etName != null) {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.requestFocus();
            // Puts the caret after any name text that was bound.
            etName.setSelection(etName.getText().length());
            etName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) etName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etName, 0);
                }
            }, 300);
        }
    }
}
