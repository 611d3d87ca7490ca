/*
 * Shows the student's notices from the notice endpoint as a swipeable list in which each notice
 * can be deleted or marked read. Both actions post Refresh_message_count events so an unread count
 * elsewhere stays in step. The base list fragment requests pages through getUrl and
 * getRequestParams and runs each response through replaceNotices, which overwrites the notices
 * list the adapter was built on. The list reloads on resume, after a successful delete, and when a
 * Refresh_notice event arrives on the main thread, while pull-to-refresh calls the app manager's
 * refresh instead.
 */
package com.pelnoren.student.business.common.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.ui.BaseListFragment;
import com.pelnoren.lib.ui.ListListeners;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.ReadNoticeTask;
import com.pelnoren.student.business.common.model.Notice;
import com.pelnoren.student.business.common.model.NoticeListResult;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.AppManager;
import com.lib.base.http.RequestParams;
import com.lib.base.util.DensityUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.lib.ext.widget.swipemenulistview.SwipeMenu;
import com.lib.ext.widget.swipemenulistview.SwipeMenuCreator;
import com.lib.ext.widget.swipemenulistview.SwipeMenuItem;
import com.lib.ext.widget.swipemenulistview.SwipeMenuListView;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息中心
 *
 */
public class RightFragment extends BaseListFragment<NoticeListResult, Notice, BaseListAdapter<Notice>> {

    /**
     * Shared by the adapter and replaceNotices; each parsed response replaces its whole contents,
     * and the mark-read handler searches it by notice id.
     */
    private ArrayList<Notice> notices = new ArrayList<Notice>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_right, null);
        // Binds any ButterKnife-annotated fields before the base class initView runs.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        getListHelper().setPullRefreshListener(new ListListeners.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not reload this list itself; it delegates to AppManager's
                // refresh. Load-more does nothing.
                AppManager.getInstance().refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Every row's swipe menu gets one delete item, so 0 is the only index the menu click
        // handler receives from it.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // A width of 60dp is converted to pixels for the screen density; the title is size
                // 14 in white on a fixed background color.
                deleteItem.setWidth(DensityUtils.dpToPx(getActivity(), 60.0F));
                deleteItem.setTitle(getString(R.string.right_msg_del));
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        ((SwipeMenuListView) getListHelper().getListView()).setMenuCreator(creator);
        // Must follow setMenuCreator; both calls cast the list view to SwipeMenuListView, which
        // relies on isSwipeMenuList returning true.
        bindMenuListener();
    }

    /**
     * Delivered by EventBus on the main thread, which relies on useEventBus returning true. Only
     * Refresh_notice reloads the list; other event types are ignored.
     */
    public void onEventMainThread(EventMessage eventMsg) {
        if (eventMsg.type == EventType.Refresh_notice) {
            getListHelper().refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible, so a notice changed elsewhere shows its
        // current status.
        getListHelper().refresh();
    }

    @Override
    public String getUrl() {
        return UrlUtils.withCurrentUrl("notice.htm");
    }

    /**
     * 分页请求参数
     */
    @Override
    public RequestParams getRequestParams(int pageNo) {
        RequestParams params = new RequestParams();
        // Pages are keyed by student id alone, while delete also sends the school id and access
        // token.
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * 解析respond
     */
    @Override
    public ArrayList<Notice> parseList(NoticeListResult respond) {
        return replaceNotices(respond);
    }

    @Override
    public BaseListAdapter<Notice> onCreateAdapter() {
        return createAdapter();
    }

    /**
     * Tells the base class to build a swipe-menu list view, which the casts in initView and
     * bindMenuListener depend on.
     */
    @Override
    public boolean isSwipeMenuList() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    // 绑定菜单事件
    private void bindMenuListener() {
        ((SwipeMenuListView) getListHelper().getListView()).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Any index other than 0 is ignored.
                switch (index) {
                    case 0:
                        // The row's own notice: notices holds only the last page loaded.
                        deleteNotice(getListHelper().getAdapter().getItem(position), position);
                        break;
                }
                // Every menu click returns false, whichever index was clicked.
                return false;
            }
        });
    }

    // 数据集替换
    public ArrayList<Notice> replaceNotices(NoticeListResult noticeListRespond) {
        // Clears first so the list reflects only this response: 3 returned notices leave exactly 3
        // entries, even if 20 were there before. The response's own list is returned, not notices.
        notices.clear();
        notices.addAll(noticeListRespond.getNoticeList());
        return noticeListRespond.getNoticeList();
    }

    /**
     * 删除消息
     */
    private void deleteNotice(Notice notice, final int position) {
        // The response is parsed as LoginRespond, but only success or failure is used and the body
        // is ignored; a loading indicator shows while the request runs.
        HttpTask<LoginRespond> httpTask = new HttpTask<LoginRespond>(getActivity());
        RequestParams params = new RequestParams();
        params.put("schoolId", StudentAPP.getCurrentStudent().schoolId);
        params.put("noticeId", notice.getNoticeId());
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        params.put("accessToken", StudentAPP.getCurrentStudent().accessToken);
        httpTask.setParams(params);
        httpTask.setUrl(UrlUtils.withCurrentUrl("delNotice.htm"));
        httpTask.setResponseClass(LoginRespond.class);
        httpTask.setShowLoading(true);
        httpTask.setResponseCallback(new ResponseCallback<LoginRespond>() {
            @Override
            public void onSuccess(LoginRespond response) {
                ToastUtils.show(getString(R.string.right_msg_del_success));
                // The list reloads from the server instead of dropping the row locally, so it
                // shows what the server kept; then listeners are asked to recount.
                getListHelper().refresh();
                // 通知更新右边消息个数
                EventBus.getDefault().post(new EventMessage(EventType.Refresh_message_count));
            }
        });

        httpTask.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorNo, String strMsg) {
                // On failure the list is left unchanged and no recount event is posted.
                ToastUtils.show(getString(R.string.right_msg_del_fail));
            }
        });
        httpTask.execute();
    }

    public BaseListAdapter<Notice> createAdapter() {
        return new BaseListAdapter<Notice>(getActivity(), notices, R.layout.message_center_item) {
            @Override
            public void convert(final ViewHolder holder, final Notice notice, int position) {

                holder.setText(R.id.tv_messageContent, notice.getContent());
                holder.setText(R.id.tv_messageDate, notice.getNoticeTime());

                final TextView statusView = (TextView) holder.getView(R.id.tv_messageStatus);
                // A readStatus of "0" gets the unread style with a bordered label; any other
                // value, null included, shows as read. Both branches set background, text and
                // color because rows are recycled.
                if ("0".equals(notice.getReadStatus())) {
                    statusView.setBackground(getResources().getDrawable(R.drawable.message_status_border));
                    statusView.setText(R.string.right_msg_know);
                    statusView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    statusView.setBackgroundColor(getResources().getColor(R.color.white));
                    statusView.setText(R.string.right_msg_has_read);
                    statusView.setTextColor(getResources().getColor(R.color.text_light));
                }

                // 设置为已读
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ReadNoticeTask readNoticeTask = new ReadNoticeTask(getActivity());
                        // No loading dialog, so a tap shows no feedback until the response
                        // arrives.
                        readNoticeTask.setShowLoading(false);
                        final String studentId = StudentAPP.getCurrentStudent().getStudentId();
                        final String noticeId = notice.getNoticeId();
                        readNoticeTask.setIds(studentId, noticeId);
                        readNoticeTask.setResponseCallback(new ResponseCallback<BaseRespond>() {
                            @Override
                            public void onSuccess(BaseRespond response) {
                                // Checked again when the response arrives: if an earlier tap
                                // already marked the notice read, the view and events are left
                                // untouched.
                                if ("0".equals(notice.getReadStatus())) {
                                    // 已读
                                    statusView.setBackgroundColor(getResources().getColor(R.color.white));
                                    statusView.setText(R.string.right_msg_has_read);
                                    statusView.setTextColor(getResources().getColor(R.color.text_light));

                                    // 设置已读状态
                                    notice.setReadStatus("1");
                                    // Besides the row's own notice, the first entry in notices
                                    // with the same id is also marked read, covering a separate
                                    // instance of the same notice.
                                    for (Notice _notice : notices) {
                                        if (_notice.getNoticeId().equals(notice.getNoticeId())) {
                                            _notice.setReadStatus("1");
                                            break;
                                        }
                                    }
                                    // Redraws the rows so recycled views pick up the new status.
                                    notifyDataSetChanged();
                                    // 通知更新右边消息个数
                                    EventBus.getDefault().post(new EventMessage(EventType.Refresh_message_count));

                                }
                            }
                        });

                        readNoticeTask.setErrorCallback(new ErrorCallback() {
                            @Override
                            public void onError(String errorNo, String strMsg) {
                                // Shows a failure toast but still posts the recount event, as the
                                // success path does.
                                ToastUtils.show(context.getString(R.string.right_msg_modify_status_fail));
                                // 通知更新右边消息个数
                                EventBus.getDefault().post(new EventMessage(EventType.Refresh_message_count));
                            }
                        });
                        readNoticeTask.execute();
                    }
                });
            }
        };
    }
}
