/*
 * Shows the driving schools as a list that the student picks from, then hands the pick to
 * RegisterActivity. onCreate inflates the layout, binds views and runs initView, which wires the
 * adapter and starts one network load. The adapter and the request callback share the same
 * schoolList instance, so appending to it and notifying the adapter is what updates the screen. A
 * pick opens registration for a result; when that returns, this screen passes any phone number
 * back to its own caller and closes.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.student.adapter.SchoolListAdapter;
import com.pelnoren.student.business.common.booking.SchoolListRequest;
import com.pelnoren.student.business.common.model.SchoolListBean;
import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolListActivity extends BaseActivity {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SchoolListAdapter adapter;
    /**
     * Backing list given to the adapter at construction; it must stay the same instance, because
     * replacing it would leave the adapter showing the old list.
     */
    private List<SchoolListBean.DataResultBean> schoolList;

    private void initView() {
        getTitleBar().setTitle("选择驾校");
        schoolList = new ArrayList<>();
        adapter = new SchoolListAdapter(schoolList);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SchoolListActivity.this,RegisterActivity.class);
                // The click position indexes schoolList directly, so list and adapter must stay in
                // step; each item is cast to Parcelable to travel in the intent.
                intent.putExtra("schoolItem",(Parcelable) schoolList.get(position));
                // Request code 999 is the one onActivityResult checks; changing it here means
                // changing it there too.
                startActivityForResult(intent,999);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadSchools();
    }

    private void loadSchools() {
        SchoolListRequest request = new SchoolListRequest(this);
        // Loading indicator is shown while the request runs; failures reach the error callback
        // below, which only shows the message.
        request.setShowLoading(true);
        request.setResponseCallback(new ResponseCallback<SchoolListBean>() {
            @Override
            public void onSuccess(SchoolListBean data) {
                // Appends rather than replaces; loadSchools runs once from initView, so the list
                // starts empty and holds one copy of the result.
                schoolList.addAll(data.getDataResult());
                adapter.notifyDataSetChanged();
            }
        });

        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                showToast(message);
            }
        });
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing happens and the list stays open, so the student can pick
        // again.
        if(data != null){
            if(requestCode == 999){
                // The phone number is forwarded with result code 999 only if registration returned
                // it; the screen finishes either way once a 999 result arrives with data.
                if(data.hasExtra("phoneNo")){
                    Intent intent = new Intent();
                    intent.putExtra("phoneNo", data.getExtras().getString("phoneNo"));
                    setResult(999, intent);
                }
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        // Views must be bound before initView, which uses recyclerView immediately.
        ButterKnife.inject(this);
        initView();
    }
}
