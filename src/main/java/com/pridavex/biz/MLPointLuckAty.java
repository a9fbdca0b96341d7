/*
 * Runs a points-based scratch-card draw. On each resume, initData loads the user's points, the
 * cost per draw and the prize list. review then picks a prize in advance with a weighted random
 * roll, writing its name under the card and keeping it in activ. When EraseView fires its event,
 * the draw is submitted through uptData only if the user could afford it. A reply of "true"
 * triggers refreshData to update the points text, then a congratulations dialog, and after that
 * dialog a timed snowflake animation driven by _hvHandler. While a finger is down on the card,
 * isCanBack blocks both the key handler and the title-bar back button.
 */
package com.pridavex.biz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.sample.MLNoScrollListView;

import com.pridavex.adapter.MLPointLuckAdapter;
import com.pridavex.model.MLPointLuckRuleData;
import com.pridavex.service.MLBizService;
import com.pridavex.widget.EraseView;
import com.pridavex.widget.FlakeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分抽奖
 */
public class MLPointLuckAty extends BaseAct {

    @ViewInject(R.id.luckdraw_lv)
    public MLNoScrollListView mlNoScrollListView;
    @ViewInject(R.id.titlebar_tv_left)
    private ImageButton fanhui;
    MLPointLuckAdapter mlPointLuckAdapter;


    //抽奖规则详情数据
    MLPointLuckRuleData mlPointLuckRuleData;
    //当前积分及可抽奖次数
    @ViewInject(R.id.luckdraw_tv_sign)
    private TextView sign;
    /**
     * Set by each rules response: true when points reach the per-draw cost. It decides whether
     * scratching submits the draw or only shows a notice.
     */
    public boolean isLottery;

    @ViewInject(R.id.luckdraw_ev_gua)
    private EraseView _eraseView;


    /*刮刮卡动画的View*/
    @ViewInject(R.id.rl_view)
    private RelativeLayout _animRl;

    /*抽奖结果*/
    @ViewInject(R.id.tv_lottery)
    private TextView _lotteryTv;

    /* 抽中的活动 */
    MLPointLuckRuleData.Activ activ;

    // 动画效果
    @ViewInject(R.id.fl_view)
    private FlakeView mFlView;

    /**
     * Message codes for _hvHandler: VIEW_START adds flakes, and VIEW_GONE pauses them and hides
     * the animation layer.
     */
    private static final int VIEW_START = 0;
    private static final int VIEW_GONE = 1;

    @ViewInject(R.id.luckdraw_sl)
    private ScrollView _scollview;


    /**
     * False only between ACTION_DOWN and ACTION_UP on the scratch card.
     */
    public boolean isCanBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_point_luckdraw);
        ViewUtils.inject(this);

        initList();
        // EraseView fires this callback. The prize was already chosen by review, so this only
        // reports or submits it.
        _eraseView.setEvent(new IEvent() {
            @Override
            public void onEvent(Object source, Object eventArg) {
                if (isLottery) {
                    // activ stays null when no roll so far has landed in any prize band, for
                    // example when the percentages sum to less than the roll. A failure message is
                    // then shown instead of a request.
                    if (activ != null)
                        uptData(activ.id);
                    else
                        showMessage(MLPointLuckAty.this, "抽奖失败请联系客服");
                } else {
                    MLDialogUtils.getAlertDialog(MLPointLuckAty.this).setTitle("提示").setMessage("积分不足,本次抽奖不记录").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();


                }
            }
        });

        /*刮刮卡动作事件控制*/
        _eraseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking the drag, so the strokes reach the
                // card.
                _scollview.requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isCanBack = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isCanBack = true;
                }
                // Returning false lets EraseView still handle the touch itself.
                return false;
            }
        });

    }

    /**
     * While a scratch is in progress every key is consumed, not only back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isCanBack) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the rules and rerolls the prize on every resume, including after returning from
        // MLPointLuckListAty.
        initData();
        // Keeps the flake animation paired with the activity lifecycle, together with the pause in
        // onPause.
        mFlView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFlView.pause();
    }


    /**
     * 我的积分
     */
    @OnClick(R.id.titlebar_rl_right)
    public void rightOnClick(View view) {
        startAct(this, MLPointLuckListAty.class);
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.titlebar_iv_left)
    public void backOnClick(View view) {
        if (isCanBack)
            this.finish();
    }

    private void initData() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.POINTLUCKRULE, queryParams, MLPointLuckRuleData.class, MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType reqType, Object resText) {
                mlPointLuckRuleData = (MLPointLuckRuleData) resText;
                mlPointLuckAdapter.setData(mlPointLuckRuleData.activities);
                // Both values arrive as strings and are parsed. For example, 250 points with a
                // cost of 100 allows a draw.
                if (Integer.valueOf(mlPointLuckRuleData.integral) >= Integer.valueOf(mlPointLuckRuleData.preIntegral)) {
                    isLottery = true;
                } else {
                    isLottery = false;
                }
                // Integer division counts whole draws: 250 / 100 gives 2.
                int ntm = Integer.valueOf(mlPointLuckRuleData.integral) / Integer.valueOf(mlPointLuckRuleData.preIntegral);
                sign.setText("当前积分" + mlPointLuckRuleData.integral + ",可抽奖" + ntm + "次");
                // Rolls only after the prize list is in place, since review iterates it.
                review();
            }
        });

    }

    /**
     * Same request and display as initData but without review, so the prize already shown is not
     * rerolled after a successful draw.
     */
    private void refreshData() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.POINTLUCKRULE, queryParams, MLPointLuckRuleData.class, MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType reqType, Object resText) {
                mlPointLuckRuleData = (MLPointLuckRuleData) resText;
                mlPointLuckAdapter.setData(mlPointLuckRuleData.activities);
                if (Integer.valueOf(mlPointLuckRuleData.integral) >= Integer.valueOf(mlPointLuckRuleData.preIntegral)) {
                    isLottery = true;
                } else {
                    isLottery = false;
                }
                int ntm = Integer.valueOf(mlPointLuckRuleData.integral) / Integer.valueOf(mlPointLuckRuleData.preIntegral);
                sign.setText("当前积分" + mlPointLuckRuleData.integral + ",可抽奖" + ntm + "次");
            }
        });
    }

    /*根据设置的规则抽取不同获奖概率*/
    protected void review() {
        // Gives an integer from 1 to 10000: Math.random() lies in [0,1), is scaled to [1,10000)
        // and then rounded, so 10000 can come up.
        int inWrapRand = (int) Math.round(Math.random() * 9999 + 1);
        StringBuffer tinCount = new StringBuffer();
        int awardType = 0;
        int awardRate = 1;

        // Each prize owns a band of the roll, with awardRate as its lower bound and awardType as
        // its running upper bound. With percentages 100 and 900, the first covers 1..100 and the
        // second 101..1000. A roll of 450 picks the second, while a roll of 5000 picks none and
        // leaves activ and the label as an earlier roll set them.
        for (MLPointLuckRuleData.Activ info : mlPointLuckRuleData.activities) {
            if (awardType == 0)
                awardType = info.getPercentage();
            else
                awardType += info.getPercentage();
            if (inWrapRand >= awardRate && inWrapRand <= awardType) {

                _lotteryTv.setText(info.name);

                activ = info;

            }

            // Moves the lower bound just past this prize's band, so the next band starts one above
            // the current upper bound.
            awardRate += info.getPercentage();

            tinCount.append(info.name + "：" + info.money + "元<br>");

        }
    }

    /**
     * 幸运抽奖更新
     */
    private void uptData(String activie) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", MLAppDiskCache.getUser().userId);
        queryParams.put("id", activie);
        // The reply is parsed as a plain String, and only an exact "true" counts as success.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.UPLUCKPOINT, queryParams, String.class, MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType reqType, Object resText) {
                String rc = (String) resText;
                if (MLStrUtil.compare("true", rc)) {
                    // Fetches the reduced points and draw count after the server accepts the draw.
                    refreshData();
                    // The prize name is read back from the label that review filled in.
                    String ts = String.format("恭喜您中得<font color=\"#c42b20\">%s</font>!", _lotteryTv.getText().toString());
                    AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(MLPointLuckAty.this);
                    builder.setTitle("提示");
                    builder.setMessage(Html.fromHtml(ts));
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _animRl.setVisibility(View.VISIBLE);
                            // Both delays are timed from the same click, so flakes start after
                            // half a second and the layer is hidden at four seconds.
                            _hvHandler.sendEmptyMessageDelayed(VIEW_START, 500); // 正式开始下雪
                            _hvHandler.sendEmptyMessageDelayed(VIEW_GONE, 1000 * 4); // 4秒后自动移除雪花

                        }
                    });
                    builder.show();
                } else {
                    showMessage(MLPointLuckAty.this, "抽奖失败");
                }
                // Runs after either outcome, success or failure.
                fanhui.setClickable(true);

            }
        });
    }

    /**
     * Created as a field with no Looper argument, so it binds to the thread that builds the
     * activity, and its messages run there.
     */
    private Handler _hvHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 动画控制
            switch (msg.what) {
                case VIEW_START:
                    // Each VIEW_START message adds 10 flakes.
                    mFlView.addFlakes(10);
                    break;
                case VIEW_GONE:
                    // Stops the flakes before their layer is hidden.
                    mFlView.pause();
                    // 移除动画系统的布局
                    _animRl.setVisibility(View.GONE);

                    break;
            }
        }
    };


    /**
     * 初始化列表
     */
    private void initList() {
        mlPointLuckAdapter = new MLPointLuckAdapter(this, R.layout.item_point_luckrule);
        mlNoScrollListView.setAdapter(mlPointLuckAdapter);
    }

}
