/*
 * Shows a screen listing five permission statuses, each with a button that opens the matching
 * system settings page. Five boolean flags hold the last known state. onCreate checks each
 * permission and sets the status text directly. onResume and the refresh button recompute the
 * first four flags and render them through UpView, which also rereads the write-settings state.
 * The third row is shown only when the device brand is exactly "Xiaomi" or "Redmi"; on other
 * brands it is hidden and isthree stays false.
 */
package com.example.adream.app.autonomy;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adream.R;
import com.example.adream.app.beas.BeasActivity;

public class PermissionActivity extends BeasActivity {

    TextView tv_one,tv_two,tv_three,tv_four,tv_five;
    Button  btn_one,btn_five,btn_two,btn_three,btn_four,btn_q;
    LinearLayout ll_three;
    /**
     * Instance used for the overlay check; the overlay request button calls a static method on the
     * class instead.
     */
    final FloatWindowManager fwm = new FloatWindowManager();
    /**
     * All start false and stay false until a check sets them; isfive is only updated on API 23 and
     * above.
     */
    boolean isone = false,istwo = false,isthree = false,isfour = false,isfive = false;
    /**
     * Read once in onCreate; onResume and the refresh button reuse this value.
     */
    String brand;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        btn_one = findViewById(R.id.btn_one);
        btn_five = findViewById(R.id.btn_five);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        tv_five = findViewById(R.id.tv_five);
        btn_q = findViewById(R.id.btn_q);
        ll_three = findViewById(R.id.ll_three);

        tv_four = findViewById(R.id.tv_four);
        btn_four = findViewById(R.id.btn_four);
        brand = Build.BRAND;
        // The match is exact and case-sensitive, so a brand string such as "xiaomi" falls into the
        // hidden-row branch.
        if(brand.equals("Xiaomi")||brand.equals("Redmi")){
            ll_three.setVisibility(View.VISIBLE);
            if(QUtils.isAllowed(this)){
                isthree = true;
                tv_three.setText("后台弹出权限已开启");
            }else{
                isthree = false;
                tv_three.setText("后台弹出权限尚未开启");
            }
        }else{
            ll_three.setVisibility(View.GONE);
        }
        btn_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(PermissionActivity.this,"权限位置- ->>已下载的服务 ->>匠心美梦",Toast.LENGTH_SHORT).show();
                OpenAccessibilitySettingHelper.jumpToSettingPage(PermissionActivity.this);
            }
        });
        // The service is identified by its fully qualified class name, which the helper compares
        // against the enabled services.
        if (!OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(this, AccessibilityServer.class.getName())) {
            isfour = false;
            tv_four.setText("辅助权限 尚未开启");
        } else {
            isfour = true;
            tv_four.setText("辅助权限 已开启");
        }
        if(checkPermission()){
            isone = true;
            tv_one.setText("访问权限已开启");
        }else{
            isone = false;
            tv_one.setText("访问权限尚未开启");
        }
        if(fwm.checkPermission(this)) {
            istwo = true;
            tv_two.setText("悬浮窗权限已开启");
        }else{
            istwo = false;
            tv_two.setText("悬浮窗权限尚未开启");
        }
        // Settings.System.canWrite only exists from API 23, so on older devices tv_five keeps its
        // layout text.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(Settings.System.canWrite(this)){
                isfive = true;
                tv_five.setText("修改权限 已开启（调节亮度）");
            }else{
                isfive = false;
                tv_five.setText("修改权限 尚未开启（调节亮度）");
            }
        }
        findViewById(R.id.btn_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "package:" URI opens this app's own entry instead of the full list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1);


            }
        });
        findViewById(R.id.ll_finsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system usage-access list rather than an app-specific page; the new
                // state is picked up by the onResume recheck on return.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent,100);
            }
        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two reflection exceptions are only printed, so a failed request leaves the
                // screen unchanged.
                try {
                    FloatWindowManager.commonROMPermissionApplyInternal(PermissionActivity.this);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiuiUtils.goToMiuiPermissionActivity_V8(PermissionActivity.this);
            }
        });
        // Manual refresh that repeats the onResume checks; UpView rechecks write-settings.
        btn_q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(checkPermission()){
                        isone = true;
                    }else{
                        isone = false;
                    }
                    if(fwm.checkPermission(PermissionActivity.this)){
                        istwo = true;
                    }else{
                        istwo = false;
                    }
                    if(brand.equals("Xiaomi")||brand.equals("Redmi")){
                        ll_three.setVisibility(View.VISIBLE);
                        if(QUtils.isAllowed(PermissionActivity.this)){
                            isthree = true;
                        }else{
                            isthree = false;
                        }
                    }else{
                        ll_three.setVisibility(View.GONE);
                    }
                    if (!OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(PermissionActivity.this, AccessibilityServer.class.getName())) {
                        isfour = false;
                    } else {
                        isfour = true;
                    }
                } catch (Exception e) {
                }finally {
                    UpView();
                }
            }
        });
    }
    /**
     * Runs after onCreate and again on each return from a settings page, so its results overwrite
     * the text set in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If any check throws, the remaining checks are skipped, but finally still renders; flags
        // not reached keep their previous values.
        try {
            if(checkPermission()){
                isone = true;
            }else{
                isone = false;
            }
            if(fwm.checkPermission(this)){
                istwo = true;
            }else{
                istwo = false;
            }
            if(brand.equals("Xiaomi")||brand.equals("Redmi")){
                ll_three.setVisibility(View.VISIBLE);
                if(QUtils.isAllowed(this)){
                    isthree = true;
                }else{
                    isthree = false;
                }
            }else{
                ll_three.setVisibility(View.GONE);
            }

            if (!OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(this, AccessibilityServer.class.getName())) {
                isfour = false;
            } else {
                isfour = true;
            }

        } catch (Exception e) {
        }finally {
            UpView();
        }
    }

    /**
     * Left empty; views and listeners are set up in onCreate instead.
     */
    @Override
    public void findview() {

    }

    @Override
    public void onclick() {

    }

    /**
     * Renders the first four flags, and rechecks write-settings for tv_five.
     */
    private void UpView() {
        // Only the first four rows are rendered from stored flags; tv_five is recomputed below
        // because neither onResume nor the refresh button sets isfive.
        if(isone){
            tv_one.setText("访问权限已开启");
        }else{
            tv_one.setText("访问权限尚未开启");
        }
        if(istwo){
            tv_two.setText("悬浮窗权限已开启");
        }else{
            tv_two.setText("悬浮窗权限尚未开启");
        }
        if(isthree){
            tv_three.setText("后台弹出权限已开启");
        }else{
            tv_three.setText("后台弹出权限尚未开启");
        }
        if(isfour){
            tv_four.setText("辅助权限已开启");
        }else{
            tv_four.setText("辅助权限尚未开启");
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            isfive = Settings.System.canWrite(this);
            tv_five.setText(isfive ? "修改权限 已开启（调节亮度）" : "修改权限 尚未开启（调节亮度）");
        }
    }

    /**
     * Usage-stats app-op check. Any mode other than MODE_ALLOWED, MODE_DEFAULT included, counts as
     * not granted.
     */
    private boolean checkPermission() {
        // checkOpNoThrow returns a mode instead of throwing, and is queried for this app's own uid
        // and package.
        AppOpsManager appOps = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), this.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
