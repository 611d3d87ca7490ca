/*
 * A bottom-anchored dialog that lists sign-up action results in three text columns. The
 * constructor builds the window, layout and adapter once. setData then swaps the adapter's rows
 * and refreshes the list. The window takes the full screen width and half its height. The first
 * three rows get fixed background and text colors by position.
 */
package com.pelnoren.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.pelnoren.student.business.common.model.SignUpActionResultVO;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ScreenUtils;
import com.lib.base.util.ViewUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * 底部弹出的列表对话框，显示报名操作结果
 */
public class DrivingDetailDialog extends Dialog {

	private BaseListAdapter<SignUpActionResultVO> adapter;
	private Context context;

	/**
	 * The constructor is private, so instances come only from create(), and initView() runs before
	 * setData can touch the adapter.
	 */
	private DrivingDetailDialog(Context context) {
		super(context, R.style.Custom_Dialog_Theme);
		this.context = context;
		initView();
	}

	public static DrivingDetailDialog create(Context context) {
		return new DrivingDetailDialog(context);
	}

	public void initView() {
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		// Clearing the decor padding lets the content reach the screen edges. Without it, the
		// width set below would still leave side gaps.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = ScreenUtils.getScreenWidth();
		attributes.height = (int) (ScreenUtils.getScreenHeight() * 0.5);
		window.setAttributes(attributes);
		// 设置将显示在屏幕底部
		window.setGravity(Gravity.BOTTOM);

		View view = LayoutInflater.from(context).inflate(R.layout.driving_detail_dialog, null);
		ListView listView = (ListView) ViewUtils.findView(view, R.id.lv_driving_detail);

		setContentView(view);
		setCanceledOnTouchOutside(true);

		adapter = new BaseListAdapter<SignUpActionResultVO>(context, R.layout.sign_in_action_result_item) {

			@Override
			public void convert(ViewHolder viewHolder, SignUpActionResultVO item, int position) {
				// Rows at positions 0 and 2 get the title background, and every other row is
				// white. Each branch sets a color, because recycled row views keep whatever color
				// they last had.
				if (position == 0 || position == 2) {
					viewHolder.getRootView().setBackgroundColor(DrivingDetailDialog.this.context.getResources().getColor(R.color.sign_in_title_bg));
				} else {
					viewHolder.getRootView().setBackgroundColor(DrivingDetailDialog.this.context.getResources().getColor(R.color.white));
				}
				if (position == 1) {
					viewHolder.setTextColor(R.id.tv_sign_in_3, DrivingDetailDialog.this.context.getResources().getColor(R.color.red));
				} else {
					viewHolder.setTextColor(R.id.tv_sign_in_3, DrivingDetailDialog.this.context.getResources().getColor(R.color.exam_true_font));
				}
				viewHolder.setText(R.id.tv_sign_in_1, item.actionResult1);
				viewHolder.setText(R.id.tv_sign_in_2, item.actionResult2);
				viewHolder.setText(R.id.tv_sign_in_3, item.actionResult3);

			}

		};
		listView.setAdapter(adapter);

	}

	public void setData(ArrayList<SignUpActionResultVO> data) {
		// Clearing first means each call replaces the rows instead of adding to them. A null or
		// empty list leaves the dialog showing nothing.
		adapter.clear();
		if (ListUtils.isNotEmpty(data)) {
			adapter.addData(data);
		}
		adapter.notifyDataSetChanged();
	}
}
