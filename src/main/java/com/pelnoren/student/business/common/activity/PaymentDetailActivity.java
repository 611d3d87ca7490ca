/*
 * Lists the current student's payments with amount, note, date and paid or pending status. onInit
 * inflates the layout, starts the payment request, binds the list view and creates messageHandler.
 * A successful reply is posted to messageHandler as message 1; the handler turns each Payment into
 * a PaymentVO appended to paymentVos and sets a list adapter over it, or shows a toast when there
 * are no entries. The adapter draws each row from the PaymentVO fields.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.lib.base.util.ListUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.PaymentRequest;
import com.pelnoren.student.business.common.model.Payment;
import com.pelnoren.student.business.common.model.PaymentResult;
import com.pelnoren.student.business.common.model.PaymentVO;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailActivity extends BaseActivity {

    private ListView listView;

    /**
     * Replaced wholesale by the list in each message 1, so its initial empty list is only a
     * placeholder.
     */
    private List<Payment> payments = new ArrayList<Payment>();

    /**
     * Backing list for the adapter; entries are appended and the same list object is handed to
     * each adapter.
     */
    private ArrayList<PaymentVO> paymentVos = new ArrayList<PaymentVO>();

    /**
     * Each instance has its own, so a request's reply reaches only the instance that sent it.
     */
    private Handler messageHandler;

    private void initViews() {

        getTitleBar().setTitle("缴费明细");
        listView = (ListView) this.findViewById(R.id.lv_payment_detail);
    }

    private void initHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The raw cast accepts whatever list the request put in msg.obj; its
                        // elements are treated as Payment in the loop below.
                        payments = (List) msg.obj;
                        if (ListUtils.isNotEmpty(payments)) {
                            PaymentVO.reset();
                            for (Payment payment : payments) {
                                // Copies only amount, note, date and status into each PaymentVO,
                                // in the list's original order.
                                paymentVos.add(PaymentVO.newInstance(payment.getMoney(), payment.getNote(), payment.getPayDate(), payment.getPayStatus()));
                            }
                            setupAdapter();
                        } else {
                            // Shown when the helper finds no entries; the list view then keeps no
                            // adapter.
                            ToastUtils.show("没有数据！！！");
                        }
                        break;
                }
            }
        };
    }

    private void setupAdapter(){
        listView.setAdapter(new BaseListAdapter<PaymentVO>(this, paymentVos, R.layout.payment_detail_item) {
            @Override
            public void convert(ViewHolder holder, PaymentVO paymentVo, int position) {
                // The amount gets a ￥ prefix as text, so 120 shows as "￥120".
                holder.setText(R.id.tv_money, "￥" + paymentVo.money);
                holder.setText(R.id.tv_note, paymentVo.note);
                holder.setText(R.id.tv_payDate, paymentVo.payDate);

                RelativeLayout rlPayStatus = (RelativeLayout) holder.getView(R.id.rl_payStatus);
                TextView tvPayStatus = (TextView) holder.getView(R.id.tv_payStatus);
                // Only status 1 counts as paid; any other value, such as 0 or 2, shows the pending
                // background and text.
                if(paymentVo.payStatus == 1){
                    rlPayStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_status_yes));
                    tvPayStatus.setText("已缴费");
                } else {
                    rlPayStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_status_no));
                    tvPayStatus.setText("待缴费");
                }
            }
        });
    }


    private void loadPayments(){
        PaymentRequest request = new PaymentRequest(getContext());
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<PaymentResult>() {
            @Override
            public void onSuccess(PaymentResult result) {
                // Posts the list to messageHandler as message 1 instead of touching views here, so
                // list building and adapter setup run in the handler.
                Message msg = Message.obtain();
                msg.obj = result.getPaymentList();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        request.execute();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        ButterKnife.inject(this);

        // The request is started before initHandler creates the handler; this order relies on the
        // response arriving after onInit finishes.
        loadPayments();
        initViews();
        initHandler();
    }
}
