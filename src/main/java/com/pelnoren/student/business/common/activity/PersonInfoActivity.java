/*
 * Shows the profile of the current student that StudentAPP holds. onInit sets the layout and binds
 * the views. It then copies the avatar, name, phone, ID card, address and coach details into them.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.Student;
import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

public class PersonInfoActivity extends BaseActivity {

    @InjectView(R.id.ci_head_pic)
    ImageView circleImageView;//头像

    @InjectView(R.id.tv_loginName)
    TextView tv_loginName;

    @InjectView(R.id.tv_phone)
    TextView tvPhone;

    @InjectView(R.id.tv_idCard)
    TextView tvIdCard;

    @InjectView(R.id.tv_address)
    TextView tvAddress;

    @InjectView(R.id.tv_coach_name)
    TextView tvCoachName;

    @InjectView(R.id.tv_coach_phone)
    TextView tvCoachPhone;


    /**
     * The student is read from StudentAPP on each call. When it is null, only the title is set and
     * every text view keeps what the layout gives it.
     */
    private void loadPersonInfo(){
        getTitleBar().setTitle(getString(R.string.personal_info_title));
        final Student student = StudentAPP.getCurrentStudent();
        if(student != null){
            ImageUtils.displayAvatar(circleImageView,student.getMainPic());
            tv_loginName.setText(student.getName());
            tvPhone.setText(student.getPhoneNum());
            tvIdCard.setText(student.getCardNo());
            tvAddress.setText(student.getAddress());
            tvCoachName.setText(student.getCoach());
            tvCoachPhone.setText(student.getCoachPhoneNum());
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it.
        // Injection must finish before loadPersonInfo writes to those fields.
        setContentView(R.layout.activity_person_info);
        ButterKnife.inject(this);
        loadPersonInfo();
    }
}
