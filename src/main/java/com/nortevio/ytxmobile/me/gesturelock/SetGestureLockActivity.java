/*
 * Lets the user set a gesture password by drawing a pattern twice on two CustomLockView pages held
 * in a two-page ViewPager. A completed first drawing is stored and the pager scrolls to the
 * confirm page. The second drawing is compared with the first by checkIndexs. On a mismatch the
 * user returns to the first page. On a match the pattern is saved for the current trade account, a
 * SetGestureEvent is posted and the activity finishes with RESULT_OK.
 */
package com.nortevio.ytxmobile.me.gesturelock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.event.SetGestureEvent;
import com.nortevio.ytxmobile.trade.widget.BaseMessageDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SetGestureLockActivity extends BaseActivity {

    public static final String CREATE_BOOT = "create";
    public static final String FORGET_BOOT = "forget";
    public static final String TAG_BOOT = "bootFlag";
    public static final String FROM_DIALOG_BOOT = "fromDialog";

    private String bootFlag = "";

    @InjectView(R.id.tvWarn)
    TextView tvWarn;

    @InjectView(R.id.vp_lockContainer)
    GestureViewPager lockContainer;

    /**
     * Point indexes from the first and the confirming drawing. Each is replaced whenever its view
     * reports a new completed pattern.
     */
    private int[] mIndexs = null;
    private int[] mConfirmIndexs = null;
    /**
     * True only when both arrays exist, have at least four points and match element by element.
     * For example, {0,1,2,5} against {0,1,2,5} passes, while {0,1,2} against {0,1,2} fails on
     * length.
     */
    private boolean checkIndexs(){
        if(mIndexs!=null&&mConfirmIndexs!=null&&mIndexs.length>3&&mIndexs.length==mConfirmIndexs.length){
            for(int i=0;i<mIndexs.length;i++){
                if(mIndexs[i]!=mConfirmIndexs[i]){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    private CustomLockView drawLockView,confirmLockView;
    private List<View> viewList = new ArrayList<View>();

    /**
     * Message 0 returns to the drawing page and message 1 moves to the confirm page; other codes
     * are ignored.
     */
    private Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:lockContainer.setCurrentItem(0);break;
                case 1:lockContainer.setCurrentItem(1);break;
            }

        }
    };

    private BaseMessageDialog backDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // When the extras lack TAG_BOOT, bootFlag becomes null, and the FROM_DIALOG_BOOT
            // comparison later is then simply false.
            bootFlag = (String) getIntent().getExtras().get(TAG_BOOT);
        }
        setContentView(R.layout.activity_setgesturelock);
        ButterKnife.inject(this);
        try {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller with a 700 ms duration.
            // If the field cannot be reached, the error is logged and the default scroll speed
            // stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(SetGestureLockActivity.this,
                    new AccelerateInterpolator());
            scrollerField.set(lockContainer, scroller);
            scroller.setmDuration(700);
        } catch (Exception e) {
            AppLogger.e("jwjTest", e.toString());
        }
        // With only two pages, a limit of two keeps both pages attached while switching between
        // them.
        lockContainer.setOffscreenPageLimit(2);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View drawPage = inflater.inflate(R.layout.lockview_item,null);
        View confirmPage = inflater.inflate(R.layout.lockview_item,null);
        viewList.add(drawPage);
        viewList.add(confirmPage);
        drawLockView = (CustomLockView) drawPage.findViewById(R.id.cl);
        confirmLockView = (CustomLockView) confirmPage.findViewById(R.id.cl);
        // Configures a confirmation dialog: the cancel button closes the dialog and finishes the
        // activity, while the confirm button only closes the dialog.
        backDialog = new BaseMessageDialog(this);
        backDialog.setTitle("放弃修改手势密码");
        backDialog.setMessage("您还可在我→我的账户中管理手势密码");
        backDialog.setCancelMessage("放弃设置");
        backDialog.initConfirmButton("继续设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        backDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
                finish();
            }
        });
        drawLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {

            @Override
            public void onComplete(int[] indexs) {
                mIndexs = indexs;
                tvWarn.setText("再次绘制解锁图案");
                tvWarn.setTextColor(getResources().getColor(R.color.ytx_white_color));
                // The 500 ms delay keeps the finished pattern visible before the pager moves to
                // the confirm page.
                scrollHandler.sendEmptyMessageDelayed(1, 500);
                // Only one lock view accepts touches at a time, so input always goes to the page
                // being shown.
                confirmLockView.setTouchable(true);
                drawLockView.setTouchable(false);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTooLess() {
                // Shown when a drawing has too few points; the page and the stored pattern stay as
                // they are.
                tvWarn.setText("至少链接4个点，请重新绘制");
                tvWarn.setTextColor(getResources().getColor(R.color.ytx_red_color));
            }
        });
        confirmLockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {

            @Override
            public void onComplete(int[] indexs) {
                mConfirmIndexs = indexs;
                if (!checkIndexs()) {
                    // On a mismatch, the stored first pattern is kept until the user redraws on
                    // page 0, which overwrites mIndexs.
                    confirmLockView.setError();
                    tvWarn.setText("与上一次绘制不一致，请重新绘制");
                    tvWarn.setTextColor(getResources().getColor(R.color.ytx_red_color));
                    scrollHandler.sendEmptyMessageDelayed(0, 500);
                    confirmLockView.setTouchable(false);
                    drawLockView.setTouchable(true);
                } else {
                    // Saves the first pattern; it equals the confirmed one at this point. It is
                    // stored under the current trade account.
                    LockUtil.setPwdToDisk(SetGestureLockActivity.this,
                            UserHelper.getInstance(SetGestureLockActivity.this).getTradeAccount(), mIndexs);
                    BusProvider.getInstance().post(new SetGestureEvent());
                    UserHelper.needShowGesture = false;
                    // Only a start from the dialog also marks the account's gesture password as
                    // enabled.
                    if (FROM_DIALOG_BOOT.equals(bootFlag)) {
                        LockUtil.setPwdStatus(SetGestureLockActivity.this,
                                UserHelper.getInstance(SetGestureLockActivity.this).getTradeAccount(),
                                true);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTooLess() {
                tvWarn.setText("至少链接4个点，请重新绘制");
                tvWarn.setTextColor(getResources().getColor(R.color.ytx_red_color));
            }
        });
        // Both pages are created once in onCreate and handed out by position, so isViewFromObject
        // can compare identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        lockContainer.setAdapter(pagerAdapter);
        lockContainer.setCurrentItem(0);
    }
}
