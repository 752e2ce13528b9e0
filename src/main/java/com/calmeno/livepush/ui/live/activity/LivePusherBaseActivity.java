/*
 * Base activity for a live screen that pushes a local stream, plays a second host's stream beside
 * it, and asks a remote service to mix the two. Push and play each keep a stop/pause/running
 * state, and the public start, stop, pause and resume methods check that state before calling
 * doStartPlay or doStopPlay. Those two methods show or hide the remote view, resize the pkviews
 * container and post LIVE_MIC_BEGIN or LIVE_MIC_FINISH through mRxManager. mixStream takes stream
 * IDs from the current push and play URLs and runs doMixStream8_9 on a new thread, which builds a
 * JSON layout and POSTs it. The player's events are routed to onPushEvent, which this abstract
 * class takes from ITXLivePushListener without defining.
 */
package com.calmeno.livepush.ui.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LivePusherBaseActivity<T extends BasePresenter, E extends BaseModel>
        extends BaseActivity<T, E> implements ITXLivePushListener {

    /**
     * Values for mVideoPlay: startPlay moves stop or pause to running, pausePlay moves running to
     * pause, resumePlay moves pause to running, and stopPlay moves running or pause to stop.
     */
    protected static int PLAY_STATE_STOP = 0;
    protected static int PLAY_STATE_PAUSE = 1;
    protected static int PLAY_STATE_RUNNING = 2;

    /**
     * Values for mVideoPublish_Mic, which stopPush and mixStream test before acting.
     */
    protected static int PUSH_STATE_STOP = 0;
    protected static int PUSH_STATE_PAUSE = 1;
    protected static int PUSH_STATE_RUNNING = 2;

    protected static int User_ID_Pusher = 10 ;
    protected static int User_ID_Player = 11 ;

    protected static int URL_COUNT = 3 ;

    public static final int VIDEO_SRC_CAMERA = 0;
    public static final int VIDEO_SRC_SCREEN = 1;

    private static final String TAG = "StreamingBaseActivity";

    public TXLivePlayer mLivePlayer;
    public TXLivePushConfig mLivePushConfig;
    public TXLivePlayConfig mLivePlayConfig;
    public boolean mVideoPublish;
    public TXLivePusher mLivePusher;
    public TXCloudVideoView mLiveTXVideo;


    public Animation mTranslateLivemic_show;
    public LivePusherActivity.RotationObserver mRotationObserver = null;

    public boolean mPortrait = true;
    public boolean mHWVideoEncode = false ;
    public int mNetBusyCount = 0;
    public boolean  mFrontCamera = true;
    public int mVideoSrc = VIDEO_SRC_CAMERA;
    public int mCurrentVideoResolution = 1;
    public int mBeautyStyle = 0;
    boolean screenCaptureLandscape = false;

    public int mPushVideoWidth = 0 ;
    public int mPushVideoHeight = 0 ;
    public int mPushStatusNotifyCount = 0 ;

    /**
     * Size of the played stream, passed to the mix as the joining host's frame; startPlay resets
     * both to 0.
     */
    public int mPlayVideoWidth = 0 ;
    public int mPlayVideoHeight = 0 ;

    StringBuffer mLogMsg_push = new StringBuffer("");
    public final int mLogMsgLenLimit = 3000;
    StringBuffer mLogMsg_play = new StringBuffer("");
    public Handler mMainHandler = null ;

    /**
     * Read by mixStream to derive the main stream ID; while it is null, getStreamIDByStreamUrl
     * returns null.
     */
    private String mCurPushURL;
    private int mVideoPublish_Mic = PUSH_STATE_STOP;
    /**
     * 推流停止
     */
    protected  void stopPush() {
        // A push that is already stopped makes this a no-op, and the state is set to stop before
        // teardown, so a second call does nothing.
        if (mVideoPublish_Mic == PUSH_STATE_RUNNING || mVideoPublish_Mic == PUSH_STATE_PAUSE ) {
            mVideoPublish_Mic = PUSH_STATE_STOP;

            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopScreenCapture();
            // Clearing the listener detaches this activity from push events before the pusher
            // itself is stopped.
            mLivePusher.setPushListener(null);
            mLivePusher.stopPusher();

             findViewById(R.id.live_pusher_camear_video).setVisibility(View.GONE);

            // Clears any pause image left on the shared push config.
            if(mLivePushConfig!=null)
                mLivePushConfig.setPauseImg(null);
        }
    }


    public void initBaseLiveMicEvent()
    {

    }


    private String mCurPlayURL;
    private int mVideoPlay = PLAY_STATE_STOP;
    /**
     * Works as a toggle: a running or paused player is stopped, a stopped one is started. A null
     * path keeps the previous URL.
     */
    public void onBtnPlay(String player_path)
    {
        if(player_path != null)
            mCurPlayURL = player_path;

        if (mVideoPlay != PLAY_STATE_STOP) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    public void startPlay()
    {
        // A paused player can also be started here. The play sizes are reset afterwards, so a mix
        // does not reuse the previous stream's frame size.
        if (mVideoPlay == PLAY_STATE_STOP || mVideoPlay == PLAY_STATE_PAUSE) {
            mVideoPlay = PLAY_STATE_RUNNING;
            doStartPlay();

            mPlayVideoWidth = 0 ;
            mPlayVideoHeight = 0 ;
        }
    }
    public void stopPlay()
    {
        if (mVideoPlay == PLAY_STATE_RUNNING || mVideoPlay == PLAY_STATE_PAUSE) {
            mVideoPlay = PLAY_STATE_STOP;
            doStopPlay();
        }
    }
    /**
     * Pausing goes through doStopPlay, so the player is really stopped, its views are hidden and
     * LIVE_MIC_FINISH is posted; resumePlay restarts it from mCurPlayURL.
     */
    protected void pausePlay()
    {
        if (mVideoPlay == PLAY_STATE_RUNNING) {
            mVideoPlay = PLAY_STATE_PAUSE;
            doStopPlay();
        }
    }

    protected void resumePlay()
    {
        if (mVideoPlay == PLAY_STATE_PAUSE) {
            mVideoPlay = PLAY_STATE_RUNNING;
            doStartPlay();
        }
    }

    protected void doStartPlay()
    {
        findViewById(R.id.loadingImageView).setVisibility(View.VISIBLE);
        findViewById(R.id.remote_view).setVisibility(View.VISIBLE);
        LinearLayout pkviews_linearLayout = (LinearLayout) findViewById(R.id.pkviews_linearLayout);

        ViewGroup.LayoutParams layoutParams = pkviews_linearLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams_start;
        // The existing params are reused when they already carry margins; otherwise a
        // margin-capable copy is made.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams_start = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams_start = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        // Moves the container down by 9/32 of the screen and gives it a 16:9 height; for example,
        // a 1920-pixel screen gives a 540 top margin, and a 1080-wide container gives 1080*9/16 =
        // 607 in integer math.
        int marginTop = Utils.getScreenHeight(mContext)*9/32;
        marginParams_start.setMargins(0,marginTop,0,0);
        layoutParams.height=pkviews_linearLayout.getWidth()*9/16;
        pkviews_linearLayout.setLayoutParams(marginParams_start);

        mLivePlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.remote_view));
        // The player's events go to onPushEvent, which handles them: 2004 (playing) hides the
        // loading image, -2301 and 2006 (the stream is lost or ended) stop playing.
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                onPushEvent(event, param);
            }
        });
        // Plays mCurPlayURL, as last given to onBtnPlay, using the SDK's accelerated RTMP live
        // play type.
        mLivePlayer.startPlay(mCurPlayURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);

        mRxManager.post("LIVE_MIC_BEGIN", "");
    }

    public void doStopPlay()
    {
        findViewById(R.id.loadingImageView).setVisibility(View.GONE);

        // The player is detached and stopped only if it exists, but the views are reset either
        // way.
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }

        findViewById(R.id.remote_view).setVisibility(View.GONE);
        LinearLayout pkviews_linearLayout = (LinearLayout) findViewById(R.id.pkviews_linearLayout);
        ViewGroup.LayoutParams layoutParams = pkviews_linearLayout.getLayoutParams();
        // Undoes doStartPlay's layout: no margins, and the container is set to the full screen
        // width and height.
        layoutParams.height=LinearLayout.LayoutParams.MATCH_PARENT;

        ViewGroup.MarginLayoutParams marginParams_stop;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams_stop = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams_stop = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginParams_stop.setMargins(0,0,0,0);
        marginParams_stop.height=Utils.getScreenHeight(mContext);
        marginParams_stop.width=Utils.getScreenWidth(mContext);
        pkviews_linearLayout.setLayoutParams(marginParams_stop);

        mRxManager.post("LIVE_MIC_FINISH", "");
    }

    //混流参数变更
    protected void mixStream()
    {
        // Runs only when the push state is not stopped. The IDs are taken on the calling thread,
        // but bMix and the four sizes are read inside run(), on the new thread, where the HTTP
        // call cannot block the main thread.
        if (mVideoPublish_Mic != PUSH_STATE_STOP)  //推流已经开始
        {
            final String mainStreamID = getStreamIDByStreamUrl(mCurPushURL);
            final String subStreamID = getStreamIDByStreamUrl(mCurPlayURL);

            Thread thread = new Thread()
            {
                @Override
                public void run()
                {
                    doMixStream8_9(mPushVideoWidth, mPushVideoHeight, mPlayVideoWidth, mPlayVideoHeight,
                            mVideoPlay == PLAY_STATE_RUNNING, mainStreamID, subStreamID);
                }
            };

            thread.start();
        }

    }

    protected void doMixStream8_9(int mainVideoW, int mainVideoH, int subVideoW, int subVideoH, boolean bMix, String mainStreamID, String subStreamID)
    {
        // Each half of the 960x544 canvas is 480x544, so _8_9 = 480/544 ≈ 0.882 is the
        // width-to-height target for each host's image.
        final int canvasWidth = 960;
        final int canvasHeight = 544 ;

        final int timeStamp = 1512057599;
        final int appid = 0 ;
        final String sign = "YOUR_SIGN";

        final double _8_9 = (double)canvasWidth/2 / canvasHeight;
        try {
            JSONArray layoutArray = new JSONArray();

            // When mixing, the bottom layer (input_type 3, layer 1) is a canvas-sized black fill
            // tied to the main stream ID.
            if(bMix)
            {
                //混流背景
                JSONObject layout_params_canvas = new JSONObject();
                layout_params_canvas.put("input_type", 3);
                layout_params_canvas.put("image_layer", 1);         //注意，背景是最底层
                layout_params_canvas.put("image_width",canvasWidth);
                layout_params_canvas.put("image_height",canvasHeight);
                layout_params_canvas.put("color", "0x000000");

                JSONObject canvas_obj = new JSONObject();
                canvas_obj.put("input_stream_id", mainStreamID);
                canvas_obj.put("layout_params", layout_params_canvas);
                layoutArray.put(canvas_obj);
            }

            // The main stream takes the left half on layer 2 when mixing, or the whole canvas on
            // layer 1 alone. Sizes are fractions of the canvas, with 0.99999 used as full.
            JSONObject layout_params_canvas = new JSONObject();
            layout_params_canvas.put("input_type", 0);
            layout_params_canvas.put("image_layer", bMix ? 2.0 : 1.0);
            layout_params_canvas.put("image_width", bMix ? 0.5 : 1.0);
            layout_params_canvas.put("image_height",0.99999);
            layout_params_canvas.put("location_x", 0);
            layout_params_canvas.put("location_y", 0);

            double cropleftWidth = 0.99999;
            double cropleftHeight = 0.99999;

            //对start主播的图像做裁剪并部分显示
            if(mainVideoW*1.0/mainVideoH >= _8_9)
                cropleftWidth = (mainVideoH*_8_9)/mainVideoW;
            if(mainVideoW*1.0/mainVideoH >= _8_9)
                cropleftHeight = 0.99999;
            else
                cropleftHeight = (mainVideoW/_8_9)/mainVideoH;
            final double buf0_width = (bMix ? cropleftWidth : 0.99999) ;
            final double buf0_height =(bMix ? cropleftHeight : 0.99999) ;
            // The crop is centred. For the 0.6375 height, crop_y = (1-0.6375)/2 ≈ 0.181.
            final double buf0_x = bMix ? ((1-cropleftWidth)/ 2) : 0 ;
            final double buf0_y = bMix ? ((1-cropleftHeight)/ 2) : 0 ;
            JSONObject crop_params = new JSONObject();
            crop_params.put("crop_width",  buf0_width );
            crop_params.put("crop_height",buf0_height );
            crop_params.put("crop_x",      buf0_x);
            crop_params.put("crop_y",      buf0_y);

            JSONObject canvas_obj = new JSONObject();
            canvas_obj.put("input_stream_id", mainStreamID);
            canvas_obj.put("layout_params", layout_params_canvas);
            // The crop is attached only when mixing and when a side is trimmed by more than
            // 0.00001; a lone stream is sent uncropped.
            if( (1-cropleftWidth) > 0.00001 || (1-cropleftHeight) > 0.00001) {
                   if(bMix)
                       canvas_obj.put("crop_params", crop_params);
            }
            layoutArray.put(canvas_obj);

            // The joining stream fills the right half (location_x 0.5) on layer 3, above the main
            // stream and the background.
            if(bMix)
            {
                JSONObject layout_params_canvas2 = new JSONObject();
                layout_params_canvas2.put("input_type", 0);
                layout_params_canvas2.put("image_layer", 3);
                layout_params_canvas2.put("image_width", 0.5);
                layout_params_canvas2.put("image_height",0.99999);
                layout_params_canvas2.put("location_x", 0.5);
                layout_params_canvas2.put("location_y", 0);

                double cropleftWidth2 = 0.99999;
                double cropleftHeight2 = 0.99999;

                //对joiner主播的图像做裁剪并部分显示
                if(subVideoW*1.0/subVideoH >= _8_9)
                    cropleftWidth2 = (subVideoH*_8_9)/subVideoW;
                if(subVideoW*1.0/subVideoH >= _8_9)
                    cropleftHeight2 = 0.99999;
                else if(subVideoH > 0)
                    cropleftHeight2 = (subVideoW/_8_9)/subVideoH;

                final double buf1_width = cropleftWidth2 ;
                final double buf1_height =cropleftHeight2 ;
                final double buf1_x =((1-cropleftWidth2)/ 2) ;
                final double buf1_y =((1-cropleftHeight2)/ 2) ;
                JSONObject crop_params2 = new JSONObject();
                crop_params2.put("crop_width",  buf1_width );
                crop_params2.put("crop_height",buf1_height );
                crop_params2.put("crop_x",      buf1_x);
                crop_params2.put("crop_y",      buf1_y);

                JSONObject canvas_obj2 = new JSONObject();
                canvas_obj2.put("input_stream_id", subStreamID);
                canvas_obj2.put("layout_params", layout_params_canvas2);
                // The default 0.99999 already differs from 1, so crop_params is attached even when
                // nothing is trimmed.
                if(cropleftWidth2 != 1 || cropleftHeight2 != 1)
                    canvas_obj2.put("crop_params", crop_params2);
                layoutArray.put(canvas_obj2);
            }

            //mix stream parameters
            JSONObject paraObj = new JSONObject();
            // The body nests as {timestamp, eventId, interface{interfaceName, para}}. para uses
            // the main stream ID as both the session ID and the output ID, and its input list
            // holds the layers built above.
            paraObj.put("app_id", appid);
            paraObj.put("interface", "mix_streamv2.start_mix_stream_advanced");
            paraObj.put("mix_stream_session_id", mainStreamID);
            paraObj.put("output_stream_id", mainStreamID);     //输出的混流这里保持原来的就可以了
            paraObj.put("input_stream_list", layoutArray);


            //mix stream body
            JSONObject interfaceObj = new JSONObject();
            interfaceObj.put("interfaceName", "Mix_StreamV2");
            interfaceObj.put("para", paraObj);

            JSONObject reqObj = new JSONObject();
            reqObj.put("timestamp", timeStamp);
            reqObj.put("eventId", timeStamp);
            reqObj.put("interface", interfaceObj);

            final String strRequest = reqObj.toString();
            Log.e(TAG, "Mix stream:" + strRequest);

            // The query repeats appid (as cmd), the timestamp and the sign that are also used in
            // the body.
            URL url = new URL("http://fcgi.video.qcloud.com/common_access?cmd="+appid+"&interface=Mix_StreamV2" + "&t=" + timeStamp + "&sign=" + sign);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The connect and read timeouts are 5 seconds each. Any failure, from JSON building to
            // a timeout, ends in the catch below and is only printed.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            //设置为post请求
            connection.setRequestMethod("POST");
            //设置可以写数据
            connection.setDoOutput(true);
            //获取一个输出流
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(strRequest.getBytes());
            //获取服务器返回码
            int responseCode = connection.getResponseCode();
            if(bMix)
            {
                if (responseCode == 200) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "混流成功",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "混流失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取streamId
     */
    public static String getStreamIDByStreamUrl(String strStreamUrl) {
        String strResult = null;
        if (strStreamUrl != null) {
            String strTmp = strStreamUrl.toLowerCase();

            String strLive = "/live/";
            int nPos1 = strTmp.indexOf(strLive);
            if (nPos1 != -1) {
                strTmp = strTmp.substring(nPos1 + strLive.length());

                String strArrLive[] = strTmp.split("[?.]");
                if (strArrLive.length > 0) {
                    strResult = strArrLive[0];
                }
            }
        }

        return strResult;
    }
}
