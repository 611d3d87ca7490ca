/*
 * Shows a grid of exam items that a subclass supplies and handles, and manages the download of an
 * offline picture-and-video package through a bound local service. onInit sets the layout, starts
 * measuring the data size in the background, lets the subclass fill items, builds the grid, starts
 * and binds the service, and wires the title bar's right button. The right-side title text also
 * serves as the download state. It is set from cached values when the service connects,
 * overwritten by progress percentages, and read back by the click handler to decide whether to
 * download. An unzip-success event deletes the zip, stops the service and records the download as
 * finished.
 */
package com.pelnoren.student.business.exam;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.model.bean.SimpleViewItemEntity;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.student.db.DatabaseInitializer;
import com.pelnoren.student.config.AppConfig;
import com.pelnoren.student.service.ExamOfflineResourceService;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.BaseConfig;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.FileUtils;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseExamActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Assigned only in onServiceConnected, so it stays null until the binding completes;
     * checkNetworkAndDownload tests for that before using it.
     */
    private ExamOfflineResourceService offlineService;
    protected ArrayList<SimpleViewItemEntity> items = new ArrayList<SimpleViewItemEntity>();
    /**
     * Written by the thread started in fetchDownloadSize and read when the mobile-network dialog
     * is built; while it is still "0", nothing is appended to the dialog content.
     */
    private String downloadSize = "0";
    /**
     * Set from bindService's return value and again on connection; onDestroy reads it to decide
     * whether to unbind.
     */
    boolean bound = false;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            offlineService = ((ExamOfflineResourceService.LocalBinder) service).getService();
            /*
             *  判断是否题库下载成功
			 */
            if (!FileUtils.exists(PICTURE_DIR) || !CacheUtils.getBoolean("isExamDownLoad")) {
				/* 判断缓存是否存在 */
                boolean hasDownloadProgress = UrlUtils.isValid(CacheUtils.getString
                        ("downloadProgress"));
                // Reached when the picture directory is missing or the completion flag is unset. A
                // stored progress other than "100%" (for example "42%" from an interrupted run)
                // gives the stopped label, "100%" gives the already-offlined label, and no
                // progress that UrlUtils.isValid accepts gives the download label.
                if (hasDownloadProgress) {
                    if (!"100%".equals(CacheUtils.getString(
                            "downloadProgress"))) {
                        getTitleBar().setRightText(getString(R.string.exam_download_stop));
                    } else {
                        getTitleBar().setRightText(getString(R.string.exam_has_offlined));
                    }
                } else {
                    getTitleBar().setRightText(getString(R.string.exam_download_offline));
                }
            } else {
                // The directory exists and the completion flag is set, so the package counts as
                // downloaded.
                getTitleBar().setRightText(getString(R.string.exam_has_offlined));
            }
            // Each callback writes the same text, such as "37%", to the title and to the cache, so
            // a later connection can tell an interrupted download from a finished one.
            offlineService.setProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(int progress) {
                    getTitleBar().setRightText(progress + "%");
                    CacheUtils.putString
                            ("downloadProgress", progress + "%");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindOfflineService() {
        // Because the service is also started and not only bound, it keeps running after this
        // screen unbinds; onEvent stops it explicitly once unzipping succeeds.
        startService(new Intent(getContext(),
                ExamOfflineResourceService.class));
        bound = bindService(new Intent(getContext(),
                ExamOfflineResourceService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void initViews() {
        // Gives day 2 of the previous month: a day in month M becomes day 2 of month M-1, and in
        // January the year also goes back by one.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 2);
        Date time = calendar.getTime();
        ((TextView) findViewById(R.id.exam_update_tip)).setText("更新至" + new
                SimpleDateFormat("yyyy年MM月dd日").format(time) + "必过考题");
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // loadData runs before initViews in onInit, so items are already filled when the adapter
        // is created.
        gridView.setAdapter(new BaseListAdapter<SimpleViewItemEntity>(this,
                this.items, R.layout.exam_theme_item) {
            @Override
            public void convert(ViewHolder holder,
                                      SimpleViewItemEntity t, int position) {
                holder.setImageResource(R.id.iv_theme_pic, t.iconId1);
                holder.setText(R.id.tv_theme_name, t.text1);
            }
        });
        gridView.setOnItemClickListener(this);
    }

    /**
     * Returns true when the exam must not open. That happens while initialisation is still running
     * (toast only) or after it failed (a dialog whose button calls initDatabase again). It returns
     * false only after a successful initialisation.
     */
    private boolean checkExamReady() {
        if (!DatabaseInitializer.isInitComplete()) {
            ToastUtils.show(getString(R.string.exam_initing));
            return true;
        } else if (!DatabaseInitializer.isInitSuccess()) {
            ConfirmDialog.create(this).setSingleButton()
                    .setMessage(getString(R.string.exam_init_failed))
                    .setConfirmText(getString(R
                            .string.exam_init))
                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            DatabaseInitializer.initDatabase();
                        }
                    }).show();
            return true;
        }
        return false;
    }

    /**
     * Starting changes no title text here, because the progress listener updates it; stopping
     * resets the title to the stopped label right away.
     */
    private void toggleDownload() {
        if (!offlineService.isDownloading()) {
            offlineService.startDownload();
        } else {
            offlineService.stopDownload();
            getTitleBar().setRightText(getString(R.string.exam_download_stop));
        }
    }

    /**
     * Must fill items; it is called before the grid adapter is built.
     */
    protected abstract void loadData();

    protected abstract void onExamItemSelected(View v, int index);

    protected abstract int getSubjectType();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monikao);
        // reset is called before loadData, so it runs ahead of any items the subclass creates.
        SimpleViewItemEntity.reset();
        fetchDownloadSize();
        loadData();
        initViews();
        bindOfflineService();
        bindDownloadClicks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 检查考试数据是否可用
        if (!checkExamReady()) {
            // The subclass receives the item's own index field, not its grid position.
            onExamItemSelected(view, items.get(position).index);
        }
    }

    /**
     * 下载离线资源
     */
    public void checkNetworkAndDownload() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // 网络未连接
        if (info == null || !info.isConnected()) {
            ToastUtils.show(getString(R.string.exam_no_netwrok));
            return;
        }
        // 服务尚未连接
        if (offlineService == null) {
            // A click that arrives before the binding completes is dropped without feedback.
            return;
        }
        // On a mobile network with the service's enabled flag set, confirmation is asked first,
        // and confirming clears the flag and toggles. With the flag clear, it toggles directly. On
        // any other network type the flag is set again, so the next mobile attempt asks once more.
        if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
            if (offlineService.isEnabled()) {
                ConfirmDialog cd = ConfirmDialog.create(getContext());
                cd.setTitle(getString(R.string.exam_download_hint));
                cd.setMessage(getString(R.string.exam_download_not_wifi));
                cd.setContent(getString(R.string.exam_download_hint_content)
                        .concat("0".equals(downloadSize) ? "" : downloadSize));
                cd.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        offlineService.setEnabled(false);
                        toggleDownload();
                    }
                });
                cd.show();
                return;
            }
        } else {
            offlineService.setEnabled(true);
        }
        toggleDownload();
    }

    /**
     * 在后台线程中获取下载大小
     */
    public void fetchDownloadSize() {
        // Until this thread finishes, downloadSize keeps "0" and the mobile dialog shows no size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadSize = FileUtils.getSizeText(AppConfig.DATA_PATH);
            }
        }).start();
    }

    /**
     * WiFi已连接且资源未下载时提示下载，并设置下载按钮的点击事件
     */
    public void bindDownloadClicks() {
        ConnectivityManager connManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager
                .TYPE_WIFI);
        boolean isConnected = wifi.isConnected();
        // The hint appears only with Wi-Fi connected and the package not yet recorded as
        // downloaded.
        if (isConnected && !FileUtils.exists(PICTURE_DIR) && !CacheUtils.getBoolean
                ("isExamDownLoad")) {
            ToastUtils.show(getString(R.string.exam_wifi_download_hint));
        }
        getTitleBar().setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view is looked up by its id, and its second child is read as the
                // label. Any text other than the already-offlined string, such as the download or
                // stopped label or a percentage, leads to checkNetworkAndDownload.
                RelativeLayout layout = (RelativeLayout) findViewById(v.getId());
                TextView textView = (TextView) layout.getChildAt(1);
                if (!getString(R.string.exam_has_offlined).equals(textView.getText().toString())) {
                    checkNetworkAndDownload();
                } else {
                    ToastUtils.show(getString(R.string.exam_data_has_offline));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is unbound only when bindService registered the connection, connected or
        // not. Resetting the flag keeps a repeated call from unbinding twice.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        if (event.type == EventType.EXAM_IMAGE_AND_VEDIO_UNZIP_SUCCESS) {
            // The path starts at BaseConfig.rootPath, the same base as RESOURCE_DIR.
            FileUtils.delete(BaseConfig.rootPath
                    + "exam_picture_and_vedio/resource.zip");
            ToastUtils.show(getString(R.string.exam_offline_package_downloaded));
            stopService(new Intent(getContext(),
                    ExamOfflineResourceService.class));
            // Later sessions treat the download as done only if this flag is set and PICTURE_DIR
            // also exists.
            CacheUtils.putBoolean("isExamDownLoad", true);
            getTitleBar().setRightText(getString(R.string.exam_has_offlined));
        }
    }

    public static final String RESOURCE_DIR = BaseConfig.rootPath
            + "exam_picture_and_vedio/";

    /**
     * 图片目录
     */
    public static final String PICTURE_DIR = RESOURCE_DIR + "exam_picture/";

    /**
     * Given to the service through setProgressListener; progress is shown and cached with a "%"
     * suffix.
     */
    public interface DownloadProgressListener {
        void onProgress(int progress);
    }
}
