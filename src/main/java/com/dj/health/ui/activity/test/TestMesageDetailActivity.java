/*
 * Shows one fixed image and a matching title, chosen by the "data_type" string extra. Each known
 * key maps to a drawable and a title. An unknown or absent key keeps the title set in initView and
 * the layout's own image. For "drug_list", tapping the image opens this same screen again with
 * "drug_detail". That click is wired only if initData has stored the type before initListener
 * runs.
 */
package com.dj.health.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.tools.IntentUtil;
import com.ha.cjy.common.ui.base.BaseActivity;

public class TestMesageDetailActivity extends BaseActivity {
    private TextView btnBack;
    private TextView tvTtile;
    private ImageView img;

    private String type;

    private final double IMG_SCALE = 0.5622189044952393;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_message_detail);
    }

    @Override
    public void initData() {
        // The type is kept in a field because initListener also reads it to decide whether the
        // image is clickable.
        type = getIntent().getStringExtra("data_type");

        setValue(type);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTtile = (TextView) findViewById(R.id.tv_title);

        tvTtile.setText("详情");

        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The type is only set in initData. If initListener ran first, type would be null and the
        // image would get no click handler.
        if ("drug_list".equals(type)) { // 药品列表
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reopens the same activity with a new key, so the list and the detail
                    // screens stack, and back returns to the list.
                    IntentUtil.startTestMsgDetail(TestMesageDetailActivity.this,"drug_detail");
                }
            });
        }
    }

    /**
     * Each comparison puts the literal first, so a null extra falls through every branch without
     * throwing. Matching the key "sstz", for example, sets the title "手术通知" and the drawable
     * test_sstz.
     */
    private void setValue(String type) {
        if ("wjzyj".equals(type)) { // 危机值预警
            tvTtile.setText("危急值详情");
            img.setImageResource(R.drawable.test_wjzyj);
        } else if ("sstz".equals(type)) { // 手术通知
            tvTtile.setText("手术通知");
            img.setImageResource(R.drawable.test_sstz);
        } else if ("ssjc".equals(type)) { // 手术进程
            tvTtile.setText("手术进程通知");
            img.setImageResource(R.drawable.test_ssjc);
        } else if ("zypc".equals(type)) { // 住院排床
            tvTtile.setText("住院排床详情");
            img.setImageResource(R.drawable.test_zypc);
        } else if ("drug_list".equals(type)) { // 药品列表
            tvTtile.setText("药品列表");
            img.setImageResource(R.drawable.test_drug_list);
        } else if ("drug_detail".equals(type)) { // 药品详情
            tvTtile.setText("地高辛片");
            img.setImageResource(R.drawable.test_drug_detail);
        } else if ("suifang".equals(type)) { // 随访
            tvTtile.setText("随访管理");
            img.setImageResource(R.drawable.test_suifang);
        }
    }
}
