/*
 * Lists the student's referral records while BaseListActivity handles paging: this class supplies
 * the URL, per-page parameters, how to take the list from the response and how to bind each row.
 * The four request values come from the launching Intent made by newIntent and are resent with
 * each page number. The first load starts in onInit.
 */
package com.pelnoren.lib.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.list.BaseListActivity;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * The students this student has referred, page by page from
 * weSchoolAction!introduceStudentRecord.htm (schoolId, type, studentId, accessToken, pageNo).
 */
public class IntroduceStudentRecordActivity extends BaseListActivity<IntroduceStudentRecordActivity.RecordListRespond, IntroduceStudentRecordActivity.Record> {

    /**
     * Filled from each entry of the response's recordList; status arrives as a numeric string.
     */
    public static class Record {
        public String name;
        public String mobile;
        public String introduceTime;
        /** 1 recommended, 2 promised, 3 following up, 4 registered, 5 graduated, 6 gave up. */
        public String status;
    }

    public static class RecordListRespond extends BaseRespond {
        public ArrayList<Record> recordList;
    }

    /**
     * Texts for status codes 1 to 6 in order, indexed by status minus 1.
     */
    private static final int[] STATUS_TEXT = {R.string.intro_record_has_recommend, R.string.intro_record_has_promise,
            R.string.intro_record_following, R.string.intro_record_has_register, R.string.intro_record_has_graduated,
            R.string.intro_record_give_up};

    public static Intent newIntent(Context context, String schoolId, String type, String studentId, String accessToken) {
        // Extra keys match the ones getRequestParams reads back, so the two must change together.
        return new Intent(context, IntroduceStudentRecordActivity.class).putExtra("schoolId", schoolId).putExtra("type", type)
                .putExtra("studentId", studentId).putExtra("accessToken", accessToken);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_introduce_student_record);
        getTitleBar().setTitle(getString(R.string.introduce_record));
        getListHelper().refresh();
    }

    @Override
    public String getUrl() {
        return UrlConfig.weSchoolUrl + "introduceStudentRecord.htm";
    }

    @Override
    public RequestParams getRequestParams(int pageNo) {
        RequestParams params = new RequestParams();
        for (String key : new String[]{"schoolId", "type", "studentId", "accessToken"}) {
            // getStringExtra yields null for an extra that was not set.
            params.put(key, getIntent().getStringExtra(key));
        }
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    @Override
    public ArrayList<Record> parseList(RecordListRespond respond) {
        return respond.recordList;
    }

    @Override
    public BaseListAdapter<Record> onCreateAdapter() {
        return new BaseListAdapter<Record>(this, R.layout.introduce_record_item) {
            @Override
            public void convert(ViewHolder holder, Record record, int position) {
                holder.setText(R.id.tv_name, record.name);
                holder.setText(R.id.tv_mobile, getString(R.string.intro_record_mobile) + record.mobile);
                holder.setText(R.id.tv_introduce_time, getString(R.string.intro_record_time) + record.introduceTime);
                // A null status counts as 0; codes outside 1 to 6 show an empty status, and e.g.
                // "4" shows the registered text.
                int status = record.status == null ? 0 : Integer.parseInt(record.status);
                holder.setText(R.id.tv_status, status >= 1 && status <= STATUS_TEXT.length ? getString(STATUS_TEXT[status - 1]) : "");
            }
        };
    }
}
