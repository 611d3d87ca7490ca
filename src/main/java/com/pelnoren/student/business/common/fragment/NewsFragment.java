/*
 * Shows a paged list of school news items from the schoolNewsList endpoint and opens a detail
 * screen when one is tapped. The base list fragment drives loading: it asks getUrl and
 * getRequestParams for each page, passes the response to parseList, and draws rows through the
 * adapter from onCreateAdapter. A tap records the list's first visible row, and onRefresh later
 * reselects that row and resets it, so a reload can bring the reader back to where they were. When
 * the adapter is empty, a tips view replaces the list.
 */
package com.pelnoren.student.business.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoren.lib.model.bean.NewsBean;
import com.pelnoren.lib.model.respond.NewsListRespond;
import com.pelnoren.lib.ui.BaseListFragment;
import com.pelnoren.lib.ui.ListListeners;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.InfoDetailActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.http.RequestParams;
import com.lib.ext.widget.slidingview.SlidingMenu;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * 校园资讯页面
 */
public class NewsFragment extends BaseListFragment<NewsListRespond, NewsBean, BaseListAdapter<NewsBean>> implements ListListeners.PullRefreshListener {

    /**
     * Backing list handed to the adapter when it is created; nothing in this fragment writes to it
     * directly.
     */
    private ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();

    /**
     * Size of the most recently parsed page only, compared against savedScrollPosition in
     * onRefresh to decide whether the saved row is restored.
     */
    private int newsCount;

    /**
     * First visible row captured on an item tap; zero means the top of the list, and onRefresh
     * sets it back to zero after a restore.
     */
    private int savedScrollPosition;

    /**
     * Looked up in onCreateView, so toggleEmptyView must not run before the layout is inflated.
     */
    private TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_info, null);

        tipsView = (TextView) view.findViewById(R.id.news_tips_show);

        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setOnItemClickListener(new ListListeners.OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, NewsBean newsBean, int position) {

                // Captured before leaving for the detail screen so onRefresh can return to this
                // row when the list reloads.
                savedScrollPosition = getListHelper().getListView().getFirstVisiblePosition();

                String newsId = newsBean.getNewsId();
                String newsTitle = newsBean.getTitle();
                String newsIntro = newsBean.getIntro();
                String newsPhoto = newsBean.getPhoto();
                String isShare = newsBean.getIsShare();
                Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("newsTitle", newsTitle);
                bundle.putString("newsIntro", newsIntro);
                bundle.putString("newsPhoto", newsPhoto);
                bundle.putString("isShare", isShare);
                // The news fields are copied into the extras as they are, nulls included, with
                // flag set to 0 for the detail activity.
                bundle.putInt("flag", 0);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        // Loads the first page at once; the empty view stays hidden until onRefresh checks the
        // adapter count.
        getListHelper().refresh();
        setPullRefreshListener(this);
        toggleEmptyView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts below assume the host is MainActivity, and any other host throws
        // ClassCastException; sliding-menu touch is switched off while this list shows.
        getListHelper().resume();
        ((MainActivity) getActivity()).hideRightButton();
        ((MainActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    @Override
    public String getUrl() {
        return UrlUtils.withCurrentUrl("schoolNewsList.htm");
    }

    /**
     * 分页请求参数
     */
    @Override
    public RequestParams getRequestParams(int pageNo) {
        RequestParams params = new RequestParams();
        // Every page request is scoped to the current student's school, and appType is always sent
        // as "1".
        params.put("schoolId", String.valueOf(StudentAPP.getCurrentStudent().getSchoolId()));
        params.put("appType", "1");
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * 解析respond
     */
    @Override
    public ArrayList<NewsBean> parseList(NewsListRespond respond) {
        // Not a running total: after loading a second page of 10 items, newsCount is 10, not 20.
        newsCount = respond.getNewsList().size();
        return respond.getNewsList();
    }

    @Override
    public BaseListAdapter<NewsBean> onCreateAdapter() {

        return new BaseListAdapter<NewsBean>(getActivity(), newsList, R.layout.layout_info_item) {
            @Override
            public void convert(ViewHolder holder, NewsBean instance, int position) {
                ImageUtils.displayNewsImage((ImageView) holder.getView(R.id.info_pic), instance.getPhoto(),
                        true);
                holder.setText(R.id.info_title, instance.getTitle());
                // The new badge shows only when isNew is exactly "1"; null or any other value
                // hides it. Both branches set visibility because list rows are recycled.
                if (!"1".equals(instance.getIsNew())) {
                    holder.setVisible(R.id.new_tips, false);
                } else {
                    holder.setVisible(R.id.new_tips, true);
                }
                holder.setText(R.id.info_brief, instance.getIntro());
                holder.setText(R.id.info_time, instance.getPbTime());
                holder.setText(R.id.info_colunm_name, instance.getColumnName());
                ((TextView) holder.getView(R.id.info_colunm_name)).setTextColor(getResources().getColor(R.color.blue));
            }

        };
    }

    @Override
    public void onRefresh() {
        // Shows the tips text when the adapter holds no rows, and the list content otherwise.
        toggleEmptyView(getListHelper().getAdapter().getCount() == 0);
        final ListView listView = getListHelper().getListView();
        // 恢复之前的滚动位置
        if (newsCount >= savedScrollPosition) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 50 ms after onRefresh returns; the adapter is attached again and touch
                    // focus taken before the row is selected.
                    getListHelper().getListView().setAdapter(getListHelper().getAdapter());
                    getListHelper().getListView().requestFocusFromTouch();
                    // The saved first visible position already counts header rows.
                    getListHelper().getListView().setSelection(savedScrollPosition);
                    // After the reset, later refreshes select the top of the list.
                    savedScrollPosition = 0;
                }
            }, 50);
        }
    }

    /**
     * Left empty, so loading further pages triggers nothing here.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Exactly one of the two views is visible: true shows the tips and hides the list content, and
     * false does the reverse.
     */
    private void toggleEmptyView(boolean show) {
        tipsView.setVisibility(show ? View.VISIBLE : View.GONE);
        getListHelper().getContentView().setVisibility(!show ? View.VISIBLE : View.GONE);
    }
}
