/*
 * Shows one image full screen without a title bar. The Uri supplied by the starting Intent is
 * loaded into a ScaleView, and tapping the image closes the activity.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lib.base.app.view.BaseActivity;
import com.lib.ext.widget.scaleimage.ScaleView;
import com.sde.mdsstudent.R;

public class ImageEnlargeActivity extends BaseActivity {

    @InjectView(R.id.sv_need_enlarge)
    ScaleView sv_need_enlarge;

    @Override
    protected boolean hasTitleBar() {
        // Returning false means the screen is built without a title bar.
        return false;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_image_enlarge);
        ButterKnife.inject(ImageEnlargeActivity.this);
        Intent intent = getIntent();
        // The caller passes the picture's Uri as a Parcelable extra under the key "imageId".
        Uri uri = intent.getParcelableExtra("imageId");
        sv_need_enlarge.setImageURI(uri);
        // A tap anywhere on the image is the way back; finish returns to the previous screen.
        sv_need_enlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
