/*
 * Shows a centered dialog where the user types a reusable phrase of up to 200 characters, with a
 * live counter, and either saves it or saves and sends it. One instance at a time is kept in a
 * static field: showDialog replaces any earlier one, and onDetachedFromWindow clears the field.
 * Saving calls HttpUtil.addPhrase, or HttpUtil.editPhrase when setEdit(true) and bindData have
 * supplied an existing PhraseInfo. A successful response posts UpdatePhraseListEvent on the
 * EventBus and closes the dialog, while sending posts SendPhraseMsgEvent with the typed text.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * @ClassName SavePhraseDialog
 * @Description 保存常用语弹框
 */

public class SavePhraseDialog extends BaseDialog{

    /**
     * Instance currently shown; static so showDialog and dismissDialog can reach it without a
     * reference, and reset to null when that same instance detaches.
     */
    private static SavePhraseDialog dialog;

    //最多输入字数
    private final int MAX_INPUT_LENGTH = 200;

    private TextView tvTitle,tvTextCount;
    private EditText etContent;
    private TextView btnSave,btnSend;
    private ImageView btnClose;

    /**
     * Picks editPhrase over addPhrase in savePhrase; when true, phraseInfo must already be set
     * through bindData, because its id is sent and its content is overwritten.
     */
    private boolean isEdit; //是否编辑，否则是新增
    private PhraseInfo phraseInfo;

    public SavePhraseDialog(@NonNull Context context) {
        super(context);
    }

    public SavePhraseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismisses and drops any earlier dialog, so each call builds a new instance with both
     * back-key cancel and outside-touch cancel enabled.
     */
    public static SavePhraseDialog showDialog(Context context){

        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }

        if(dialog==null){
            dialog = new SavePhraseDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }

        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside(){
        if(dialog!=null){
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Width becomes 75% of the screen width, e.g. 1080 px gives 810 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        double screenWidth = ScreenUtil.getScreenWidth(getContext());
        params.width = (int) (screenWidth*0.75); //屏幕宽度的0.75，各个弹框统一屏幕宽度
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_phrase, null);
        setContentView(view);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);
        tvTextCount = (TextView) findViewById(R.id.tv_text_count);
        btnSave = (TextView) findViewById(R.id.btn_save);
        btnSend = (TextView) findViewById(R.id.btn_send);
        btnClose = (ImageView) findViewById(R.id.btn_close);

        // Shows 0 out of 200 until the TextWatcher reports the first edit.
        setCountText(0);
    }

    /**
     * Relies on initView having assigned the buttons and the EditText.
     */
    @Override
    public void initListener() {
        super.initListener();
        //保存常用语
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSave();
            }
        });

        //发送常用语
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSend();
            }
        });

        //关闭
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        //设置最多输入文本的长度
        etContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_LENGTH) });

        // Input is capped at 200 characters by the LengthFilter above, so the count stays within 0
        // to 200; text set by bindData also passes through here.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int count = editable.toString().length();
                CLog.e("输入的文本长度","" + count);
                setCountText(count);
            }
        });

    }

    /**
     * Formats txt_text_count with the theme's main color string, the count and the limit, then
     * parses the result as HTML so the colored number is rendered.
     */
    private void setCountText(int count){
        //由于数字颜色会发生变化
        tvTextCount.setText(Html.fromHtml(getContext().getString(R.string.txt_text_count
                ,ImageChangeUtil.getMainColorStr(getContext())
                ,count
                ,MAX_INPUT_LENGTH
        )));
    }

    private void clickSave(){
        final String content = etContent.getText().toString();
        if(checkData()){
            savePhrase(content);
        }
    }

    /**
     * Starts the save request and posts the send event right away, without waiting for the save
     * response; both use the same untrimmed text.
     */
    private void clickSend(){
        final String content = etContent.getText().toString();
        if(checkData()){
            savePhrase(content);

            sendPhrase(content);
        }
    }

    /**
     * Trims only for this test, so whitespace-only input is rejected with a toast, but text such
     * as "  hi " passes and is saved with its spaces.
     */
    private boolean checkData(){
        String content =etContent.getText().toString().trim();
        if(StringUtil.isEmpty(content)){
            ToastUtil.showToast(getContext(),"您还没有输入哦~");
            return false;
        }
        return true;
    }

    /**
     * Shows a loading dialog and then subscribes to the add or edit request; the catch closes the
     * loading dialog if building or subscribing the request throws.
     */
    private void savePhrase(final String content){
        try{
            LoadingDialog.showDialog(getContext()).bindData("保存中...");
            if(isEdit){
                HttpUtil.editPhrase(phraseInfo.id,content).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        LoadingDialog.dismissDialog();
                        // Updates the bound PhraseInfo in place so the event below carries the new
                        // text.
                        phraseInfo.content=content;

                        EventBus.getDefault().post(new Event.UpdatePhraseListEvent(phraseInfo));
                        dismissDialog();
                    }
                });

            }else{
                HttpUtil.addPhrase(content).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        LoadingDialog.dismissDialog();
                        // Posted without a PhraseInfo; only the edit branch attaches the updated
                        // object.
                        EventBus.getDefault().post(new Event.UpdatePhraseListEvent());
                        dismissDialog();
                    }
                });

            }
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private void sendPhrase(String content){
        try{
            // Posts the text with the flag set to true; the subscriber of SendPhraseMsgEvent does
            // the actual sending.
            EventBus.getDefault().post(new Event.SendPhraseMsgEvent(content,true));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the static instance, which is this object after showDialog, so calls can be chained.
     */
    public SavePhraseDialog setEdit(boolean edit) {
        this.isEdit = edit;
        return dialog;
    }

    /**
     * Needs initView to have run, since it writes into etContent; setting the text also updates
     * the counter through the TextWatcher.
     */
    public SavePhraseDialog bindData(PhraseInfo info){
        this.phraseInfo=info;
        etContent.setText(info.content);
        return dialog;
    }

    /**
     * Static so callbacks and the close button can close whichever instance is current; does
     * nothing when none is showing.
     */
    public static void dismissDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only if it still points to this instance, so a newer dialog from
        // showDialog is not lost when an older one detaches.
        if (dialog == this) {
            dialog = null;
        }
    }
}
