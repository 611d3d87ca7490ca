/*
 * Lists exam topics as numbered cells that are marked right or wrong. The adapter holds the list
 * it is given by reference, so the count and the items follow that list. For a null or empty list,
 * getCount returns 0 and getTopic returns null. getView inflates a new lookup_exam_item row on
 * every call and fills it from the topic at that position.
 */
package com.pelnoren.student.business.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoren.student.business.common.model.TopicInfoBean;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ViewUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

public class TopicInfoAdapter extends BaseAdapter {

    private ArrayList<TopicInfoBean> topics;
    private Context context;

    public TopicInfoAdapter(Context context, ArrayList<TopicInfoBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    public TopicInfoBean getTopic( final int position) {
        // The position is not range-checked, so an out-of-range index on a non-empty list throws
        // from ArrayList.get.
        return ListUtils.isNotEmpty(topics) ? topics.get(position) : null;
    }

    @Override
    public int getCount() {
        return ListUtils.isNotEmpty(this.topics) ? this.topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View rootView = LayoutInflater.from(context).inflate(R.layout.lookup_exam_item, null);
        holder.area = (RelativeLayout) ViewUtils.findView(rootView, R.id.rl_all_area);
        holder.numText = (TextView) ViewUtils.findView(rootView, R.id.tv_exam_num);
        holder.statusText = (TextView) ViewUtils.findView(rootView, R.id.tv_exam_status);

        TopicInfoBean topic = this.getTopic(position);
        // Cells are numbered from 1, so position 0 shows "1".
        holder.numText.setText(String.valueOf(position + 1));

        // Unselected topics get a white background and no status text. Answered topics show 正确 in
        // the exam_true color when right, or 错误 in the exam_false_font color when wrong.
        if (topic.isUnselected()) {
            holder.area.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.statusText.setVisibility(View.GONE);
        } else {
            if (topic.isAnswerRight()) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.exam_true));
                holder.statusText.setText("正确");
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.exam_false_font));
                holder.statusText.setText("错误");
            }
        }

        return rootView;
    }

    private final class ViewHolder {
        RelativeLayout area;
        TextView numText;
        TextView statusText;


    }
}
