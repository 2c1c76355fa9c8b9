/*
 * Keeps one app-wide notification hub. post accepts messages from any thread and moves them to the
 * main thread, where they are translated, recorded in a capped history and, if shouldDisplay
 * passes, shown as cards in a floating panel window over the bound activity. bind must run first;
 * without a live activity, messages are recorded but never shown. activeCards and the panel hold
 * the cards in the same newest-first order, identical texts bump a counter, at most three show,
 * and each card has a type-based timer on mainHandler. The panel is added with the first card and
 * removed after the last.
 */
package com.example.zyhkgcsandroid.modules.notification;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.App;
import com.example.zyhkgcsandroid.MainActivity;
import com.example.zyhkgcsandroid.mavlinkHelper.MavlinkMessageTranslator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationCenter {

    /**
     * volatile so a thread that reads it outside the lock in getInstance never sees a half-built
     * instance.
     */
    private static volatile NotificationCenter instance;

    // 窗口浮层容器
    private LinearLayout floatingContainer;

    /**
     * Held weakly; every use re-checks it for null, finishing or destroyed.
     */
    private WeakReference<MainActivity> activityRef;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * True from a successful addView until the next removal; it keeps the panel from being added
     * twice.
     */
    private boolean isAttached = false;
    /**
     * Card views are created and changed on this main-thread handler, which also holds each card's
     * auto-dismiss timer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Newest card at index 0, mirroring the child order of floatingContainer.
     */
    private final List<InAppNotificationCard> activeCards = new ArrayList<>();

    // 消息历史记录（最多 100 条）
    private final LinkedList<HistoryMessage> messageHistory = new LinkedList<>();
    /**
     * One posted message: its original text, its translation and its type code, stamped with
     * wall-clock milliseconds.
     */
    public static class HistoryMessage {
        public final long timestamp;
        public final String originalText;
        public final String localizedText;
        public final int type; // 1:告警, 2:成功, 3:错误, 4:警告

        public HistoryMessage(long timestamp, String originalText, String localizedText, int type) {
            this.timestamp = timestamp;
            this.originalText = originalText;
            this.localizedText = localizedText;
            this.type = type;
        }
    }

    /**
     * When a fourth card would appear, the oldest is pushed out first.
     */
    private static final int MAX_VISIBLE_CARDS = 3;
    /**
     * Display time in milliseconds before auto-dismiss, chosen per type by getDuration; errors
     * stay longest.
     */
    private static final long DURATION_INFO = 3000;
    private static final long DURATION_SUCCESS = 3000;
    private static final long DURATION_WARNING = 5000;
    private static final long DURATION_ALERT = 5000;
    private static final long DURATION_ERROR = 8000;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) instance = new NotificationCenter();
            }
        }
        return instance;
    }

    private NotificationCenter() {}

    /**
     * Only prepares the container and window parameters; the panel is added to the window later,
     * when the first card is shown.
     */
    public void bind(MainActivity activity) {
        // The panel and cards of an earlier bind without unbind go: the new container gets attached
        detachFromWindow();
        // Cleared so the list matches the fresh, empty container built below.
        activeCards.clear();
        this.activityRef = new WeakReference<>(activity);
        this.windowManager = activity.getWindowManager();

        // 实例化浮窗 LinearLayout 胶囊容器
        floatingContainer = new LinearLayout(activity);
        floatingContainer.setOrientation(LinearLayout.VERTICAL);
        floatingContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clipping is off so a card enlarged by the repeat bounce or the entry overshoot, or slid
        // by a swipe, can draw past the container's edges.
        floatingContainer.setClipToPadding(false);
        floatingContainer.setClipChildren(false);

        // 顶部 Y 偏移 46dp
        int topOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 46, activity.getResources().getDisplayMetrics());

        // 配置依附于 Activity 窗口的浮层参数
        windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // TYPE_APPLICATION_PANEL needs the activity window token, which attachToWindow fills in.
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the wrap-content panel
        // reach the activity.
        windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The 46 dp offset in pixels; on a 3.0-density screen it is 138 px below the top.
        windowParams.y = topOffset;
    }

    // 兼容性重载接口
    @SuppressWarnings("unused")
    public void bind(MainActivity activity, ViewGroup target) {
        // target is ignored; the panel always floats over the activity window.
        bind(activity);
    }

    @SuppressWarnings("unused")
    public void unbind() {
        // Removes every pending message on the handler. That includes card timers and any
        // handlePost calls queued from other threads, which are dropped without reaching the
        // history.
        mainHandler.removeCallbacksAndMessages(null);
        // 解除计时器绑定，避免内存泄漏
        for (InAppNotificationCard card : activeCards) {
            mainHandler.removeCallbacks(card.getAutoDismissRunnable());
        }
        activeCards.clear();

        // 卸载浮窗在窗口上的显示挂载
        detachFromWindow();

        if (floatingContainer != null) {
            floatingContainer.removeAllViews();
            floatingContainer = null;
        }
        windowManager = null;
        // With the reference cleared, handlePost still records history but shows nothing until
        // bind runs again.
        if (activityRef != null) activityRef.clear();
    }

    // ========================= 悬浮窗接入控制 =========================

    private void attachToWindow(MainActivity activity) {
        // Returns at once when already attached or not bound, so handlePost can call it for every
        // new card.
        if (isAttached || floatingContainer == null || windowManager == null) return;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        View decorView = activity.getWindow().getDecorView();
        // A panel window needs its parent's token, which the activity window lacks until it is
        // attached. The retry runs only if cards are still waiting, since all of them may have
        // been dismissed in the meantime.
        if (decorView.getWindowToken() == null) {
            // 窗口 token 尚未就绪，延迟到下一帧再挂载
            decorView.post(() -> {
                if (!isAttached && floatingContainer != null && !activeCards.isEmpty()) {
                    attachToWindow(activity);
                }
            });
            return;
        }

        windowParams.token = decorView.getWindowToken();
        try {
            // If addView throws, isAttached stays false, so the next shown card tries again.
            windowManager.addView(floatingContainer, windowParams);
            isAttached = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detachFromWindow() {
        // Does nothing unless attached. The flag is cleared in finally, so a removal that threw is
        // not tried again.
        if (!isAttached || floatingContainer == null || windowManager == null) return;
        try {
            // 立即同步移除浮层视图
            windowManager.removeViewImmediate(floatingContainer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isAttached = false;
        }
    }

    /**
     * Raises the panel by removing it and adding it again on the activity's token. It can be
     * called from any thread, because it reposts itself to the main thread.
     */
    public void bringToFront() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::bringToFront);
            return;
        }
        MainActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // There is nothing to raise when the panel is off the window or holds no cards.
        if (!isAttached || floatingContainer == null || activeCards.isEmpty() || windowManager == null) return;
        try {
            windowManager.removeViewImmediate(floatingContainer);
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null && decorView.getWindowToken() != null) {
                windowParams.token = decorView.getWindowToken();
                windowManager.addView(floatingContainer, windowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(String message, int type) {
        // Null and empty messages are dropped here, before translation or history.
        if (TextUtils.isEmpty(message)) return;
        // On the main thread the message is handled at once; from other threads it is queued, so
        // posts from one background thread keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handlePost(message, type);
        } else {
            mainHandler.post(() -> handlePost(message, type));
        }
    }

    private void handlePost(String rawMessage, int type) {
        // History keeps both texts, but the card is built from and shows only this translation.
        String localizedMessage = MavlinkMessageTranslator.translate(rawMessage);
        long now = System.currentTimeMillis();

        // 记录消息历史，最多保留 100 条
        synchronized (messageHistory) {
            // addFirst with removeLast keeps the newest entry at the head; the 101st entry pushes
            // out the oldest.
            messageHistory.addFirst(new HistoryMessage(now, rawMessage, localizedMessage, type));
            if (messageHistory.size() > 100) {
                messageHistory.removeLast();
            }
        }

        boolean isDebugMode = (App.instance != null && App.instance.isShowingDebugInfo);
        // Messages filtered out here still stay in the history.
        if (!shouldDisplay(rawMessage, localizedMessage, type, isDebugMode)) return;

        MainActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        if (floatingContainer == null) {
            bind(activity);
        }

        // 遍历列表，如果存在完全一样的内容，触发重复次数数字弹跳动画并重置计时
        for (InAppNotificationCard card : activeCards) {
            // Cards are built with the translated text, so this compares translations. A repeat
            // restarts that card's timer using the duration of the new message's type.
            if (card.getRawMessage().equals(localizedMessage)) {
                card.incrementRepeatCount();
                mainHandler.removeCallbacks(card.getAutoDismissRunnable());
                mainHandler.postDelayed(card.getAutoDismissRunnable(), getDuration(type));
                bringToFront();
                return;
            }
        }

        // 限制最大显示容量
        while (activeCards.size() >= MAX_VISIBLE_CARDS) {
            InAppNotificationCard oldestCard = activeCards.get(activeCards.size() - 1);
            oldestCard.dismiss();
            activeCards.remove(oldestCard);
        }

        // Adds the panel for the first visible card. The card is added to the container
        // synchronously below, before any deferred retry in attachToWindow can run.
        attachToWindow(activity);

        // 加载新卡片，并插入到顶部 (index = 0 对应浮窗的最上方)
        InAppNotificationCard card = new InAppNotificationCard(activity, floatingContainer, localizedMessage, type);
        // Runs after the card's exit animation. Removing the last card takes the panel off the
        // window, and the next card adds it again.
        card.setOnDismissListener(dismissedCard -> {
            if (floatingContainer != null) {
                floatingContainer.removeView(dismissedCard.getView());
            }
            activeCards.remove(dismissedCard);
            mainHandler.removeCallbacks(dismissedCard.getAutoDismissRunnable());

            if (activeCards.isEmpty()) {
                detachFromWindow();
            }
        });

        // 点击起飞、电池、电压、GPS、罗盘相关提示时打开 HMS 面板
        card.setOnClickListener(clickedCard -> {
            // Matches on the translated text. Any tap dismisses the card, and only these keywords
            // open the HMS panel first.
            String msgLower = localizedMessage.toLowerCase();
            if (msgLower.contains("起飞") || msgLower.contains("prearm") ||
                msgLower.contains("电池") || msgLower.contains("电压") ||
                msgLower.contains("gps") || msgLower.contains("罗盘")) {
                activity.openHmsPanelFromNotification();
            }
            clickedCard.dismiss();
        });

        // Using the same index in the list and the container keeps both newest-first and aligned.
        activeCards.add(0, card);
        floatingContainer.addView(card.getView(), 0);
        card.showWithAnimation();

        // 主动触发置顶
        bringToFront();
        // The timer starts after the card is shown. Each card has its own Runnable, so resets and
        // cancels only affect that card.
        mainHandler.postDelayed(card.getAutoDismissRunnable(), getDuration(type));
    }

    /**
     * 判定此条消息是否需要在非调试模式下显示
     */
    public static boolean shouldDisplay(String raw, String translated, int type, boolean isDebugMode) {
        // Checks run in order: debug mode, then type codes 1 to 4, then keyword tests. Since those
        // types have already returned, isAlarmOrError here decides by keywords alone.
        if (isDebugMode) return true; // 调试模式放行所有

        if (type == 2) return true; // 成功消息直接放行
        if (type == 3 || type == 1 || type == 4) return true; // 告警/错误/警告类型直接放行

        // 关键字识别报警与错误
        if (isAlarmOrError(raw, translated, type)) return true;

        // 本地业务消息也放行
        if (isLocalBusinessMessage(raw, translated)) return true;

        return false;
    }

    /**
     * 判定是否为本地明确反馈或关键业务消息
     */
    public static boolean isLocalBusinessMessage(String raw, String translated) {
        // Joining both texts lets a keyword found in either one match. Matching is by substring,
        // so a type 0 "AutoTune" message passes through "auto".
        String check = (raw + " " + translated).toLowerCase();
        // 1. 指点飞行、切点、参考点等任务点操作
        if (check.contains("参考点") || check.contains("切点") || check.contains("飞向") ||
            check.contains("flying to") || check.contains("fly to")) {
            return true;
        }
        // 2. 模式切换反馈
        if (check.contains("模式") || check.contains("mode") || check.contains("guided") ||
            check.contains("rtl") || check.contains("loiter") || check.contains("stabilize") ||
            check.contains("auto") || check.contains("land") || check.contains("poshold") ||
            check.contains("alt_hold")) {
            return true;
        }
        // 3. 核心飞控动作与连接反馈
        if (check.contains("指点") || check.contains("smart") || check.contains("航点") ||
            check.contains("waypoint") || check.contains("mission") || check.contains("连接") ||
            check.contains("connect") || check.contains("蓝牙") || check.contains("bluetooth") ||
            check.contains("定位") || check.contains("location") || check.contains("gps fix")) {
            return true;
        }
        // 4. 明确含义的处理消息 (保存、清除、成功操作)
        if (check.contains("保存") || check.contains("save") || check.contains("清除") ||
            check.contains("clear") || check.contains("成功") || check.contains("success") ||
            check.contains("完成") || check.contains("done") || check.contains("开启") ||
            check.contains("关闭") || check.contains("设置") || check.contains("setting")) {
            return true;
        }
        // 5. 云台吊舱控制
        if (check.contains("吊舱") || check.contains("云台") || check.contains("gimbal") ||
            check.contains("功率饱和")) {
            return true;
        }

        // 翻译结果含中文字符时也视为需要展示
        char[] chars = translated.toCharArray();
        // Any single character from the CJK Unified Ideographs block in the translation is enough,
        // so a type 0 message that the translator turned into Chinese shows even without a
        // keyword; the raw text is not scanned.
        for (char c : chars) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                return true;
            }
        }

        return false;
    }

    /**
     * 按类型与关键字判定是否为报警或错误
     */
    public static boolean isAlarmOrError(String raw, String translated, int type) {
        // Types 1, 3 and 4 count as alarms outright. Other types fall to substring tests on both
        // texts, where "fail" also matches "failed" and "failsafe", and "lost" matches any word
        // that contains it.
        if (type == 3 || type == 1 || type == 4) return true;
        String check = (raw + " " + translated).toLowerCase();
        return check.contains("prearm") || check.contains("起飞检查") || check.contains("起飞拦截") ||
               check.contains("fence") || check.contains("围栏") ||
               check.contains("failsafe") || check.contains("失控") ||
               check.contains("error") || check.contains("fault") ||
               check.contains("fail") || check.contains("warning") ||
               check.contains("critical") || check.contains("crash") ||
               check.contains("low voltage") || check.contains("电压低") || check.contains("电量低") ||
               check.contains("not health") || check.contains("不健康") ||
               check.contains("lost") || check.contains("丢失");
    }

    public List<HistoryMessage> getMessageHistory() {
        synchronized (messageHistory) {
            // A copy taken under the lock, newest first, so callers can iterate over it while new
            // posts arrive.
            return new ArrayList<>(messageHistory);
        }
    }

    private long getDuration(int type) {
        switch (type) {
            case 2:  return DURATION_SUCCESS;
            case 1:  return DURATION_ALERT;
            case 3:  return DURATION_ERROR;
            case 4:  return DURATION_WARNING;
            // Unlisted type codes, such as 0, get the 3-second info duration.
            default: return DURATION_INFO;
        }
    }
}
