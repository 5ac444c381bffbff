/*
 * Shows the activity_comprehensive layout and binds its text view with ButterKnife. A tap on that
 * view opens the personal profile screen and then asks for camera permission. If permission is
 * granted it opens the capture screen, and if not it shows a toast.
 */
package com.daltaria.exue_comprehensive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.zxing.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ComprehensiveActivity extends Activity {

    @BindView(R.id.textView)
    TextView textView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive);
        // This has to come after setContentView so that ButterKnife can find R.id.textView in the
        // inflated layout; until then textView is null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.textView)
    public void onViewClicked() {
        Intent intent=new Intent(this,PersonalProfileActivitiy.class);
        startActivity(intent);

        // The profile activity is started before the permission request, so a granted result opens
        // the capture screen after it. The lambda runs when the permission result arrives, and
        // inside it "this" is the activity.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        startActivity(new Intent(this,CaptureActivity.class));
                    }else{
                        ToastUtils.showToast("请打开相机权限");
                    }
                });
    }
}
