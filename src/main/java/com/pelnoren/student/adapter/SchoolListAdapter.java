/*
 * Fills each school row with the school's name, position text and address.
 */
package com.pelnoren.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnoren.student.business.common.model.SchoolListBean;
import com.sde.mdsstudent.R;

import java.util.List;

public class SchoolListAdapter extends BaseQuickAdapter {
    public SchoolListAdapter(List<SchoolListBean.DataResultBean> data) {
        super(R.layout.item_school_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSchoolItem(helper, (SchoolListBean.DataResultBean) item);
    }

    protected void bindSchoolItem(BaseViewHolder helper, SchoolListBean.DataResultBean school ){
        helper.setText(R.id.tv_name, school.getSchoolName());
        helper.setText(R.id.tv_distance, school.getPosition());

        helper.setText(R.id.tv_address, school.getAddress());

    }
}
