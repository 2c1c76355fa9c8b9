/*
 * Builds one capsule-shaped notification view from a message and a type code. It picks the
 * background, icon, badge and display text by keyword and type, then handles the entry animation,
 * the repeat counter, tap, right swipe and exit animation. The constructor inflates and styles the
 * view without attaching it, so the owner adds getView() to a container, calls showWithAnimation
 * and schedules getAutoDismissRunnable. Both exit paths share the isDismissing flag, so only the
 * first one runs. Each reports through the dismiss listener only after its exit animation ends,
 * which leaves removing the view to the owner.
 */
package com.example.zyhkgcsandroid.modules.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyhkgcsandroid.R;

/**
 * 应用内胶囊通知卡片
 */
public class InAppNotificationCard {

    private final Context context;
    private final View rootView;
    private final ImageView ivIcon;
    private final TextView tvBadge;
    private final TextView tvMessage;
    private final TextView tvCount; // 胶囊右侧数字计数
    
    /**
     * Text as passed in, before any display rewrite in applyCapsuleStyle; owners compare it
     * against new messages to spot duplicates.
     */
    private final String rawMessage;
    private final int notificationType; // 1: 告警, 2: 成功, 3: 错误, 4: 警告
    /**
     * Counts the first showing as 1, so the first repeat reads "×2".
     */
    private int repeatCount = 1;

    // 内部状态锁：防止重复触发消失逻辑
    private boolean isDismissing = false;

    /**
     * One fixed Runnable instance, so the object that is posted is the same one later handed to
     * removeCallbacks; a new lambda each time would never match the posted one.
     */
    private final Runnable autoDismissRunnable = this::dismiss;

    public interface OnDismissListener {
        void onDismiss(InAppNotificationCard card);
    }

    public interface OnClickListener {
        void onClick(InAppNotificationCard card);
    }

    /**
     * Both stay null until set, and each use checks for null first.
     */
    private OnDismissListener dismissListener;
    private OnClickListener clickListener;

    /**
     * rawMessage must be non-null because styling calls toLowerCase on it. Inflating with
     * attachToRoot false only borrows the parent's layout params, so the caller must still add
     * getView() to a container.
     */
    public InAppNotificationCard(Context context, ViewGroup parent, String rawMessage, int type) {
        this.context = context;
        this.rawMessage = rawMessage;
        this.notificationType = type;

        // 1. 加载视图
        rootView = LayoutInflater.from(context).inflate(R.layout.item_in_app_notification, parent, false);

        // 2. 绑定组件
        ivIcon = rootView.findViewById(R.id.iv_notification_icon);
        tvBadge = rootView.findViewById(R.id.tv_notification_badge);
        tvMessage = rootView.findViewById(R.id.tv_notification_message);
        tvCount = rootView.findViewById(R.id.tv_notification_count);

        // 3. 分类与样式渲染
        applyCapsuleStyle(type, rawMessage);

        // 4. 配置手势监听
        setupInteraction();
    }

    public View getView() {
        return rootView;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public Runnable getAutoDismissRunnable() {
        return autoDismissRunnable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 根据消息类型与关键字选择胶囊样式
     */
    private void applyCapsuleStyle(int type, String message) {
        // All keyword tests run on this lowercase copy, so English keywords match in any case.
        // They are plain substring tests, so "autopilot" counts as a mode message through "auto".
        String msgLower = message.toLowerCase();

        // 识别分类
        boolean isNav = msgLower.contains("参考点") || msgLower.contains("切点") || msgLower.contains("flying to") || msgLower.contains("飞向");
        boolean isMode = msgLower.contains("模式") || msgLower.contains("mode") || msgLower.contains("guided") || msgLower.contains("rtl") ||
                         msgLower.contains("loiter") || msgLower.contains("auto") || msgLower.contains("stabilize") || msgLower.contains("land") ||
                         msgLower.contains("brake") || msgLower.contains("定点") || msgLower.contains("自稳") || msgLower.contains("返航") ||
                         msgLower.contains("引导") || msgLower.contains("悬停");
        boolean isPreArm = msgLower.contains("起飞检查") || msgLower.contains("起飞拦截") || msgLower.contains("prearm");
        boolean isFence = msgLower.contains("围栏") || msgLower.contains("fence");
        boolean isFailsafe = msgLower.contains("失控") || msgLower.contains("failsafe") || msgLower.contains("crash");

        // 1. 导航/参考点 (青绿/翡翠绿)
        if (isNav) {
            // Branches are checked in order and each returns, so navigation wins over every type
            // code, even error type 3; a type 3 "Flying to WP 2" still gets the green navigation
            // capsule.
            rootView.setBackgroundResource(R.drawable.bg_notification_refpoint);
            ivIcon.setImageResource(R.drawable.ic_success_tech); // 借用成功的科技翡翠绿
            tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_green);
            tvBadge.setText("导航");
            tvBadge.setTextColor(Color.parseColor("#34D399")); // 匹配内部配色

            String displayMsg = message;
            // The Chinese prefix is tested on the original text and the English one on the
            // lowercase copy. The (?i) regex then swaps it whatever its case, so "FLYING TO WP 3"
            // becomes "Fly to » WP 3".
            if (message.startsWith("正在飞向参考点")) {
                displayMsg = message.replace("正在飞向参考点", "飞向参考点 »");
            } else if (msgLower.startsWith("flying to")) {
                displayMsg = message.replaceFirst("(?i)flying to", "Fly to »");
            }
            tvMessage.setText(displayMsg);
            return;
        }

        // 2. 模式切换 (幽蓝)
        if (isMode && type != 3) { // 错误类型优先显示错误样式
            // Type 3 skips this branch, so a type 3 "Mode change failed" falls through to the red
            // error capsule with the generic 故障 badge.
            rootView.setBackgroundResource(R.drawable.bg_notification_mode);
            ivIcon.setImageResource(R.drawable.ic_info_blue_tech);
            tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_blue);
            tvBadge.setText("模式");
            tvBadge.setTextColor(Color.parseColor("#38BDF8")); // 匹配内部幽蓝

            String displayMsg = message;
            // Adds the "switched to" prefix only to bare texts: "RTL" becomes "已切换至 RTL", while
            // text already holding 模式 or a » arrow stays as is.
            if (!message.contains("模式") && !message.contains("»")) {
                displayMsg = "已切换至 " + message;
            }
            tvMessage.setText(displayMsg);
            return;
        }

        // 3. 错误/拦截/失控保护 (深红)
        if (type == 3 || isPreArm || isFailsafe) {
            rootView.setBackgroundResource(R.drawable.bg_notification_error);
            ivIcon.setImageResource(R.drawable.ic_error_severe_tech);
            tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_red);
            // Badge precedence is pre-arm first, then failsafe, then the generic fault label; a
            // message matching both pre-arm and failsafe keywords shows 拦截.
            tvBadge.setText(isPreArm ? "拦截" : (isFailsafe ? "保护" : "故障"));
            tvBadge.setTextColor(Color.parseColor("#EF4444")); // 匹配内部深红

            tvMessage.setText(message);
            return;
        }

        // 4. 告警/警告/围栏 (琥珀黄)
        if (type == 1 || type == 4 || isFence) {
            // Reached by types 1 and 4, or by a fence keyword under any type no earlier branch
            // took; a type 2 "Fence breach" shows the amber 围栏 badge instead of success.
            rootView.setBackgroundResource(R.drawable.bg_notification_warning);
            ivIcon.setImageResource(R.drawable.ic_error_tech_v2);
            tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_yellow);
            tvBadge.setText(isFence ? "围栏" : "警告");
            tvBadge.setTextColor(Color.parseColor("#F59E0B"));

            tvMessage.setText(message);
            return;
        }

        // 5. 普通成功提示
        if (type == 2) {
            // Only type 2 messages that matched none of the keyword groups above get here.
            rootView.setBackgroundResource(R.drawable.bg_notification_success);
            ivIcon.setImageResource(R.drawable.ic_success_tech);
            tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_green);
            tvBadge.setText("成功");
            tvBadge.setTextColor(Color.parseColor("#34D399"));

            tvMessage.setText(message);
            return;
        }

        // 6. 常规提示消息
        rootView.setBackgroundResource(R.drawable.bg_notification_info);
        ivIcon.setImageResource(R.drawable.ic_info_blue_tech);
        tvBadge.setBackgroundResource(R.drawable.bg_badge_capsule_blue);
        tvBadge.setText("提示");
        tvBadge.setTextColor(Color.parseColor("#38BDF8"));

        tvMessage.setText(message);
    }

    /**
     * 触发消息重复播报时的特效：[次数记录增加 + 轻量弹跳]
     */
    public void incrementRepeatCount() {
        // Each call bumps the count and shows it as ×n; a card posted once and then repeated twice
        // reads "×3".
        repeatCount++;
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText("×" + repeatCount);

        // 微动弹跳反馈
        rootView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(100).withEndAction(() -> {
            // Scaling back starts only when the 100 ms grow step ends, giving a 220 ms pulse in
            // total.
            rootView.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
        }).start();
    }

    /**
     * 单指向右滑动控制：
     * 1. 向右滑动时，胶囊位移 1:1 跟随手指，并伴随透明度渐变。
     * 2. 松手时，如果向右滑动距离 > 80px，则向右飞出屏幕并通知消失。
     * 3. 松手时，如果没滑够 80px，则平滑归位。
     */
    private void setupInteraction() {
        // Taps are ignored once an exit has started, so a card that is fading out cannot trigger
        // the click callback.
        rootView.setOnClickListener(v -> {
            if (clickListener != null && !isDismissing) {
                clickListener.onClick(this);
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state: startX is the finger's raw screen X at press, and rawDeltaX is
            // the latest horizontal offset from it.
            private float startX = 0;
            private float rawDeltaX = 0;
            private boolean isTracking = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves;
                        // view-relative X would shift along with the translation.
                        startX = event.getRawX();
                        rawDeltaX = 0;
                        isTracking = true;
                        // setOnClickListener made the view clickable, so its own handler accepts
                        // the press, and the later events of the gesture still reach this listener
                        // first.
                        return false; // 返回 false 以便点击事件继续传递

                    case MotionEvent.ACTION_MOVE:
                        if (!isTracking) return false;
                        rawDeltaX = event.getRawX() - startX;
                        // Leftward drags and drags of 10 px or less are not consumed, so small
                        // jitter still ends as a normal tap.
                        if (rawDeltaX > 10) { // 向右滑动超过 10px 时，跟随位移 1:1
                            rootView.setTranslationX(rawDeltaX);
                            // 随着滑动增加，透明度平滑下降
                            float alpha = 1.0f - (Math.min(1.0f, rawDeltaX / 250f) * 0.8f);
                            rootView.setAlpha(alpha);
                            return true;
                        }
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Decided on the offset of the last move event. Returning true keeps the
                        // release from the view's own handler, so a swipe never also counts as a
                        // click.
                        if (isTracking && rawDeltaX > 80) {
                            // 向右滑动超过 80px，飞出屏幕后销毁
                            swipeDismiss();
                            return true;
                        }
                        // 松手弹回动画还原归位，如果有点位移
                        if (rootView.getTranslationX() != 0) {
                            // A drag that stopped between 10 and 80 px slides back over 180 ms and
                            // regains full opacity.
                            rootView.animate().translationX(0).alpha(1.0f).setDuration(180).start();
                            // The view saw none of the drag: it ends as a cancel, not a click
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        isTracking = false;
                        return false;
                }
                return false;
            }
        });
    }

    public void showWithAnimation() {
        // Start values are set synchronously before the animator runs, so the first drawn frame is
        // already hidden, 30 px higher and at 88 % size.
        rootView.setAlpha(0f);
        rootView.setTranslationY(-30f);
        rootView.setScaleX(0.88f);
        rootView.setScaleY(0.88f);

        // All four properties run together over 260 ms; the overshoot interpolator carries scale
        // and position slightly past their end values before they settle.
        rootView.animate()
                .alpha(1.0f)
                .translationY(0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(260)
                .setInterpolator(new OvershootInterpolator(1.2f)) // 带轻微回弹的飞入
                .start();
    }

    public void dismiss() {
        // Guard shared with swipeDismiss: whichever exit starts first wins, and later calls,
        // including a firing auto-dismiss timer, do nothing.
        if (isDismissing) return;
        isDismissing = true;

        rootView.removeCallbacks(autoDismissRunnable);
        rootView.animate()
                .alpha(0f)
                .translationY(-20f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(180)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Fires only after the 180 ms fade, so the owner removes the view once it
                        // is invisible; with no listener set, the faded view stays in its parent.
                        if (dismissListener != null) {
                            dismissListener.onDismiss(InAppNotificationCard.this);
                        }
                    }
                })
                .start();
    }

    /**
     * Same flow as dismiss, but it slides right from wherever the drag left the card to width +
     * 200 px, which is 800 px for a 600 px wide card.
     */
    private void swipeDismiss() {
        if (isDismissing) return;
        isDismissing = true;

        rootView.removeCallbacks(autoDismissRunnable);
        rootView.animate()
                .translationX(rootView.getWidth() + 200f)
                .alpha(0f)
                .setDuration(180)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(InAppNotificationCard.this);
                        }
                    }
                })
                .start();
    }
}
