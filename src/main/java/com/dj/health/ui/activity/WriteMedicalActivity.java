/*
 * Lets a doctor write the medical record for a consultation room. It has capped free-text fields
 * for complaint, history, examination, results and advice, plus a list of numbered diagnoses
 * edited one at a time in a single editor panel. onCreate picks one of several layouts, so many
 * views can be missing, and most code null-checks them. initData creates the presenter, subscribes
 * it and hands it the room info. The presenter then drives the screen through the IView callbacks
 * (bindDiagData, the setters, createDiagnoseView, removeDiagnoseView, clearDiagnose) and reads the
 * text back through the getters. Editor state is kept in number, currentDiagInfo, isInit and
 * isRemoveAdd.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DiagInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.operation.inf.doctor.IWriteMedicalContract;
import com.dj.health.operation.presenter.doctor.WriteMedicalPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.TipsDialog;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.List;

/**
 * Serves as the click listener for every button and as the contract view, so the presenter can
 * both read and update the form.
 */
public class WriteMedicalActivity extends BaseActivity implements View.OnClickListener, IWriteMedicalContract.IView {

    private RelativeLayout layoutRoot;
    private TextView btnBack;
    private TextView btnSubmit;
    private EditText etWriteSubject;
    private EditText etWritePastIllness;
    private EditText etWriteCurrentIllness;
    private EditText etWriteResult;
    private EditText etWriteAdvise;
    private EditText etWriteBody;
    private EditText etWriteFuzhu;

    private LinearLayout layoutAddedDiagnose;
    private TextView btnAddDiagnose;
    private TextView btnSaveMedicine;
    private TextView btnDagnoseTmpl;

    private RelativeLayout layoutDiagnose;
    private TextView tvDiagnoseTag;
    private EditText etDiagnose;
    private RadioGroup rgConfirm;
    private TextView btnSave;

    private TextView tvDiagnoseCount;
    private TextView tvSubjectiveCount;
    private TextView tvPastCount;
    private TextView tvCurrentCount;
    private TextView tvBodyCount;
    private TextView tvFuzhuCount;
    private TextView tvAdviseCount;

    /**
     * Each text field gets a LengthFilter with this cap, and each counter shows its length against
     * it.
     */
    private final int MAX_INPUT_LENGTH = 500; //最大输入的字符个数

    /**
     * Read from the "data_room_info" intent extra; may be null, and then the video-style layout is
     * used.
     */
    private GetRoomInfoRespInfo info;
    private IWriteMedicalContract.IPresenter presenter;
    /**
     * Number the next newly created diagnosis gets. bindDiagData sets it to the saved count plus
     * one, and save() advances it when it creates or takes over a diagnosis.
     */
    private int number = 1; //诊断编号
    /**
     * Stays true until bindDiagData finishes, so text filled in during setup does not count as a
     * user change.
     */
    private boolean isInit = true;
    /**
     * Diagnosis loaded in the editor panel. While null, the next save() builds a new DiagInfo;
     * otherwise save() updates this object in place.
     */
    private DiagInfo currentDiagInfo;
    /**
     * When true, opening a saved diagnosis for editing removes its row from the list, and
     * cancelling the unsaved-draft dialog puts the previous row back.
     */
    private boolean isRemoveAdd = false;//还原删除的诊断

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra returns null when the extra is absent, which the layout choice below
        // handles.
        info = (GetRoomInfoRespInfo) getIntent().getParcelableExtra("data_room_info");
        // The isXk layout takes precedence over the room type, even when info is null.
        if (Util.isXk(this)){
            setContentView(R.layout.activity_write_medical_xk);
        } else if (info != null) {
            if ("video".equals(info.im_type)) {
                //视频问诊
                setContentView(R.layout.activity_write_medicine_new);
            } else {
                //图文问诊
                setContentView(R.layout.activity_write_medical);
            }
        } else {
            // Without room info, the same layout as video consultations is used.
            setContentView(R.layout.activity_write_medicine_new);
        }
    }

    @Override
    public void initData() {
        // The activity is passed both as context and as the contract view.
        presenter = new WriteMedicalPresenter(this, this);
        // subscribe runs before bindData, so the presenter is set up before it starts filling the
        // view from the room info.
        presenter.subscribe();
        presenter.bindData(info);
    }

    @Override
    public void initView() {
        // findViewById returns null for ids absent from the chosen layout; the null checks in the
        // listeners, watchers, getters and setters rely on this.
        layoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        etWriteSubject = (EditText) findViewById(R.id.et_write_subject);
        etWritePastIllness = (EditText) findViewById(R.id.et_write_past_illness);
        etWriteCurrentIllness = (EditText) findViewById(R.id.et_write_current_illness);
        etWriteResult = (EditText) findViewById(R.id.et_write_result);
        etWriteAdvise = (EditText) findViewById(R.id.et_write_advise);
        etWriteBody = (EditText) findViewById(R.id.et_body_check);
        etWriteFuzhu = (EditText) findViewById(R.id.et_write_fuzhu);

        layoutAddedDiagnose = (LinearLayout) findViewById(R.id.layout_added_diagnose);
        btnAddDiagnose = (TextView) findViewById(R.id.btn_add);
        btnSaveMedicine = (TextView) findViewById(R.id.btn_save_medicine);

        layoutDiagnose = (RelativeLayout) findViewById(R.id.layout_diagnose);
        tvDiagnoseTag = (TextView) findViewById(R.id.tv_diagnose_tag);
        etDiagnose = (EditText) findViewById(R.id.et_diagnose);
        rgConfirm = (RadioGroup) findViewById(R.id.rg_confirm);
        btnSave = (TextView) findViewById(R.id.btn_save);

        tvDiagnoseCount = (TextView) findViewById(R.id.tv_diagnose_count);
        tvSubjectiveCount = (TextView) findViewById(R.id.tv_subject_count);
        tvPastCount = (TextView) findViewById(R.id.tv_past_count);
        tvCurrentCount = (TextView) findViewById(R.id.tv_current_count);
        tvBodyCount = (TextView) findViewById(R.id.tv_checkbody_count);
        tvFuzhuCount = (TextView) findViewById(R.id.tv_fuzhu_count);
        tvAdviseCount = (TextView) findViewById(R.id.tv_advise_count);

        btnDagnoseTmpl = (TextView) findViewById(R.id.btn_diagnose_tmpl);
    }

    @Override
    public void initListener() {
        // Back and submit are registered without null checks, so every layout must contain them;
        // the buttons after this are optional.
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        if (btnSaveMedicine != null) {
            btnSaveMedicine.setOnClickListener(this);
        }
        if (btnSave != null) {
            btnSave.setOnClickListener(this);
        }
        if (btnAddDiagnose != null) {
            btnAddDiagnose.setOnClickListener(this);
        }
        if (btnDagnoseTmpl != null){
            btnDagnoseTmpl.setOnClickListener(this);
        }
        // Runs after initView has looked up the fields, since the watchers attach to those
        // EditText references.
        initTextWatcher();
    }

    /**
     * 设置是否变化
     *
     * @param isChange
     */
    private void setChange(boolean isChange) {
        // A text change can arrive before initData has created the presenter; that change is then
        // dropped.
        if (presenter != null) {
            presenter.setChange(isChange);
        }
    }

    /**
     * 注册输入框变化事件
     */
    private void initTextWatcher() {
        if (etDiagnose != null) {
            // setFilters replaces the field's filter array, so any filter declared in XML is
            // swapped for the 500-character cap. The watcher refreshes the matching counter after
            // every edit.
            etDiagnose.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etDiagnose.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The filter also applies to setText, so this length stays within
                    // MAX_INPUT_LENGTH.
                    int len = s.toString().length();
                    setCountText(tvDiagnoseCount, len);
                }
            });
        }
        if (etWriteSubject != null) {
            etWriteSubject.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvSubjectiveCount, len);
                }
            });
        }
        if (etWritePastIllness != null) {
            etWritePastIllness.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWritePastIllness.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvPastCount, len);
                }
            });
        }
        if (etWriteCurrentIllness != null) {
            etWriteCurrentIllness.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteCurrentIllness.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvCurrentCount, len);
                }
            });
        }
        if (etWriteBody != null) {
            etWriteBody.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteBody.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvBodyCount, len);
                }
            });
        }
        if (etWriteFuzhu != null) {
            etWriteFuzhu.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteFuzhu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvFuzhuCount, len);
                }
            });
        }
        if (etWriteAdvise != null) {
            etWriteAdvise.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteAdvise.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().length();
                    setCountText(tvAdviseCount, len);
                }
            });
        }
    }

    /**
     * Shared by every watcher: each edit marks the record changed once setup is over. Example: the
     * presenter calls setSubject("abc") before bindDiagData, so isInit is true, setChange(false)
     * is sent and the counter shows 3 of 500.
     */
    private void setCountText(TextView tv, int count) {
        if (isInit) {
            setChange(false);
        } else {
            setChange(true);
        }
        if (tv != null) {
            // txt_text_count is formatted with the app's main color string, the current count and
            // the cap; Html.fromHtml renders the resulting markup.
            tv.setText(Html.fromHtml(getString(R.string.txt_text_count, ImageChangeUtil.getMainColorStr(this), count, MAX_INPUT_LENGTH)));
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button and the save-medicine button both call clickSubmit, since a layout may
        // offer either one.
        int id = v.getId();
        if (id == R.id.btn_back) {
            presenter.clickBack();
        } else if (id == R.id.btn_submit) {
            presenter.clickSubmit();
        } else if (id == R.id.btn_save_medicine) {
            presenter.clickSubmit();
        } else if (id == R.id.btn_add) {
            clickAdd();
        } else if (id == R.id.btn_save) {
            save();
        } else if (id == R.id.btn_diagnose_tmpl){
            // Opens the diagnosis template screen; the activity passes itself as the starting
            // context.
            IntentUtil.startDiagnoseTmpl(this);
        }
    }

    /**
     * 保存诊断
     */
    private void save() {
        // Saves the editor panel into a DiagInfo and passes it to the presenter.
        String diagnose = etDiagnose.getText().toString();
        // Empty text shows a toast and leaves number and currentDiagInfo untouched.
        if (StringUtil.isEmpty(diagnose)) {
            ToastUtil.showToast(this, "请先填写诊断");
            return;
        }
        if (currentDiagInfo == null) {
            // New diagnosis: diagType is "2", diagName copies the description, and diagNo takes
            // the current number before number advances. Example: number 3 gives diagNo "3", and
            // number becomes 4.
            DiagInfo info = new DiagInfo();
            info.diagCode = info.getDiagCode();
            info.diagDescr = diagnose;
            // isConfirm is "1" only when the yes button is checked; otherwise "0".
            info.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
            info.diagType = "2";
            info.diagName = info.diagDescr;
            info.diagNo = number + "";
            currentDiagInfo = info;
            number++;
        } else {
            if ((number + "").equals(currentDiagInfo.diagNo)) number++; // a template pick takes the next number
            currentDiagInfo.diagDescr = diagnose;
            currentDiagInfo.diagName = currentDiagInfo.diagDescr;
            currentDiagInfo.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
        }
        // For an edit, this is the same object used as the row's tag, so createDiagnoseView can
        // find that row and update it.
        presenter.clickSave(currentDiagInfo);
    }

    @Override
    public void setNumber(int number) {
        // Called by bindDiagData and available to the presenter; showDiagnose uses the value for
        // the editor's label.
        this.number = number;
    }

    @Override
    public void setDiagnose(com.dj.drawbill.bean.DiagInfo diagInfo) {
        // A template pick becomes currentDiagInfo with the current number, which save() advances.
        DiagInfo info = new DiagInfo();
        // Maps the template bean's code and name into the record's own DiagInfo; the confirm flag
        // follows the current radio choice.
        info.diagCode = diagInfo.code;
        info.diagDescr = diagInfo.name;
        info.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
        info.diagType = "2";
        info.diagName = info.diagDescr;
        info.diagNo = number + "";

        currentDiagInfo = info;
        // setText fires the diagnose watcher, which updates its counter and the change flag.
        etDiagnose.setText(info.diagDescr);
    }

    /**
     * Focuses the field and puts the cursor after the existing text so typing continues at the
     * end.
     */
    private void requestDiagnoseFocus(EditText et) {
        if (et != null) {
            et.requestFocus();
            et.setSelection(et.getText().length());
        }
    }

    @Override
    public void bindDiagData(List<DiagInfo> diagInfos) {
        // Numbering continues after the saved list. Example: two saved diagnoses set number to 3.
        setNumber(diagInfos.size() + 1);
        int size = diagInfos.size();
        for (int i = 0; i < size; i++) {
            // The first entry is passed with isLast true, so its bottom line is hidden and the
            // others show one.
            createDiagnoseView(diagInfos.get(i), i == 0);
        }
        // With an empty list this opens the editor, so a first diagnosis can be entered right
        // away.
        showAddButton();
        // Only from here on do text edits report a change to the presenter.
        isInit = false;
    }

    /**
     * 点击添加诊断
     */
    private void clickAdd() {
        // Does nothing while the editor is already open, so a draft being typed is not disturbed.
        if (!isDiagnoseShow()) {
            showDiagnose(true);
            requestDiagnoseFocus(etDiagnose);
        }
    }

    /**
     * 显示 诊断 添加按钮
     */
    @Override
    public void showAddButton() {
        if (layoutAddedDiagnose != null) {
            // With saved rows, the add button is shown. With none, it is hidden and the editor
            // opens instead. btnAddDiagnose is used unchecked here, so any layout with the list
            // must also contain it.
            if (layoutAddedDiagnose.getChildCount() > 0) {
                btnAddDiagnose.setVisibility(View.VISIBLE);
            } else {
                btnAddDiagnose.setVisibility(View.GONE);
                showDiagnose(true);
            }
        }
    }

    /**
     * @return 返回诊断区域是否显示
     */
    @Override
    public boolean isDiagnoseShow() {
        // False when the layout has no editor panel, so callers treat that case as "not shown".
        return layoutDiagnose != null && layoutDiagnose.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示诊断
     *
     * @param isShow
     */
    @Override
    public void showDiagnose(boolean isShow) {
        if (layoutDiagnose != null) {
            layoutDiagnose.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The label is "诊断" plus int2chineseNum of the next number, or just "诊断" when number
            // is not positive.
            tvDiagnoseTag.setText("诊断" + (number > 0 ? Util.int2chineseNum(number) : ""));
        }
    }

    @Override
    public void clearDiagnose() {
        // Resets the editor to empty with "no" checked. With currentDiagInfo null, the next save
        // creates a new diagnosis.
        etDiagnose.setText("");
        rgConfirm.check(R.id.rb_no);
        currentDiagInfo = null;
    }

    /**
     * Loads currentDiagInfo into the editor panel and focuses it; does nothing when no diagnosis
     * is selected.
     */
    private void editDiag() {
        if (currentDiagInfo != null) {
            if (isRemoveAdd) {
                removeDiagnoseView(currentDiagInfo);
            }
            btnAddDiagnose.setVisibility(View.VISIBLE);
            layoutDiagnose.setVisibility(View.VISIBLE);
            etDiagnose.setText(currentDiagInfo.diagDescr);
            // Unlike showDiagnose, the label shows the edited diagnosis's own diagNo rather than
            // the next number.
            tvDiagnoseTag.setText("诊断" + (number > 0 ? Util.int2chineseNum(Integer.valueOf(currentDiagInfo.diagNo)) : ""));
            // The radio group is set from the stored flag: "1" checks yes, any other value checks
            // no.
            rgConfirm.check("1".equals(currentDiagInfo.isConfirm) ? R.id.rb_yes : R.id.rb_no);
            requestDiagnoseFocus(etDiagnose);
        }
    }

    /**
     * 创建已保存的诊断
     *
     * @param diagInfo
     */
    @Override
    public void createDiagnoseView(final DiagInfo diagInfo, boolean isLast) {
        // Rows are keyed by their DiagInfo tag. A match is updated in place; otherwise a new row
        // is inflated and appended.
        if (diagInfo == null) {
            return;
        }
        View child = layoutAddedDiagnose.findViewWithTag(diagInfo);
        boolean isEdit = false;
        if (child == null) {
            child = LayoutInflater.from(this).inflate(R.layout.view_diagnose, null);
        } else {
            // A found row is normally only refreshed, not added again, since it already sits in
            // the list.
            isEdit = !isRemoveAdd;
        }
        TextView tvTag = (TextView) child.findViewById(R.id.tv_diagnose_tag);
        TextView tvConfirm = (TextView) child.findViewById(R.id.tv_diagnose_confirm);
        LinearLayout btnDelete = (LinearLayout) child.findViewById(R.id.btn_delete);
        TextView tvDesc = (TextView) child.findViewById(R.id.tv_desc);
        View v_bottom = child.findViewById(R.id.bottom_line);

        // The tag lets findViewWithTag locate this row again for updates and removal.
        child.setTag(diagInfo);
        tvConfirm.setText("1".equals(diagInfo.isConfirm) ? "确诊" : "");
        // diagNo must hold a decimal integer string, because Integer.valueOf throws otherwise.
        tvTag.setText("诊断" + Util.int2chineseNum(Integer.valueOf(diagInfo.diagNo)));
        tvDesc.setText(diagInfo.diagDescr);
        if (isLast) {
            v_bottom.setVisibility(View.GONE);
        } else {
            v_bottom.setVisibility(View.VISIBLE);
        }
        // Tapping a row opens that diagnosis for editing, after checking for an unsaved draft.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog(diagInfo);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the presenter, which can then call removeDiagnoseView for
                // this row.
                presenter.clickDelete(diagInfo);
            }
        });
        if (!isEdit) {
            layoutAddedDiagnose.addView(child);
        }
    }


    /**
     * 提示是否保存诊断
     *
     * @param diagInfo
     */
    private void showTipDialog(final DiagInfo diagInfo) {
        // With the editor open, a switch happens directly only if the draft is empty or matches
        // the tapped diagnosis; any other draft triggers the dialog.
        if (isDiagnoseShow()) {
            String content = etDiagnose.getText().toString();
            if (StringUtil.isEmpty(content)) {
                currentDiagInfo = diagInfo;
                editDiag();
            } else if (content.equals(diagInfo.diagDescr)) {
                currentDiagInfo = diagInfo;
                editDiag();
            } else {
                // clickOk does nothing, so confirming keeps the current draft in the editor.
                // Cancel drops the draft and loads the tapped diagnosis.
                TipsDialog.showDialog(WriteMedicalActivity.this)
                        .bindData("您有正在填写的诊断内容尚未保存，请确认是否保存？")
                        .setBtnClickListener(new TipsDialog.BtnClickListener() {
                            @Override
                            public void clickOk() {
                            }

                            @Override
                            public void clickCancel() {
                                if (isRemoveAdd) {
                                    // Puts the previous diagnosis's row back before switching,
                                    // since it was removed when its editing started.
                                    createDiagnoseView(currentDiagInfo, false);
                                }
                                currentDiagInfo = diagInfo;
                                editDiag();
                            }
                        });
            }
        } else {
            currentDiagInfo = diagInfo;
            editDiag();
        }
    }

    /**
     * 删除诊断
     *
     * @param diagInfo
     */
    @Override
    public void removeDiagnoseView(DiagInfo diagInfo) {
        if (diagInfo == null) {
            return;
        }
        // The lookup uses the same tag object set in createDiagnoseView; a null tag or no match
        // leaves the list unchanged.
        View child = layoutAddedDiagnose.findViewWithTag(diagInfo);
        if (child != null) {
            layoutAddedDiagnose.removeView(child);
        }
    }

    @Override
    public String getSubject() {
        // Each getter returns "" when its field is absent from the layout, so the presenter never
        // receives null text.
        return etWriteSubject == null ? "" : etWriteSubject.getText().toString();
    }

    @Override
    public String getPastIllness() {
        return etWritePastIllness == null ? "" : etWritePastIllness.getText().toString();
    }

    @Override
    public String getCurrentIllness() {
        return etWriteCurrentIllness == null ? "" : etWriteCurrentIllness.getText().toString();
    }

    @Override
    public String getResult() {
        return etWriteResult == null ? "" : etWriteResult.getText().toString();
    }

    @Override
    public String getAdvise() {
        return etWriteAdvise == null ? "" : etWriteAdvise.getText().toString();
    }

    @Override
    public String getBodyCheck() {
        return etWriteBody == null ? "" : etWriteBody.getText().toString();
    }

    @Override
    public String getFuzhuCheck() {
        return etWriteFuzhu == null ? "" : etWriteFuzhu.getText().toString();
    }

    @Override
    public String getDiagnose() {
        return etDiagnose == null ? "" : etDiagnose.getText().toString();
    }

    @Override
    public void setSubject(String text) {
        // Each setter does nothing when its field is absent. Otherwise setText fires the field's
        // watcher, which updates the counter and the change flag.
        if (etWriteSubject != null) {
            etWriteSubject.setText(text);
        }
    }

    @Override
    public void setPastIllness(String text) {
        if (etWritePastIllness != null) {
            etWritePastIllness.setText(text);
        }
    }

    @Override
    public void setCurrentIllness(String text) {
        if (etWriteCurrentIllness != null) {
            etWriteCurrentIllness.setText(text);
        }
    }

    @Override
    public void setResult(String text) {
        if (etWriteResult != null) {
            etWriteResult.setText(text);
        }
    }

    @Override
    public void setAdvise(String text) {
        if (etWriteAdvise != null) {
            etWriteAdvise.setText(text);
        }
    }

    @Override
    public void setBodyCheck(String text) {
        if (etWriteBody != null) {
            etWriteBody.setText(text);
        }
    }

    @Override
    public void setFuzhuCheck(String text) {
        if (etWriteFuzhu != null) {
            etWriteFuzhu.setText(text);
        }
    }

    @Override
    public RelativeLayout getDiagnoseLayout() {
        // Returns null when the current layout has no editor panel.
        return layoutDiagnose;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to presenter.clickBack and super is not called, so the key does not
        // finish the activity on its own here. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.clickBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
