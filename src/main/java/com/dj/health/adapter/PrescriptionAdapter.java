/*
 * Binds each prescription to a row showing a numbered type name, the prescription number and the
 * total fee. Each row also holds a nested vertical list of that prescription's drug orders, filled
 * through a PrescriptionOrderAdapter.
 */
package com.dj.health.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.PrescriptionInfo;

public class PrescriptionAdapter extends BaseQuickAdapter<PrescriptionInfo, BaseViewHolder> {
    public PrescriptionAdapter(){
        super(R.layout.item_prescription);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescriptionInfo item) {
        // The title number is one-based, so the row at adapter position 0 shows the order type
        // name followed by 1.
        int position = helper.getAdapterPosition() + 1;
        helper.setText(R.id.tv_prescription_number, item.getOrderTypeName()+position);
        helper.setText(R.id.tv_prescription_no, "处方号:" + item.getPrescNo());
        helper.setText(R.id.tv_money, "¥" + item.getTotalFee());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        // A new layout manager and inner adapter are made on each bind, so a recycled row drops
        // the previous prescription's orders before the new ones are set.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        PrescriptionOrderAdapter prescriptionOrderAdapter = new PrescriptionOrderAdapter();
        recyclerView.setAdapter(prescriptionOrderAdapter);
        prescriptionOrderAdapter.setNewData(item.getOrders());
    }
}
