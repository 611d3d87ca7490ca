package com.pelnoren.student.adapter;

import com.a.a.a.a.a_2;
import com.a.a.a.a.b_2;
import com.pelnoren.student.business.common.model.SchoolListBean;
import com.sde.mdsstudent.R;

import java.util.List;

public class SchoolListAdapter extends a_2 {
    public SchoolListAdapter(List<SchoolListBean.DataResultBean> data) {
        super(R.layout.item_school_list, data);
    }

    /**
     * Bind step from the base adapter. It casts each item to the school data type, so the list
     * must hold only DataResultBean.
     */
    @Override
    protected void b(b_2 helper, Object item) {
        bindSchoolItem(helper, (SchoolListBean.DataResultBean) item);
    }

    protected void bindSchoolItem(b_2 helper, SchoolListBean.DataResultBean historyBean ){
        helper.a(R.id.tv_name, historyBean.getSchoolName());
        helper.a(R.id.tv_distance, historyBean.getPosition());

        helper.a(R.id.tv_address, historyBean.getAddress());

    }
}
