/*
 * Shows a patient's records on two tabs, an EMR list at page 0 and a report list at page 1, inside
 * a ViewPagerSlide, with one search box shared by both. The PatientInfo from the intent extra
 * "data_info" is forwarded to each fragment in a Bundle. currentFragment, updated by check() when
 * a radio tab is chosen, decides which fragment receives search and search-mode calls. These are
 * dispatched by instanceof on the two fragment types. initView must run before initData, which
 * uses the pager it binds.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.operation.inf.IMyReportContract;
import com.dj.health.ui.fragment.EmrListFragment;
import com.dj.health.ui.fragment.ReportListFragment;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullEmrListActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, IMyReportContract.IView {
    private RadioGroup tabGroup;
    private RadioButton tabEmr;
    private RadioButton tabReport;
    private ViewPagerSlide viewpager;

    private List<BaseFragment> fragments;
    private CommonFragmentViewPagerAdapter pagerAdapter;
    /**
     * Target of every search dispatch; set to page 0 in initData and changed only by check().
     */
    private BaseFragment currentFragment;

    private RelativeLayout layoutSearchView;
    private EditText etKeyword;
    private TextView btnCancel;
    private TextView btnBack;
    private TextView tvTitle;
    private LinearLayout layoutPatient;
    private ImageView ivArrow;
    private TextView tvPatient;


    private PatientInfo patientInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_emr_list);
    }

    @Override
    public void initData() {
        patientInfo = (PatientInfo) getIntent().getParcelableExtra("data_info");
        // Fragments must exist before currentFragment is taken from the list and the pager adapter
        // is built.
        initFragments();
        currentFragment = fragments.get(0); // the 病历 tab is shown first
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        // The back button keeps its click handling but shows no text.
        btnBack.setText("");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        layoutSearchView = (RelativeLayout) findViewById(R.id.layout_search_view);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        layoutPatient = (LinearLayout) findViewById(R.id.layout_patient);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvPatient = (TextView) findViewById(R.id.tv_patient);

        tvTitle.setText(getString(R.string.txt_mz_history));

        // The patient header stays hidden, so setPatient only updates text that is not visible.
        layoutPatient.setVisibility(View.GONE);

        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabEmr = (RadioButton) findViewById(R.id.tab_emr);
        tabReport = (RadioButton) findViewById(R.id.tab_report);
        viewpager = (ViewPagerSlide) findViewById(R.id.view_container);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etKeyword.setOnClickListener(this);
        etKeyword.setOnFocusChangeListener(this);
        // Reacts to the keyboard's search action or an Enter key event; event is null for plain
        // IME actions, hence the check. An empty keyword shows the hint toast, otherwise the
        // current fragment runs searchData(false). Both cases return true to consume the action.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (StringUtil.isEmpty(getKeyword())) {
                        ToastUtil.showToast(FullEmrListActivity.this, getString(R.string.txt_my_report_search_hint));
                    } else {
                        if (currentFragment != null) {
                            if (currentFragment instanceof EmrListFragment) {
                                ((EmrListFragment) currentFragment).searchData(false);
                            } else if (currentFragment instanceof ReportListFragment) {
                                ((ReportListFragment) currentFragment).searchData(false);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                check(checkedId);
            }
        });
    }

    /**
     * Maps a radio id to a page index and restyles both tabs. An id matching neither case leaves
     * position at 0, so currentFragment becomes the EMR fragment without the pager moving.
     * setCurrentItem(…, false) switches pages without animation. Any exception is printed rather
     * than thrown.
     */
    public void check(int id) {
        try {
            int position = 0;
            switch (id) {
                case R.id.tab_emr:
                    position = 0;
                    viewpager.setCurrentItem(0, false);
                    refreshTabUI(tabEmr, true);
                    refreshTabUI(tabReport, false);
                    break;

                case R.id.tab_report:
                    position = 1;
                    viewpager.setCurrentItem(1, false);
                    refreshTabUI(tabEmr, false);
                    refreshTabUI(tabReport, true);
                    break;
            }
            List<BaseFragment> fragmentList = fragments;

            currentFragment = fragmentList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checked tab gets the filled background with white text; the other gets the normal
     * background and line colour.
     */
    public void refreshTabUI(RadioButton radioButton, boolean result) {
        if (result) {
            radioButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_round));
            radioButton.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            radioButton.setBackground(getResources().getDrawable(R.drawable.bg_tab_round_normal));
            radioButton.setTextColor(getResources().getColor(R.color.color_d8_line));
        }
    }

    /**
     * Both fragments receive the same Bundle instance. Their add order fixes pages 0 and 1, which
     * must match the positions in check(). Each call appends two more fragments to an existing
     * list.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_info", patientInfo);

        EmrListFragment emrListFragment = EmrListFragment.newInstance(bundle);
        fragments.add(emrListFragment);

        ReportListFragment reportListFragment = ReportListFragment.newInstance(bundle);
        fragments.add(reportListFragment);
    }

    @Override
    public String getKeyword() {
        return etKeyword.getText().toString();
    }

    /**
     * Tapping the box enters search mode. Cancel leaves it, clears the text, then has the current
     * fragment run searchData(true).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                etKeyword.setText("");
                break;
            case R.id.et_keyword:
                showSearchUI(true);
                break;
            case R.id.btn_cancel:
                showSearchUI(false);
                etKeyword.setText("");
                if (currentFragment instanceof EmrListFragment) {
                    ((EmrListFragment) currentFragment).searchData(true);
                } else if (currentFragment instanceof ReportListFragment) {
                    ((ReportListFragment) currentFragment).searchData(true);
                }
                break;
        }
    }

    @Override
    public ReportListAdapter getAdapter() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public SearchReportListAdapter getSearchListAdapter() {
        return null;
    }

    @Override
    public void setPatient(String patientName) {
        tvPatient.setText(patientName);
    }

    /**
     * Toggles the cancel button and forwards the mode to the current fragment. On exit, clearing
     * focus can re-enter this method through onFocusChange with false; that second pass finds no
     * focus, so it ends there.
     */
    @Override
    public void showSearchUI(boolean result) {
        btnCancel.setVisibility(result ? View.VISIBLE : View.GONE);
        if (currentFragment instanceof EmrListFragment) {
            ((EmrListFragment) currentFragment).showSearchUI(result);
        } else if (currentFragment instanceof ReportListFragment) {
            ((ReportListFragment) currentFragment).showSearchUI(result);
        }
        if (!result) {
            etKeyword.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gaining focus on the keyword box enters search mode, and losing it leaves search mode.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        showSearchUI(hasFocus);
    }
}
