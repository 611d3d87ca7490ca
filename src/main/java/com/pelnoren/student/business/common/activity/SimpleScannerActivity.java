/*
 * Scans a QR code to sign a student in for driving practice and forwards the sign-in over the
 * shared socket in MainActivity. The camera runs between onResume and onPause, and each decoded
 * code arrives in handleResult, which parses the JSON, checks the school id and then asks the
 * server for its current time. That response is stored in serverTime and announced with an
 * EventBus event; onEventMainThread compares it with the deadline taken from the code. When the
 * code is still valid, submitScanResult emits the payload and opens the waiting screen. The fields
 * filled by parseScanResult are the state shared across these asynchronous steps, so they must be
 * set before the time request goes out.
 */
package com.pelnoren.student.business.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.Result;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.config.ScanTypes;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.ServerCurrentTimeBean;
import com.lib.base.app.LogUtils;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.http.RequestParams;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单二维码扫描界面
 * */
public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler{
    private String scanType;//扫描类型：学员签到、教练签到
    private String scanDeadTime;//扫描二维码的超时时间，获取服务器时间之后，由时间的比较确定二维码是否超时
    private String serverTime;//服务器时间
    /**
     * Public and static, so it outlives this activity and holds the last coach id parsed by any
     * instance; handleCoachScan compares it with the booked coach.
     */
    public static String scannedCoachId;
    private String scanSchoolId;

    /**
     * Created in onCreate; its camera is started and stopped in onResume and onPause.
     */
    private ZXingScannerView scannerView;


    /**
     * scanType is read back in onCreate and decides which handler submitScanResult uses.
     */
    public static Intent createIntent(Activity context, String scanType){
        Intent intent = new Intent(context,SimpleScannerActivity.class);
        intent.putExtra("scanType",scanType);
        return intent;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /*检测扫描的二维码的超时时间是否在服务器时间之前*/
    public void checkScanTime(){
        requestServerTime();
    }

    /*请求服务器当前时间*/
    public void requestServerTime(){
        HttpTask<ServerCurrentTimeBean> task = new HttpTask<>(this);
        RequestParams params = new RequestParams();
        // Requires a logged-in student, since getCurrentStudent() is dereferenced directly.
        params.put("accessToken", StudentAPP.getCurrentStudent().accessToken);
        task.setParams(params);
        task.setShowLoading(false);
        task.setResponseClass(ServerCurrentTimeBean.class);
        task.setUrl(UrlUtils.withCurrentUrl("serverCurrentTime.htm"));
        task.setResponseCallback(new ResponseCallback<ServerCurrentTimeBean>() {
            @Override
            public void onSuccess(ServerCurrentTimeBean data) {
                // Stored before the event is posted, so the handler reads this response rather
                // than an older value.
                serverTime = data.dataResult;
                EventBus.getDefault().post(new EventMessage(EventType.Scan_Get_Server_Time));
            }
        });
        task.setErrorCallback(new com.pelnoren.lib.http.ErrorCallback() {
            @Override
            public void onError(String errCode, String message) {
                // On failure the user is told and the scanner is re-armed for another try.
                LogUtils.e("SimpleScannerActivity",getString(R.string.qr_code_get_server_time_error));
                ToastUtils.show(getString(R.string.qr_code_get_server_time_error));
                scannerView.resumeCameraPreview(SimpleScannerActivity.this);
            }
        });
        task.execute();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        scanType = getIntent().getStringExtra("scanType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again on each resume so that decoded codes reach this
        // activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        //二维码扫描成功
        String rawText = rawResult.getText();
        //解析二维码
        if(!parseScanResult(rawText)){//解析错误
            finish();
            ToastUtils.show(getString(R.string.qr_code_error));
        }else {
            //校验准确性
            if(!checkSchoolId(scanSchoolId)){
                finish();
            }else {
                checkScanTime();
            }
        }
    }

    public void onEventMainThread(EventMessage message){
        // Example: a deadline one minute before the server time counts as expired; equal times
        // still pass, because the test is strictly less-than.
        if(message.type == EventType.Scan_Get_Server_Time){
            //获取解析二维码中的超时时间和服务器给出的当前时间进行对比
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both strings must match yyyy-MM-dd HH:mm:ss; a null value throws before the parse,
            // and ParseException tells the user the code is invalid and re-arms the scanner.
            try {
                Date scanDeadTimeDate = formatter.parse(scanDeadTime);
                Date ServerTimeDate = formatter.parse(serverTime);
                if(scanDeadTimeDate.getTime()<ServerTimeDate.getTime()){//说明二维码超时
                    LogUtils.e("SimpleScannerActivity","服务器时间:"+serverTime+", 二维码超时时间:"+scanDeadTime);
                    ToastUtils.show(getString(R.string.qr_code_timeout));
                    scannerView.resumeCameraPreview(this);
                }else {//没有超时问题
                    //记录扫描结果
                    submitScanResult();
                }
            } catch (ParseException e) {
               LogUtils.e("SimpleScannerActivity","时间格式解析异常");
               e.printStackTrace();
               ToastUtils.show(getString(R.string.qr_code_error));
               scannerView.resumeCameraPreview(this);
            }
        }
    }

    /*通过socket提交扫描结果,并跳转至等待确认界面*/
    private void submitScanResult() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("coachId", scannedCoachId);
            obj.put("schoolId",scanSchoolId);
            obj.put("studentName", StudentAPP.getCurrentStudent().getName());
            obj.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
            obj.put("scanType", scanType);
            Log.i("obj", "-------" + obj.toString());
            // A socket not yet created is created and connected; emits wait for the connection.
            if (MainActivity.socket == null) {
                MainActivity.connectSocket();
            } else if (!MainActivity.socket.connected()) {
                MainActivity.socket.connect();
            }
            // Both branches emit the same socket event; the payload's scanType field is what tells
            // the two kinds apart.
            if(ScanTypes.STUDENT_SCAN.equals(scanType)){
                handleStudentScan(obj);
            }else if(ScanTypes.COACH_SCAN.equals(scanType)){
                handleCoachScan(obj);
            }
        } catch (JSONException e) {
            LogUtils.e("SimpleScannerActivity","Json解析异常");
            finish();
            e.printStackTrace();
        }
        scannerView.resumeCameraPreview(this);
    }

    /*处理教练签到*/
    private void handleCoachScan(JSONObject obj) {
        Bundle bundle = getIntent().getExtras();
        // Extras are present when the activity is opened through createIntent, which always adds
        // scanType; bookingCoachId itself may be absent.
        String coachId = bundle.getString("bookingCoachId");

        LogUtils.d("qrscan","coachId = "+coachId+",扫描的"+scannedCoachId);
        // A missing bookingCoachId skips the match check.
        if(coachId != null){
            // On a mismatch a one-button dialog is shown and the student stays on the scanner;
            // nothing is emitted.
            if(!coachId.equals(scannedCoachId)){//如果扫描的二维码非所应预约的教练
                final ConfirmDialog confirmDialog = ConfirmDialog.create(getContext());
                confirmDialog.setTitle(getString(R.string.suggest_hint));
                confirmDialog.setSingleButton();
                confirmDialog.setMessage("二维码错误");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                confirmDialog.show();
                return;
            }
        }

        // Closes the scanner and opens the waiting screen, which stays until it receives the
        // finish event or the student cancels.
        MainActivity.socket.emit("studentScanCoach", obj);
        finish();
        openActivity(WaitCoachConfirmDrivingActivity.class);
    }

    /*处理学员签到*/
    private void handleStudentScan(JSONObject obj) {
        MainActivity.socket.emit("studentScanCoach", obj);
        finish();
        openActivity(WaitCoachConfirmDrivingActivity.class);
    }

    /*判断扫描的二维码中的schoolId与学员登录的学校id是否一致*/
    private boolean checkSchoolId(String scanSchoolId) {
        String selfSchoolId = StudentAPP.getCurrentStudent().getSchoolId();
        if(selfSchoolId != null && !selfSchoolId.equals(scanSchoolId)){
            ToastUtils.show(getString(R.string.qr_code_error));
            return false;
        }else {
            return true;
        }
    }

    /*解析二维码数据详细内容*/
    private boolean parseScanResult(String jsonString) {
        LogUtils.d("qrscan","json_string ="+jsonString);
        // Cheap pre-check: text not starting with "{" and ending with "}", including text with
        // surrounding spaces, is rejected without a JSON parse.
        if(jsonString == null || !jsonString.startsWith("{") || !jsonString.endsWith("}")){
            return false;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            // getString throws when a key is missing, so a code lacking schoolId still overwrites
            // scannedCoachId before false is returned.
            scannedCoachId = object.getString("coachId");//扫描的教练ID
            scanSchoolId = object.getString("schoolId");//扫描的学校Id
            scanDeadTime = object.getString("deadTime");//二维码中的超时时间
            LogUtils.d("qrscan","扫描的数据: mScanCoachId = "+scannedCoachId+", mScanSchoolId = "+scanSchoolId+", mScanDeadTime"+scanDeadTime);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
}
