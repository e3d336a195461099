/*
 * Extends the JZ standard player into a rounded-corner video view that plays either a plain URL or
 * an Aliyun VOD video addressed by video id and STS credentials, optionally limited to a preview
 * length. setup and changeUrl wrap a VidSts in a JZDataSource under the key "sts" and hand it to
 * JZMediaAliyun. onProgress caches the latest progress, and onCompletion compares it with 100 to
 * decide whether a preview stopped early; if so it shows the blurred cover with the buy hint and
 * tells OnPlayCompleteListener. A token-expired error refreshes the STS credentials in place and
 * restarts playback, and list mode (setAtList) hides the bars and drives volume from a mute
 * checkbox backed by a stored preference. The setters rely on the child views looked up in init.
 */
package com.obrazo.capitalmanagement.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.aliyun.sts.OnStsResultListener;
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsInfoManager;
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsTokenInfo;
import com.brivilin.ultra.assist.fresco.FrescoUtils;
import com.brivilin.ultra.utils.CommonUtilsKt;
import com.brivilin.ultra.utils.Prefs;
import com.brivilin.ultra.utils.logger.Logger;

import java.io.File;
import java.util.LinkedHashMap;

public class JZVideoPlayer extends JzvdStd {
    /**
     * Written only by the six-argument setUp and read back through the getters; nothing else in
     * this class reads the two cache fields.
     */
    private boolean needCache;
    private File cacheFilePath;
    private CheckBox cbMute;
    private Space bottomBarRightMarginHolder;
    private TextView tvDuration;
    private TextView tvPlayCount;
    private LinearLayout llPreviewComplete;
    private TextView tvPreviewHint;
    private TextView tvBuy;

    /**
     * No shown code assigns this private flag, so the gesture branch in touchActionMove runs in
     * every screen mode, not just fullscreen.
     */
    private boolean useGesture = true;
    private boolean isAtList;
    /**
     * Set by setup and changeUrl to the id of the video currently loaded from an STS source.
     */
    public String videoId;

    /**
     * Null means no preview limit; any non-null value, 0 included, adds a preview config in setup
     * and changeUrl and enables the preview-complete check in onCompletion.
     */
    private Integer previewTime;
    private OnPlayCompleteListener mOnPlayCompleteListener;
    private TimeExpiredErrorListener mTimeExpiredErrorListener;
    private ClickUiListener clickUiListener;
    private OnReleaseListener onReleaseListener;
    /**
     * Latest values from onProgress, kept so onCompletion can tell a truncated preview from a full
     * play; cleared to zero after each completion.
     */
    private long duration;
    private long position;
    private int progress;
    private String coverUrl;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the corner radii; with the one-argument constructor every radius
     * stays 0, and dispatchDraw clips to a plain rectangle.
     */
    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        cbMute = findViewById(R.id.cb_mute);
        bottomBarRightMarginHolder = findViewById(R.id.bottom_bar_right_margin_holder);
        llPreviewComplete = findViewById(R.id.ll_preview_complete);
        tvPreviewHint = findViewById(R.id.tv_preview_hint);
        tvBuy = findViewById(R.id.tv_buy);
        tvPlayCount = findViewById(R.id.tv_play_count);
        tvDuration = findViewById(io.rong.sight.R.id.tv_duration);

        // The isPressed guard ignores programmatic setChecked calls, such as the one in
        // startVideo, so only a real tap saves the preference; checked sends volume 0, unchecked
        // sends 1, to both arguments.
        cbMute.setOnCheckedChangeListener((buttonView, isChangeMute) -> {
            if (!buttonView.isPressed())
                return;
            Prefs.INSTANCE.save("muteVideoInList", isChangeMute);
            if (mediaInterface != null)
                mediaInterface.setVolume(isChangeMute ? 0.0f : 1.0f, isChangeMute ? 0 : 1);
        });
        // Touches whose x falls within the seek bar's horizontal span are rebuilt in the bar's own
        // coordinates, with y pinned to its vertical centre, so a finger anywhere in the bottom
        // bar's height drags it. Example: hit rect left 40, touch x 100, so the bar receives x 60.
        // Touches outside the span return false and reach the other children.
        bottomContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect seekRect = new Rect();
                progressBar.getHitRect(seekRect);
                if (event.getX() >= seekRect.left && event.getX() <= seekRect.right) {//判断是否在进度条可滑动范围内
                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                            event.getX() - seekRect.left, (float) (seekRect.top + seekRect.height() / 2.0), event.getMetaState());
                    return progressBar.onTouchEvent(newEvent);//将触摸事件传给自己的seekBar进行拖动

                } else {
                    return false;//返回false传递给其他子View
                }

            }
        });
        // Stops ancestors, such as a scrolling list, from intercepting the drag; returning false
        // leaves the SeekBar's own handling in place.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * A positive radius overrides the four per-corner values in dispatchDraw.
     */
    private int radius, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;

    void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable array, so this index-to-field pairing
        // must match the attribute order of the JzvdStdRound declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JzvdStdRound);
        radius = typedArray.getDimensionPixelSize(2, 0);
        leftTopRadius = typedArray.getDimensionPixelSize(1, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(4, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(3, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public boolean isAtList() {
        return isAtList;
    }

    /**
     * In list mode the player stops listening to touches on the surface, so no drag gestures or
     * surface-driven control toggling happen there, and the top and bottom bars are hidden;
     * leaving list mode restores all three.
     */
    public void setAtList(boolean atList) {
        this.isAtList = atList;
        textureViewContainer.setOnTouchListener(isAtList ? null : JZVideoPlayer.this);
        topContainer.setVisibility(isAtList ? GONE : VISIBLE);
        bottomContainer.setVisibility(!isAtList ? VISIBLE : GONE);
    }

    /**
     * Long clicks are attached to the surface and the poster, which receive the touches, rather
     * than to the player view itself.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        textureViewContainer.setOnLongClickListener(l);
        posterImageView.setOnLongClickListener(l);
    }

    /**
     * Kept because the preview-complete state blurs this cover and the preparing states set it
     * back unblurred.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        ((SimpleDraweeView) JZVideoPlayer.this.posterImageView).setImageURI(coverUrl);
    }

    /**
     * The label is shown right away only while the poster is visible; after that
     * setAllControlsVisiblity ties its visibility to the poster's.
     */
    public void setPlayCount(String playCount) {
        tvPlayCount.setText(playCount);
        if (JZVideoPlayer.this.posterImageView.getVisibility() == VISIBLE)
            tvPlayCount.setVisibility(VISIBLE);
    }

    public void setDuration(String duration) {
        tvDuration.setText(duration);
        if (JZVideoPlayer.this.posterImageView.getVisibility() == VISIBLE)
            tvDuration.setVisibility(VISIBLE);
    }

    public void setOnBuyClickListener(OnClickListener l) {
        tvBuy.setOnClickListener(l);
    }

    /**
     * The poster fades over 300 ms. When showing, it becomes VISIBLE as the fade starts so the
     * fade is seen; when hiding, it becomes INVISIBLE only when the fade ends. Each call installs
     * a new listener on the poster's animator.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomProgress, int retryLayout) {
        if (posterImg == View.VISIBLE) {
            JZVideoPlayer.this.posterImageView.animate().alpha(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    JZVideoPlayer.this.posterImageView.setVisibility(View.VISIBLE);
                }
            }).start();
        } else {
            JZVideoPlayer.this.posterImageView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    JZVideoPlayer.this.posterImageView.setVisibility(View.INVISIBLE);
                }
            }).start();
        }

        //进度条控制
        if (isAtList) {
            cbMute.setVisibility(bottomProgress);
        } else {
            // In normal screen an empty title keeps the top bar hidden, whatever value was asked
            // for.
            if (screen == Jzvd.SCREEN_NORMAL && titleTextView.getText().length() == 0) {
                topContainer.setVisibility(GONE);
            } else {
                topContainer.setVisibility(topCon);
            }
            bottomContainer.setVisibility(bottomCon);
            loadingProgressBar.setVisibility(loadingPro);
        }
        startButton.setVisibility(startBtn);
        bottomProgressBar.setVisibility(bottomProgress);
        mRetryLayout.setVisibility(retryLayout);
        // Duration and play count follow the poster's visibility only when they hold text, so a
        // label that was never set stays hidden.
        if (tvDuration.getText().length() > 0) {
            tvDuration.setVisibility(posterImg);
        }
        if (tvPlayCount.getText().length() > 0) {
            tvPlayCount.setVisibility(posterImg);
        }
    }

    @Override
    public void changeUIToPreparingPlaying() {
        // Other screen modes keep their current controls while preparing.
        if (screen == Jzvd.SCREEN_NORMAL || screen == Jzvd.SCREEN_FULLSCREEN) {
            setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        }
    }

    @Override
    public void changeStartButtonSize(int size) {
        // Modifies the existing layout params object in place.
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.height = size;
        lp.width = size;
    }

    @Override
    protected void clickPoster() {
        // A listener that returns true consumes the click, and the base class's control toggling
        // is skipped.
        if (clickUiListener != null && clickUiListener.onClickUiToggle(this)) {
            return;
        }
        super.clickPoster();
    }

    @Override
    protected void clickSurfaceContainer() {
        if (clickUiListener != null && clickUiListener.onClickUiToggle(this)) {
            return;
        }

        super.clickSurfaceContainer();
    }

    @Override
    protected void clickStart() {
        if (shouldInterceptClickStart())
            return;

        super.clickStart();
    }

    @Override
    protected void clickRetryBtn() {
        super.clickRetryBtn();
    }

    /**
     * Only the states in which start would begin or restart playback can be intercepted; a start
     * click while playing or paused always goes to the base class.
     */
    private boolean shouldInterceptClickStart() {
        if (state == Jzvd.STATE_NORMAL
                || state == Jzvd.STATE_IDLE
                || state == Jzvd.STATE_AUTO_COMPLETE) {
            if (clickUiListener != null) {
                return clickUiListener.onClickStart(this);
            }
        }

        return false;
    }

    @Override
    public void updateStartImage() {
        // Only the last branch leaves the button's visibility unchanged and just swaps in the play
        // icon.
        if (state == Jzvd.STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.ic_pause_video);
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.ic_replay);
        } else {
            startButton.setImageResource(R.mipmap.ic_big_play);
        }
    }

    public void setClickUiListener(ClickUiListener clickUiListener) {
        this.clickUiListener = clickUiListener;
    }

    public ClickUiListener getClickUiListener() {
        return clickUiListener;
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset  [" + this.hashCode() + "] ");
        // Progress is saved only while a position exists, that is, while playing or paused.
        if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE) {
            long position = getCurrentPositionWhenPlaying();
            JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), position);
        }
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        // Outside playback all surface views are removed at once. While playing, the media is
        // paused first and the old texture is removed 300 ms later.
        if (state != Jzvd.STATE_PLAYING) {
            onStateNormal();
            textureViewContainer.removeAllViews();
        } else {
            onStateNormal();
            if (mediaInterface != null) {
                mediaInterface.pause();
            }
            // Captured in a local so the delayed removal removes this exact view even if a new
            // texture is attached before it runs.
            final View oldTexture = textureView;
            postDelayed(() -> {
                textureViewContainer.removeView(oldTexture);
            }, 300);
        }

        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        cancelDismissControlViewTimer();
        unregisterWifiListener(getApplicationContext());

        // Restores the shared static orientations, because onVideoSizeChanged may have switched
        // FULLSCREEN_ORIENTATION to portrait for the last video.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // -1 clears any pending manual seek position.
        seekToManulPosition = -1;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public File getCacheFilePath() {
        return cacheFilePath;
    }

    public void setUp(String url, String title, int screen, Class mediaClass,
                      boolean needCache, File cacheFilePath) {
        this.needCache = needCache;
        this.cacheFilePath = cacheFilePath;
        setUp(new JZDataSource(url, title), screen, mediaClass);
    }

    public void setUp(String url) {
        // Plays a plain URL in screen mode 0 through JZMediaAliyun, with caching off and the app's
        // files directory as the cache path.
        File file = App.Companion.getAppContext().getFilesDir();
        setUp(url, "", 0, JZMediaAliyun.class, false, file);
    }

    /**
     * setPreviewTime must be called before this for the preview limit to be attached. The source
     * map holds a single entry under "sts", and setStsToken and onError later rely on that key.
     */
    public void setup(StsTokenInfo tokenInfo, String videoId) {
        this.videoId = videoId;

        VidSts vidSts = new VidSts();
        vidSts.setAccessKeyId(tokenInfo.getAccessKeyId());
        vidSts.setAccessKeySecret(tokenInfo.getAccessKeySecret());
        vidSts.setSecurityToken(tokenInfo.getSecurityToken());
        vidSts.setRegion(tokenInfo.getRegionId());
        vidSts.setVid(videoId);
        if (previewTime != null) {
            VidPlayerConfigGen configGen = new VidPlayerConfigGen();
            configGen.setPreviewTime(previewTime);
            vidSts.setPlayConfig(configGen);
        }

        LinkedHashMap map = new LinkedHashMap();
        map.put("sts", vidSts);
        JZDataSource jzDataSource = new JZDataSource(map, "");

        setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaAliyun.class);
    }

    /**
     * Builds the same kind of source as setup but hands it to the base changeUrl, which switches
     * sources and resumes from the given position.
     */
    public void changeUrl(StsTokenInfo tokenInfo, String videoId, long position) {
        this.videoId = videoId;

        VidSts vidSts = new VidSts();
        vidSts.setAccessKeyId(tokenInfo.getAccessKeyId());
        vidSts.setAccessKeySecret(tokenInfo.getAccessKeySecret());
        vidSts.setSecurityToken(tokenInfo.getSecurityToken());
        vidSts.setRegion(tokenInfo.getRegionId());
        vidSts.setVid(videoId);
        if (previewTime != null) {
            VidPlayerConfigGen configGen = new VidPlayerConfigGen();
            configGen.setPreviewTime(previewTime == null ? 0 : previewTime);
            vidSts.setPlayConfig(configGen);
        }

        LinkedHashMap map = new LinkedHashMap();
        map.put("sts", vidSts);
        JZDataSource jzDataSource = new JZDataSource(map, "");

        super.changeUrl(jzDataSource, position);
    }

    /**
     * Updates the VidSts already held by the current data source instead of building a new source,
     * so it must only be called when that source was built by setup or changeUrl.
     */
    public void setStsToken(StsTokenInfo tokenInfo) {
        ((VidSts) jzDataSource.urlsMap.get("sts")).setAccessKeyId(tokenInfo.getAccessKeyId());
        ((VidSts) jzDataSource.urlsMap.get("sts")).setAccessKeySecret(tokenInfo.getAccessKeySecret());
        ((VidSts) jzDataSource.urlsMap.get("sts")).setSecurityToken(tokenInfo.getSecurityToken());
        ((VidSts) jzDataSource.urlsMap.get("sts")).setRegion(tokenInfo.getRegionId());
    }

    /**
     * 设置试看预览时间
     */
    public void setPreviewTime(Integer previewTime) {
        // The value is only stored here and takes effect on the next setup or changeUrl. Null and
        // 0 both choose the zero-preview hint; otherwise the formatted duration is inserted into
        // the hint text.
        this.previewTime = previewTime;

        if (previewTime == null || previewTime == 0) {
            tvPreviewHint.setText(R.string.preview_hint_4_zore);
        } else {
            tvPreviewHint.setText(getContext().getString(R.string.preview_hint, CommonUtilsKt.formatDuration(previewTime)));
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();

        // Reapplies the stored mute choice after each start in list mode. setChecked is
        // programmatic here, so the checkbox listener's isPressed guard skips saving it again.
        if (isAtList) {
            boolean isMute = Prefs.INSTANCE.getBoolean("muteVideoInList", false);
            cbMute.setChecked(isMute);
            mediaInterface.setVolume(isMute ? 0.0f : 1.0f, isMute ? 0 : 1);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);

        // Zero sizes are ignored. Example: 720x1280 is taller than wide and goes fullscreen in
        // portrait; a square 1080x1080 goes to sensor landscape.
        if (width > 0 && height > 0) {
            if (height > width) {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }
    }

    public CheckBox getCbMute() {
        return cbMute;
    }

    public void hideFullScreenButton() {
        fullscreenButton.setVisibility(GONE);
        bottomBarRightMarginHolder.setVisibility(VISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // A uniform radius is used when positive; otherwise the array gives x,y radius pairs
        // clockwise from top-left. The path is rebuilt on every draw, so it follows size changes.
        Path path = new Path();
        if (radius > 0) {
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onError(int what, int extra) {
        // An expired token does not go to the error UI. A fresh STS token is loaded into the
        // current source and playback is restarted. On failure the error UI is shown.
        if (what == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.getValue()) {
            // The listener is told before the refresh starts; on success startVideo plays again
            // with the same VidSts object, which now holds the new credentials.
            if (mTimeExpiredErrorListener != null)
                mTimeExpiredErrorListener.onTimeExpiredError();

            StsInfoManager.getInstance().refreshStsToken(new OnStsResultListener() {
                @Override
                public void onSuccess(StsTokenInfo stsTokenInfo) {
                    setStsToken(stsTokenInfo);
                    startVideo();
                }

                @Override
                public void onFail() {
                    JZVideoPlayer.super.onError(what, extra);
                }
            });
            Log.i(TAG, "刷新鉴权");
        } else {
            super.onError(what, extra);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();

        Logger.INSTANCE.d("onProgress: progress=" + progress + " position=" + position + " duration=" + duration);
        // Example: a 30 s preview of a 300 s video ends with the last progress near 10, so the
        // preview UI shows and onComplete gets true; a full play whose last progress reached 100
        // gives false.
        if (progress < 100 && previewTime != null)
            changeUiToPreviewComplete();

        if (mOnPlayCompleteListener != null)
            mOnPlayCompleteListener.onComplete(previewTime != null && progress != 100);

        // Cleared so the next run's completion check starts from fresh values.
        progress = 0;
        position = 0;
        duration = 0;
    }

    /**
     * Hides every control, keeps the poster, shows the preview overlay and blurs the cover; it
     * relies on coverUrl having been set through setCoverUrl.
     */
    public void changeUiToPreviewComplete() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE, INVISIBLE);
        llPreviewComplete.setVisibility(View.VISIBLE);
        FrescoUtils.showUrlBlur((SimpleDraweeView) JZVideoPlayer.this.posterImageView, Uri.parse(coverUrl));
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // Undoes the preview-complete state: hides the overlay and puts the unblurred cover back.
        llPreviewComplete.setVisibility(View.GONE);
        ((SimpleDraweeView) JZVideoPlayer.this.posterImageView).setImageURI(coverUrl);
    }

    @Override
    public void changeUIToPreparingChangeUrl() {
        super.changeUIToPreparingChangeUrl();
        // Same restore as changeUiToPreparing, for the change-URL path.
        llPreviewComplete.setVisibility(View.GONE);
        ((SimpleDraweeView) JZVideoPlayer.this.posterImageView).setImageURI(coverUrl);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

        // Cached for onCompletion, which reads only the progress value in its decision.
        this.progress = progress;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);

    }

    @Override
    public void onStateNormal() {
        Logger.INSTANCE.d(String.valueOf(state == Jzvd.STATE_NORMAL));
        // Skips the base transition when already in the normal state, which can happen when reset
        // calls this.
        if (state == Jzvd.STATE_NORMAL)
            return;

        super.onStateNormal();
    }

    @Override
    protected void touchActionMove(float x, float y) {
        Log.i(TAG, "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
        // Offsets are measured from the down point. The first move past 80 px on either axis fixes
        // the gesture mode for the rest of the touch.
        x = x - mDownX;
        y = y - mDownY;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        if (screen == Jzvd.SCREEN_FULLSCREEN || useGesture) {
            // Touches that started beyond the screen width or inside the status bar never start a
            // gesture.
            if (mDownX > JZUtils.getScreenWidth(getContext()) || mDownY < JZUtils.getStatusBarHeight(getContext()))
                return;
            // The horizontal test wins whenever absX reaches 80. Example: dx 80 and dy 100 start a
            // seek, while dx 40 and dy 100 adjust brightness or volume.
            if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (absX > 80 || absY > 80)) {
                cancelProgressTimer();
                if (absX >= 80) {
                    // 错误状态下不响应进度拖动事件
                    if (state != Jzvd.STATE_ERROR) {
                        mChangePosition = true;
                        mGestureDownPosition = getCurrentPositionWhenPlaying();
                    }
                } else {
                    //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                    if (mDownX < (screen == Jzvd.SCREEN_FULLSCREEN && Jzvd.FULLSCREEN_ORIENTATION
                            != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? mScreenHeight * 0.5f : mScreenWidth * 0.5)) {//滑动相对屏幕的位置
                        mChangeBrightness = true;
                        WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                        // A negative window brightness means the window follows the system, so the
                        // system value (0 to 255) is read; otherwise the window's 0 to 1 value is
                        // scaled to the same 0 to 255 range.
                        if (lp.screenBrightness < 0) {
                            try {
                                mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mGestureDownBrightness = lp.screenBrightness * 255;
                            Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                        }
                    } else if (mAudioManager != null) {
                        mChangeVolume = true;
                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
            }
        }
        if (mChangePosition) {
            // Seek target = down position + duration × dx / (screen width × rate). Example: 100000
            // ms duration, 1000 px width, rate 1, dx 250 gives down position + 25000 ms; the
            // result is capped at the total duration.
            long totalTimeDuration = getDuration();
            // A rate of zero or below would divide by zero or reverse the drag, so it is reset to
            // 1.
            if (PROGRESS_DRAG_RATE <= 0) {
                Log.d(TAG, "error PROGRESS_DRAG_RATE value");
                PROGRESS_DRAG_RATE = 1;
            }
            mSeekTimePosition = (int) (mGestureDownPosition + totalTimeDuration * x / (mScreenWidth * PROGRESS_DRAG_RATE));
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = JZUtils.stringForTime(mSeekTimePosition);
            String totalTime = JZUtils.stringForTime(totalTimeDuration);

            showProgressDialog(x, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        }
        if (mChangeVolume) {
            // Negated so an upward swipe raises volume. A swipe of a third of the screen height
            // covers the full range. Example: max 15, height 1800, 600 px up gives +15 steps.
            y = -y;
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            int deltaV = (int) (maxVolume * y * 3 / mScreenHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            //dialog中显示百分比
            int volumePercent = (int) (mGestureDownVolume * 100 / maxVolume + y * 3 * 100 / mScreenHeight);
            showVolumeDialog(-y, volumePercent);
        }

        if (mChangeBrightness) {
            y = -y;
            // Uses the same one-third-of-height scale on the 0 to 255 range. The result is kept
            // between 0.01 and 1, because a value of 0 or below would not act as a plain minimum
            // window brightness.
            int deltaV = (int) (255 * y * 3 / mScreenHeight);
            WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
            if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                params.screenBrightness = 1;
            } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                params.screenBrightness = (float) 0.01;
            } else {
                params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
            }
            JZUtils.getWindow(getContext()).setAttributes(params);
            int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + y * 3 * 100 / mScreenHeight);
            showBrightnessDialog(brightnessPercent);
        }
    }

    public void setTimeExpiredErrorListener(TimeExpiredErrorListener timeExpiredErrorListener) {
        this.mTimeExpiredErrorListener = timeExpiredErrorListener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener mOnPlayCompleteListener) {
        this.mOnPlayCompleteListener = mOnPlayCompleteListener;
    }

    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        this.onReleaseListener = onReleaseListener;
    }

    public void onRelease() {
        if (onReleaseListener != null) onReleaseListener.onRelease();
    }

    /**
     * Resets the shared current player, fires its release listener, then clears the static current
     * reference and the stack of parent containers saved by gotoFullscreen.
     */
    public static void releaseAllVideos() {
        Log.d(TAG, "releaseAllVideos");
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            ((JZVideoPlayer) CURRENT_JZVD).onRelease();
            CURRENT_JZVD = null;
        }
        CONTAINER_LIST.clear();
    }

    @Override
    public void gotoFullscreen() {
        // Parent, layout params, index and size are saved so exiting fullscreen can put the view
        // back where it was.
        gotoFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) getParent();
        jzvdContext = vg.getContext();
        blockLayoutParams = this.getLayoutParams();
        blockIndex = vg.indexOfChild(this);
        blockWidth = this.getWidth();
        blockHeight = this.getHeight();

        // The view must leave its old parent before the decor view can take it, since a view has a
        // single parent.
        vg.removeView(this);
        cloneAJzvd(vg);
        CONTAINER_LIST.add(vg);

        final ViewGroup decorView = (ViewGroup) JZUtils.scanForActivity(jzvdContext)
                .getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.setScreenFullscreen();
        JZUtils.hideStatusBar(jzvdContext);
        // Uses FULLSCREEN_ORIENTATION, which onVideoSizeChanged sets from the video's shape.
        JZUtils.setRequestedOrientation(jzvdContext, FULLSCREEN_ORIENTATION);

        JZUtils.hideSystemUI(jzvdContext);//全屏时隐藏虚拟键
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_jz_viedo_layout;
    }

    //////////////////////////////Interface//////////////////////////
    public interface TimeExpiredErrorListener {
        /**
         * Called when a token-expired error arrives, before the STS refresh starts.
         */
        void onTimeExpiredError();
    }

    public interface ClickUiListener {
        /**
         * @return if intercept event when clicking the poster or the surface
         */
        boolean onClickUiToggle(JZVideoPlayer jzVideoPlayer);

        /**
         * Returning true consumes the start click; consulted only in the normal, idle and
         * auto-complete states.
         */
        boolean onClickStart(JZVideoPlayer jzVideoPlayer);
    }

    public interface OnPlayCompleteListener {
        /**
         * True when a preview limit was set and the last progress seen was not 100.
         */
        void onComplete(boolean isPreviewCompleted);
    }

    public interface OnReleaseListener {
        /**
         * Fired by releaseAllVideos right after the current player is reset.
         */
        void onRelease();
    }
}
