/*
 * Loads a reward video ad as soon as the activity opens, shows it once it has loaded, and on
 * reward reports the view to a server before opening the main screen. The report is two requests
 * in sequence: a POST with the device id, then a DELETE with the same form sent from the POST's
 * response callback. Each request is built on a new thread and run with OkHttp's asynchronous
 * call. A network failure of either request, a DELETE response, or an exception in onReward all
 * lead to getGoToMain; onError only shows a toast.
 */
package com.example.adream.app.autonomy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.ads.RewardVideoAd;
import com.bx.mmxj.listener.RewardADListener;
import com.example.adream.R;
import com.example.adream.app.MyApp;
import com.example.adream.app.utils.Utils;
import com.example.adream.app.view.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RawActivity extends AppCompatActivity {
    RewardVideoAd ad;
    boolean loaded;
    boolean isCount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raw);
        showRaw_Ad();
    }

    public void showRaw_Ad() {
        // The show, expose, close and error callbacks only display toasts; navigation is driven by
        // onReward alone.
        ad = new RewardVideoAd(this, "YOUR_REWARD_AD_ID", new RewardADListener() {
            @Override
            public void onADShow() {
                Toast.makeText(RawActivity.this, "onADShow=", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADExpose() {
                Toast.makeText(RawActivity.this, "onADExpose=", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReward() {
                try {
                    Toast.makeText(RawActivity.this, "开始退出锁屏", Toast.LENGTH_SHORT).show();
                    setPost();
                } catch (Exception e) {
                    // Reached only if the toast or starting the request thread throws; navigation
                    // then happens without reporting.
                    getGoToMain();
                }
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                Toast.makeText(RawActivity.this, "onADClose=", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onADLoad() {
                loaded = true;
                // The SDK's own player gives no onVideoCached: its onADLoad comes once the video
                // is saved. Posted, so that a third-party ad is stored before it is shown.
                getWindow().getDecorView().post(() -> ad.showAd());
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onError(int errorCode) {
                Toast.makeText(RawActivity.this, "错误码=" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
        // Only starts loading; the ad is shown later, from onADLoad.
        ad.loadAD();
    }

    /**
     * Logs each focus change and does nothing else.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("TAG", "现在的状态" + hasFocus);
    }

    void getGoToMain() {
        // Sets the app-wide load value, hides the DuckAssistManager overlay, stops MonitorService,
        // then opens MainActivity, in that order.
        MyApp.load = 2;
        DuckAssistManager.getInst().hide();
        stopService(new Intent(RawActivity.this, MonitorService.class));
        startActivity(new Intent(RawActivity.this, MainActivity.class));
    }

    /**
     * The id that the overlay's GET counts under: Utils.getDeviceID, else MyApp.oaid, as text
     * (FormBody takes no null).
     */
    String deviceId() {
        String id = Utils.getDeviceID(this);
        // Example: if getDeviceID returns "", MyApp.oaid is used; if that is also null,
        // String.valueOf turns it into the text "null".
        if (id == null || id.equals("")) {
            id = MyApp.oaid;
        }
        return String.valueOf(id);
    }

    void setPost() {
        // The thread only builds the request; enqueue then runs it on OkHttp's dispatcher, and the
        // callbacks arrive on its threads, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = String.format("http://interface.example/api/v1/advert/app/advertBrowse/");
                // A new client is created for each request.
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("uniqueNumber", deviceId())
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Navigation touches views and starts activities, so it is posted to the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGoToMain();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body and status code are not read, so any HTTP response, error codes
                        // included, goes on to the DELETE.
                        response.close();
                        setDelete();

                    }
                });

            }
        }).start();
    }

    void setDelete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = String.format("http://interface.example/api/v1/advert/app/advertBrowse/");
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("uniqueNumber", deviceId())
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .delete(formBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGoToMain();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        // Both outcomes of the DELETE end on the main screen, posted to the UI
                        // thread as in the failure path.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGoToMain();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
