/*
 * Activity screen where a doctor writes a medical record: seven free-text fields each capped at
 * 500 characters with a live counter, a result field with neither, and a list of numbered
 * diagnoses edited one at a time in a single input panel. Room info read from the launching intent
 * in onCreate is handed to the presenter in initData. Clicks are routed to presenter calls, and
 * the presenter reaches back through the IView methods to fill fields, rebuild or remove diagnosis
 * rows and reset the panel. The shared state is number (the next diagnosis number),
 * currentDiagInfo (the diagnosis in the panel) and isInit (suppresses the change flag until
 * bindDiagData finishes). initView must run before initListener, which dereferences btnBack and
 * btnSubmit without checks, and initData must run before any click because onClick calls the
 * presenter directly.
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
import com.dj.health.operation.presenter.doctor.XKWriteMedicalPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.TipsDialog;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.List;

public class XKWriteMedicalActivity extends BaseActivity implements View.OnClickListener, IWriteMedicalContract.IView {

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
    private TextView btnAddDiagnose;
    private LinearLayout layoutAddedDiagnose;

    /**
     * Second submit button; onClick sends it to presenter.clickSubmit just like btnSubmit.
     */
    private TextView btnSaveMedicine;
    //输入诊断
    private RelativeLayout layoutDiagnose;
    /**
     * Panel header, set to "诊断" plus the Chinese numeral of a diagnosis number by showDiagnose and
     * editDiag.
     */
    private TextView tvDiagnoseTag;
    private EditText etDiagnose;
    private RadioGroup rgConfirm;
    private TextView btnSave;
    private TextView tvDiagnoseCount;//诊断字数

    private TextView tvSubjectiveCount;//主观病理字数
    private TextView tvPastCount;//既往史字数
    private TextView tvCurrentCount;//现病史字数
    private TextView tvBodyCount;//体格检查字数
    private TextView tvFuzhuCount;//辅助检查字数
    private TextView tvAdviseCount;//建议字数
    private TextView btnDagnoseTmpl;

    /**
     * Number given to the next newly created diagnosis. It starts at 1, bindDiagData resets it to
     * list size + 1, and save increments it only when it builds a new DiagInfo; with two loaded
     * diagnoses it is 3.
     */
    private int number = 1;
    /**
     * Diagnosis currently loaded in the input panel; null means the next save builds a new
     * DiagInfo, non-null means save edits this object in place.
     */
    private DiagInfo currentDiagInfo;

    private IWriteMedicalContract.IPresenter presenter;
    /**
     * True until bindDiagData completes; while true every counter update reports setChange(false),
     * so text set before then is not flagged as a user edit.
     */
    private boolean isInit = true;
    private boolean isRemoveAdd = false;
    /**
     * Room info from the intent extra "data_room_info"; null when the extra is absent, and passed
     * as-is to presenter.bindData.
     */
    private GetRoomInfoRespInfo info;
    /**
     * Limit applied by LengthFilter to the seven counted fields and shown as the counter maximum;
     * etWriteResult gets neither.
     */
    private final int MAX_INPUT_LENGTH = 500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the field is set before any later lifecycle callback can
        // use it.
        info = getIntent().getParcelableExtra("data_room_info");
        setContentView(R.layout.activity_write_medicine_new);
    }


    @Override
    public void initData() {
        presenter = new XKWriteMedicalPresenter(this, this);
        presenter.subscribe();
        // Uses the info field captured in onCreate, so onCreate must already have run.
        presenter.bindData(info);
    }

    @Override
    public void initView() {

        // Casts must match the view types in the layout; an id missing from the layout yields
        // null, which most later code tolerates through null checks.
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
        // No null checks here, unlike the buttons below, so the layout must contain btn_back and
        // btn_submit.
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

        if (btnDagnoseTmpl != null) {
            btnDagnoseTmpl.setOnClickListener(this);
        }

        // Runs after the view fields are bound, since it attaches filters and watchers to them.
        initTextWatcher();
    }

    /**
     * Forwards the edited flag to the presenter; the null check keeps counter updates working if
     * text changes before initData creates the presenter.
     */
    private void setChange(boolean isChange) {
        if (presenter != null)
            presenter.setChange(isChange);
    }

    /**
     * Gives each of the seven counted fields the same length filter and a watcher that refreshes
     * that field's own counter in afterTextChanged.
     */
    private void initTextWatcher() {
        if (etDiagnose != null) {
            // setFilters replaces the field's existing filter array, so any maxLength from the
            // layout is overridden; typed or pasted text beyond 500 characters is cut, keeping the
            // counter at or below the maximum.
            etDiagnose.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etDiagnose.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts UTF-16 chars, so each Chinese character counts as one.
                    int length = editable.toString().length();
                    setCountText(tvDiagnoseCount, length);
                }
            });
        }

        if (etWriteSubject != null) {
            etWriteSubject.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvSubjectiveCount, length);
                }
            });
        }
        if (etWritePastIllness != null) {
            etWritePastIllness.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWritePastIllness.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvPastCount, length);
                }
            });
        }

        if (etWriteCurrentIllness != null) {
            etWriteCurrentIllness.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteCurrentIllness.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvCurrentCount, length);
                }
            });
        }

        if (etWriteBody != null) {
            etWriteBody.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteBody.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvBodyCount, length);
                }
            });
        }

        if (etWriteFuzhu != null) {
            etWriteFuzhu.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteFuzhu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvFuzhuCount, length);
                }
            });
        }

        if (etWriteAdvise != null) {
            etWriteAdvise.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            etWriteAdvise.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int length = editable.toString().length();
                    setCountText(tvAdviseCount, length);
                }
            });
        }
    }

    /**
     * Called from every watcher, so any text change, including setText from the setters,
     * setDiagnose or clearDiagnose, sets the change flag once isInit is false. The parameter is
     * whichever counter belongs to the changed field. For 12 characters the string resource is
     * formatted with the main color string, 12 and 500, then rendered through Html.fromHtml.
     */
    private void setCountText(TextView tvDiagnoseCount, int length) {
        if (isInit) {
            setChange(false);
        } else
            setChange(true);
        if (tvDiagnoseCount != null) {
            tvDiagnoseCount.setText(Html.fromHtml(getString(R.string.txt_text_count
                    , ImageChangeUtil.getMainColorStr(XKWriteMedicalActivity.this)
                    , length
                    , MAX_INPUT_LENGTH)));
        }

    }

    @Override
    public void onClick(View v) {
        // btn_submit and btn_save_medicine lead to the same presenter call; btn_add and btn_save
        // are handled locally before anything reaches the presenter.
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
        } else if (id == R.id.btn_diagnose_tmpl) {
            // Starts the diagnosis template screen through IntentUtil with this activity as the
            // caller.
            IntentUtil.startDiagnoseTmpl(this);
        }
    }

    /**
     * Builds or updates currentDiagInfo from the panel before checking the text, then calls
     * presenter.clickSave only when the text is non-empty; empty text only shows a toast.
     */
    private void save() {
        String diag = etDiagnose.getText().toString();
        if (currentDiagInfo == null) {
            DiagInfo bean = new DiagInfo();
            bean.diagCode = bean.getDiagCode();
            bean.diagDescr = diag;
            // "1" when the yes radio button is checked, otherwise "0"; the same rule is used in
            // setDiagnose and read back in editDiag and createDiagnoseView.
            bean.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
            bean.diagType = "2";
            bean.diagName = bean.diagDescr;
            // Stored as a string; with number 3 the diagnosis gets diagNo "3", which
            // createDiagnoseView and editDiag parse back with Integer.valueOf.
            bean.diagNo = number + "";

            currentDiagInfo = bean;

            // Advanced only on this branch, so editing an existing diagnosis never consumes a
            // number.
            number++;
        } else {
            // Edits the same instance that tags its list row, so a later createDiagnoseView with
            // it finds that row through findViewWithTag and refreshes it instead of adding a new
            // one.
            currentDiagInfo.diagDescr = diag;
            currentDiagInfo.diagName = currentDiagInfo.diagDescr;
            currentDiagInfo.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
        }
        if (StringUtil.isEmpty(diag)) {
            ToastUtil.showToast(XKWriteMedicalActivity.this, "请先填写诊断");
        } else
            presenter.clickSave(currentDiagInfo);
    }

    @Override
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Converts a diagnosis bean from another package into a local DiagInfo, copying its code and
     * name. It uses the current number without incrementing it, and because it sets
     * currentDiagInfo, the next save takes the update branch and number stays unchanged.
     */
    @Override
    public void setDiagnose(com.dj.drawbill.bean.DiagInfo diagInfo) {
        DiagInfo bean = new DiagInfo();
        bean.diagCode = diagInfo.code;
        bean.diagDescr = diagInfo.name;
        bean.isConfirm = rgConfirm.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";
        bean.diagType = "2";
        bean.diagName = bean.diagDescr;
        bean.diagNo = number + "";

        currentDiagInfo = bean;
        // Triggers the diagnosis watcher, updating its counter and the change flag.
        etDiagnose.setText(diagInfo.name);
    }

    /**
     * Moves focus to the field and puts the cursor after the last character so typing appends.
     */
    private void requestDiagnoseFocus(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(editText.getText()
                    .length());
        }
    }

    /**
     * With two diagnoses, number becomes 3 and rows are created in list order. Only index 0 is
     * passed as first, which hides its bottom line. isInit is cleared last so counter updates
     * while rows and fields are filled still report no change.
     */
    @Override
    public void bindDiagData(List<DiagInfo> diagInfos) {
        setNumber(diagInfos.size() + 1);

        int size = diagInfos.size();
        for (int i = 0; i < size; i++) {
            DiagInfo info = diagInfos.get(i);
            boolean isFirst = i == 0;

            createDiagnoseView(info, isFirst);
        }

        // With an empty list this hides the add button and opens the input panel.
        showAddButton();

        isInit = false;
    }

    /**
     * Does nothing when the panel is already open, so text in progress is not disturbed.
     */
    private void clickAdd() {
        boolean isOpen = isDiagnoseShow();
        if (!isOpen) {
            showDiagnose(true);
            requestDiagnoseFocus(etDiagnose);
        }
    }

    /**
     * With no rows the add button is hidden and the panel is opened, so there is always either a
     * row or an open input. Otherwise the add button is shown and the panel's visibility is left
     * as it is.
     */
    @Override
    public void showAddButton() {
        if (layoutAddedDiagnose != null) {
            int count = layoutAddedDiagnose.getChildCount();
            if (count <= 0) {
                btnAddDiagnose.setVisibility(View.GONE);
                showDiagnose(true);
            } else {
                btnAddDiagnose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false, as does a missing layout.
     */
    @Override
    public boolean isDiagnoseShow() {
        boolean result = false;
        if (layoutDiagnose != null) {
            int show = View.VISIBLE;
            result = layoutDiagnose.getVisibility() == show;
        }
        return result;
    }

    /**
     * The header is refreshed even when hiding. It reflects number, the next new diagnosis number,
     * and drops the numeral when number is not positive.
     */
    @Override
    public void showDiagnose(boolean isShow) {
        if (layoutDiagnose != null) {
            int show = isShow ? View.VISIBLE : View.GONE;
            layoutDiagnose.setVisibility(show);

            tvDiagnoseTag.setText("诊断" + (number > 0 ? Util.int2chineseNum(number) : ""));
        }
    }

    /**
     * Resets the panel to an unconfirmed blank entry; dropping currentDiagInfo makes the next save
     * create a new diagnosis with the next number.
     */
    @Override
    public void clearDiagnose() {
        etDiagnose.setText("");
        rgConfirm.check(R.id.rb_no);
        currentDiagInfo = null;
    }

    /**
     * Loads currentDiagInfo into the panel and opens it. The header uses that diagnosis's own
     * diagNo rather than number, so diagNo must hold a decimal integer or Integer.valueOf throws
     * NumberFormatException.
     */
    private void editDiag() {
        if (currentDiagInfo != null) {
            if (isRemoveAdd) {
                removeDiagnoseView(currentDiagInfo);
            }

            btnAddDiagnose.setVisibility(View.VISIBLE);
            layoutDiagnose.setVisibility(View.VISIBLE);

            etDiagnose.setText(currentDiagInfo.diagDescr);
            tvDiagnoseTag.setText("诊断" + (number > 0 ? Util.int2chineseNum(Integer.valueOf(currentDiagInfo.diagNo)) : ""));

            // Restores the radio choice from the stored flag; anything other than "1" selects no.
            rgConfirm.check("1".equals(currentDiagInfo.isConfirm) ? R.id.rb_yes : R.id.rb_no);

            requestDiagnoseFocus(etDiagnose);

        }
    }


    /**
     * Reuses the row already tagged with this diagnosis when one exists, otherwise inflates a new
     * one, then refreshes its labels and listeners. A row with a tagged view is updated in place
     * and is not appended again.
     */
    @Override
    public void createDiagnoseView(final DiagInfo diagInfo, boolean isFirst) {
        if (diagInfo == null) return;
        View diagView = layoutAddedDiagnose.findViewWithTag(diagInfo);
        boolean isExisted = true;
        if (diagView == null) {
            diagView = LayoutInflater.from(XKWriteMedicalActivity.this).inflate(R.layout.view_diagnose, null);
            isExisted = false;
        }
        if (isRemoveAdd) {
            isExisted = false;
        }

        TextView tvTag = (TextView) diagView.findViewById(R.id.tv_diagnose_tag);
        TextView tvConfirm = (TextView) diagView.findViewById(R.id.tv_diagnose_confirm);
        LinearLayout btnDelete = (LinearLayout) diagView.findViewById(R.id.btn_delete);
        TextView tvDesc = (TextView) diagView.findViewById(R.id.tv_desc);
        View bottomLine = diagView.findViewById(R.id.bottom_line);

        diagView.setTag(diagInfo);
        // The confirmed label appears only when isConfirm is "1"; any other value leaves it blank.
        tvConfirm.setText("1".equals(diagInfo.isConfirm) ? "确诊" : "");
        tvTag.setText("诊断" + Util.int2chineseNum(Integer.valueOf(diagInfo.diagNo)));
        tvDesc.setText(diagInfo.diagDescr);
        if (isFirst) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every call, replacing earlier ones, so they always capture the
        // diagInfo passed most recently.
        diagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog(diagInfo);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickDelete(diagInfo);
            }
        });
        // Appending only new rows matters because addView throws IllegalStateException for a view
        // that already has a parent.
        if (!isExisted)
            layoutAddedDiagnose.addView(diagView);
    }

    /**
     * Switches the panel to the tapped diagnosis directly when the panel is closed, empty, or
     * holds exactly that diagnosis's description. For example, panel text "头痛" and a row described
     * "头痛" switch without a prompt. Any other text opens a tips dialog, and only its cancel
     * callback switches, dropping the typed text; the confirm callback changes nothing here.
     */
    private void showTipDialog(final DiagInfo diagInfo) {
        boolean isPreviewShow = isDiagnoseShow();
        if (isPreviewShow) {
            String edit = etDiagnose.getText().toString();
            if (StringUtil.isEmpty(edit)) {
                currentDiagInfo = diagInfo;
                editDiag();
            } else if (edit.equals(diagInfo.diagDescr)) {
                currentDiagInfo = diagInfo;
                editDiag();
            } else {
                TipsDialog.showDialog(XKWriteMedicalActivity.this)
                        .bindData("您有正在填写的诊断内容尚未保存，请确认是否保存？")
                        .setBtnClickListener(new TipsDialog.BtnClickListener() {
                            @Override
                            public void clickCancel() {
                                if (isRemoveAdd) {
                                    createDiagnoseView(currentDiagInfo, false);
                                }
                                currentDiagInfo = diagInfo;
                                editDiag();
                            }

                            @Override
                            public void clickOk() {

                            }
                        });
            }
        } else {
            currentDiagInfo = diagInfo;
            editDiag();
        }
    }

    /**
     * Does nothing for null or when no row is tagged with this diagnosis.
     */
    @Override
    public void removeDiagnoseView(DiagInfo diagInfo) {
        if (diagInfo == null) return;
        View diagView = layoutAddedDiagnose.findViewWithTag(diagInfo);
        if (diagView != null) {
            layoutAddedDiagnose.removeView(diagView);
        }
    }

    /**
     * Each getter returns an empty string instead of null when its view is missing, so callers
     * always get a string.
     */
    @Override
    public String getSubject() {
        if (etWriteSubject == null) return "";
        return etWriteSubject.getText().toString();
    }

    @Override
    public String getPastIllness() {
        if (etWritePastIllness == null) return "";
        return etWritePastIllness.getText().toString();
    }

    @Override
    public String getCurrentIllness() {
        if (etWriteCurrentIllness == null) return "";
        return etWriteCurrentIllness.getText().toString();
    }

    /**
     * The result field has no length filter or counter, so this value is not limited to 500
     * characters.
     */
    @Override
    public String getResult() {
        if (etWriteResult == null) return "";
        return etWriteResult.getText().toString();
    }

    @Override
    public String getAdvise() {
        if (etWriteAdvise == null) return "";
        return etWriteAdvise.getText().toString();
    }

    @Override
    public String getBodyCheck() {
        if (etWriteBody == null) return "";
        return etWriteBody.getText().toString();
    }

    @Override
    public String getFuzhuCheck() {
        if (etWriteFuzhu == null) return "";
        return etWriteFuzhu.getText().toString();
    }

    @Override
    public String getDiagnose() {
        if (etDiagnose == null) return "";
        return etDiagnose.getText().toString();
    }

    /**
     * Each setter's setText fires that field's watcher, updating its counter and reporting change
     * false while isInit is still true.
     */
    @Override
    public void setSubject(String content) {
        if (etWriteSubject != null)
            etWriteSubject.setText(content);
    }

    @Override
    public void setPastIllness(String content) {
        if (etWritePastIllness != null)
            etWritePastIllness.setText(content);
    }

    @Override
    public void setCurrentIllness(String content) {
        if (etWriteCurrentIllness != null)
            etWriteCurrentIllness.setText(content);
    }

    @Override
    public void setResult(String content) {
        if (etWriteResult != null)
            etWriteResult.setText(content);
    }

    @Override
    public void setAdvise(String content) {
        if (etWriteAdvise != null)
            etWriteAdvise.setText(content);
    }

    @Override
    public void setBodyCheck(String content) {
        if (etWriteBody != null)
            etWriteBody.setText(content);
    }

    @Override
    public void setFuzhuCheck(String content) {
        if (etWriteFuzhu != null)
            etWriteFuzhu.setText(content);
    }

    /**
     * Exposes the input panel itself so callers can act on it directly.
     */
    @Override
    public RelativeLayout getDiagnoseLayout() {
        return layoutDiagnose;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy, while the activity is still intact.
        presenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * The back key is routed to presenter.clickBack and skips super.onKeyDown, so the activity's
     * default back handling does not run from here; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.clickBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
