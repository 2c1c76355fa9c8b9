/*
 * Maps autopilot status strings to Chinese or Japanese prompts by testing them against an ordered
 * list of case-insensitive regex rules, built once in a static initializer. translate removes a
 * leading PreArm: or Pre-Arm: tag, tries the rules in list order and stops at the first match. The
 * matched rule gives a template for each language; a captured sensor number or code fills its %s
 * slot, and any trailing detail is appended after it. Text in other locales, or text no rule
 * matches, is not translated.
 */
package com.example.zyhkgcsandroid.mavlinkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将 ArduPilot 返回的英文状态文本转为中文或日文提示语。
 * <p>
 * 使用正则表达式按顺序匹配；未匹配时原样返回（带 PreArm 前缀时替换为本地化前缀）。
 */
public class MavlinkMessageTranslator {

    /**
     * One pattern plus its two templates; the capture groups must follow the convention that
     * hasIndexGroup describes, because translate reads them by position.
     */
    private static class Rule {
        final Pattern pattern;
        /**
         * When true, group 1 holds the number or code for %s and group 2 holds the trailing
         * detail; when false, group 1 is the detail.
         */
        final boolean hasIndexGroup;
        final String zhTemplate;
        final String jaTemplate;
        Rule(String regex, boolean hasIndexGroup, String zhTemplate, String jaTemplate) {
            // Compiled once at class load with CASE_INSENSITIVE, so "BATTERY 1 LOW" and "battery 1
            // low" hit the same rule.
            this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            this.hasIndexGroup = hasIndexGroup;
            this.zhTemplate = zhTemplate;
            this.jaTemplate = jaTemplate;
        }
    }

    /**
     * Order is significant because translate returns on the first match, so a longer phrase must
     * precede any shorter phrase it begins with.
     */
    private static final List<Rule> RULES = new ArrayList<>();

    static {
        // ========== 电池 / 磁罗盘 / GPS ==========
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+(?:below\\s+(?:minimum\\s+)?arming\\s+voltage|below\\s+min\\s+arm\\s+volt)(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池低于起飞最低电压", "%s号バッテリー離陸最低電圧未満"));
        // This rule sits above the bare "low" rule because "Battery 1 low voltage" would otherwise
        // match that rule, with "voltage" taken as the detail.
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+(?:low\\s+voltage|voltage\\s+low|vloate\\s+low|volt\\s+low)(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池电压过低", "%s号バッテリー電圧低下"));
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+(?:low\\s+capacity|low)(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池电量低", "%s号バッテリー残量低下"));
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+critical(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池严重低电告警", "%s号バッテリー危険残量警告"));
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+failsafe(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池触发低电保护", "%s号バッテリー低残量フェイルセーフ作動"));
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+(?:unhealthy|not\\s+healthy)(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池状态异常", "%s号バッテリー異常"));
        RULES.add(new Rule("^batter(?:y)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+(?:high\\s+temp|temperature\\s+high|hot)(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号电池过温告警", "%s号バッテリー高温警告"));
        // The optional index accepts "Compass 2", "Compass2", "Compass[2]" and "Compass(2)", and
        // captures only the digits.
        RULES.add(new Rule("^compass(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+not\\s+calibrated(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号磁罗盘未校准", "%s号コンパス未校正"));
        RULES.add(new Rule("^compass(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+inconsistent(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号磁罗盘数据不一致", "%s号コンパスデータ不一致"));
        RULES.add(new Rule("^compass(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+offsets\\s+too\\s+high(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号磁罗盘偏移量过大", "%s号コンパスオフセット過大"));
        RULES.add(new Rule("^high\\s+magnetic\\s+field(?:\\s*[:\\-]?\\s*(.*))?$", false, "周围磁场干扰过强", "周囲の磁気干渉が強すぎます"));
        // This rule must precede the plain glitch rule, or "compass glitch cleared" would match it
        // with "cleared" as the detail; the GPS pair below relies on the same order.
        RULES.add(new Rule("^compass\\s+glitch\\s+cleared(?:\\s*[:\\-]?\\s*(.*))?$", false, "磁罗盘干扰已排除", "コンパス干渉解消"));
        RULES.add(new Rule("^compass\\s+glitch(?:\\s*[:\\-]?\\s*(.*))?$", false, "磁罗盘受到严重干扰", "コンパス異常干渉検出"));
        RULES.add(new Rule("^need\\s+3d\\s+fix(?:\\s*[:\\-]?\\s*(.*))?$", false, "需要卫星3D定位", "3D測位が必要です"));
        RULES.add(new Rule("^high\\s+gps\\s+hdop(?:\\s*[:\\-]?\\s*(.*))?$", false, "GPS精度因子过差(HDOP过高)", "GPS精度低下(HDOP過大)"));
        RULES.add(new Rule("^gps(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+yaw\\s+not\\s+available(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号GPS航向数据不可用", "%s号GPSヘディングデータ利用不可"));
        RULES.add(new Rule("^gps(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+yaw\\s+error(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号GPS航向误差过大", "%s号GPSヘディング誤差過大"));
        RULES.add(new Rule("^gps(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+yaw\\s+inconsistent(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号GPS航向数据不一致", "%s号GPSヘディングデータ不一致"));
        RULES.add(new Rule("^gps(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+not\\s+healthy(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号GPS状态异常", "%s号GPS異常"));
        RULES.add(new Rule("^gps(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+speed\\s+error(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号GPS速度估算误差过大", "%s号GPS速度誤差過大"));
        RULES.add(new Rule("^gps\\s+glitch\\s+cleared(?:\\s*[:\\-]?\\s*(.*))?$", false, "GPS信号恢复正常", "GPS信号正常復帰"));
        RULES.add(new Rule("^gps\\s+glitch(?:\\s*[:\\-]?\\s*(.*))?$", false, "GPS信号突发异常波动", "GPS信号異常変動検出"));

        // IMU（陀螺仪 / 加速度计 / 姿态 / EKF 姿态与位置等）
        RULES.add(new Rule("^gyro(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+not\\s+healthy(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号陀螺仪状态异常", "%s号ジャイロ異常"));
        RULES.add(new Rule("^gyro(?:s)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+inconsistent(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号陀螺仪数据不一致", "%s号ジャイロデータ不一致"));
        RULES.add(new Rule("^accel(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+not\\s+healthy(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号加速度计状态异常", "%s号加速度計異常"));
        RULES.add(new Rule("^accel(?:s)?(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+inconsistent(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号加速度计数据不一致", "%s号加速度計データ不一致"));
        RULES.add(new Rule("^accels?\\s+not\\s+calibrated(?:\\s*[:\\-]?\\s*(.*))?$", false, "加速度计未校准", "加速度計未校正"));
        RULES.add(new Rule("^ahrs\\s+not\\s+healthy(?:\\s*[:\\-]?\\s*(.*))?$", false, "姿态解算未收敛", "姿勢推定未収束"));
        RULES.add(new Rule("^ekf\\s+attitude\\s+unhealthy(?:\\s*[:\\-]?\\s*(.*))?$", false, "EKF姿态解算未收敛", "EKF姿勢解算未収束"));
        RULES.add(new Rule("^ekf\\s+pos\\s+horiz\\s+abs\\s+unhealthy(?:\\s*[:\\-]?\\s*(.*))?$", false, "EKF水平绝对位置未收敛", "EKF水平絶対位置未収束"));
        // The core number here is required, so "EKF primary changed: core 1" gives
        // "EKF主解算核心切换至核心1" in Chinese.
        RULES.add(new Rule("^ekf\\s+primary\\s+changed:\\s*core\\s*(\\d+)(?:\\s*[:\\-]?\\s*(.*))?$", true, "EKF主解算核心切换至核心%s", "EKF主コア切り替え: コア%s"));

        // 导航 / 遥控 / 安全开关
        RULES.add(new Rule("^waiting\\s+for\\s+nav\\s+checks(?:\\s*[:\\-]?\\s*(.*))?$", false, "等待导航自检通过", "ナビゲーション検査通過待機中"));
        RULES.add(new Rule("^rc\\s+not\\s+calibrated(?:\\s*[:\\-]?\\s*(.*))?$", false, "遥控器通道未校准", "プロポ未校正"));
        RULES.add(new Rule("^radio\\s+failsafe\\s+on(?:\\s*[:\\-]?\\s*(.*))?$", false, "遥控失控保护中(未收到遥控信号)", "プロポ信号断フェイルセーフ作動中"));
        RULES.add(new Rule("^throttle\\s+below\\s+failsafe(?:\\s*[:\\-]?\\s*(.*))?$", false, "油门低于失控保护阈值", "スロットル値が保護閾値未満"));
        // The channel number follows with optional spaces and no brackets; "Check RC" alone yields
        // "检查遥控通道" once translate strips the %s.
        RULES.add(new Rule("^check\\s+rc(?:\\s*(\\d+))?(?:\\s*[:\\-]?\\s*(.*))?$", true, "检查遥控通道%s", "プロポチャンネル%sを確認"));
        RULES.add(new Rule("^motor\\s+interlock\\s+enabled(?:\\s*[:\\-]?\\s*(.*))?$", false, "电机联锁已开启(请先关闭联锁开关)", "モーターインターロック有効(先に解除してください)"));
        // The trailing words are optional, so a bare "Safety switch" also maps to this prompt.
        RULES.add(new Rule("^(?:system\\s+)?safety\\s+switch(?:\\s+engaged|\\s+not\\s+pushed)?(?:\\s*[:\\-]?\\s*(.*))?$", false, "安全开关未按下", "安全スイッチ未押下"));

        // 气压计 / 日志
        RULES.add(new Rule("^baro(?:\\s*[\\[\\(]?(\\d+)[\\]\\)]?)?\\s+not\\s+healthy(?:\\s*[:\\-]?\\s*(.*))?$", true, "%s号气压高度计异常", "%s号気圧計異常"));
        RULES.add(new Rule("^logging\\s+failed(?:\\s*[:\\-]?\\s*(.*))?$", false, "TF卡日志记录失败", "ログ記録失敗"));

        // 电子围栏（Fence）
        RULES.add(new Rule("^(?:check\\s+fence|fence\\s+breach)(?:\\s*[:\\-]?\\s*(.*))?$", false, "电子围栏检查未通过或越界", "ジオフェンス検査不合格または境界超過"));
        // "Fence: breach" reaches this rule because the earlier fence rule needs whitespace, not a
        // colon, between the two words.
        RULES.add(new Rule("^fence:\\s*breach(?:\\s*[:\\-]?\\s*(.*))?$", false, "已越出电子围栏", "ジオフェンス境界超過"));
        RULES.add(new Rule("^fence:\\s*returned(?:\\s*[:\\-]?\\s*(.*))?$", false, "已返回电子围栏内", "ジオフェンス内復帰"));

        // 坠机检测
        RULES.add(new Rule("^crash:\\s*disarming(?:\\s*[:\\-]?\\s*(.*))?$", false, "检测到撞击或坠落: 已紧急停桨", "墜落/衝突検知: 緊急停止"));

        // 降落伞（Parachute）
        RULES.add(new Rule("^parachute:\\s*released(?:\\s*[:\\-]?\\s*(.*))?$", false, "降落伞已弹出", "パラシュート展開完了"));

        // 地形数据
        RULES.add(new Rule("^terrain(?:\\s+data)?\\s+missing(?:\\s*[:\\-]?\\s*(.*))?$", false, "地形高度数据缺失", "地形データ欠落"));

        // 飞控内部错误码
        RULES.add(new Rule("^internalerror\\s*(0x[0-9a-fA-F]+)(?:\\s*[:\\-]?\\s*(.*))?$", true, "飞控内部错误: %s", "フライトコントローラー内部エラー: %s"));
    }

    /** 按当前系统语言（zh/ja）翻译；其他语言返回去除首尾空白的原文。 */
    public static String translate(String message) {
        return translate(message, Locale.getDefault());
    }

    /**
     * A null or blank message gives ""; a null locale falls back to the default one. Only the
     * language code is compared, so any Chinese or Japanese region or script variant is
     * translated.
     */
    public static String translate(String message, Locale locale) {
        if (message == null || message.trim().isEmpty()) return "";
        String lang = locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
        boolean isZh = "zh".equalsIgnoreCase(lang);
        boolean isJa = "ja".equalsIgnoreCase(lang);
        if (!isZh && !isJa) return message.trim();

        String sourceMessage = message.trim();
        String prefixLabel = "";
        // The check is case-insensitive, so "PREARM:" and "prearm:" both get the localized label,
        // and the rules then see the text after the colon, trimmed.
        if (sourceMessage.toLowerCase().startsWith("prearm:")) {
            prefixLabel = isZh ? "起飞检查: " : "離陸前検査: ";
            sourceMessage = sourceMessage.substring("prearm:".length()).trim();
        } else if (sourceMessage.toLowerCase().startsWith("pre-arm:")) {
            prefixLabel = isZh ? "起飞检查: " : "離陸前検査: ";
            sourceMessage = sourceMessage.substring("pre-arm:".length()).trim();
        }

        // Worked example for zh: "PreArm: Battery 1 low voltage: 10.2V" fails the arming-voltage
        // rule, matches the low-voltage rule with group 1 "1" and group 2 "10.2V", and returns
        // "起飞检查: 1号电池电压过低 10.2V".
        for (Rule rule : RULES) {
            Matcher m = rule.pattern.matcher(sourceMessage);
            if (m.find()) {
                String tmpl = isZh ? rule.zhTemplate : rule.jaTemplate;
                // A number is used only when the rule declares an index group and that group
                // captured non-blank text.
                String num = (rule.hasIndexGroup && m.group(1) != null && !m.group(1).trim().isEmpty()) ? m.group(1).trim() : null;
                String suffix;
                if (rule.hasIndexGroup) {
                    // The groupCount check guards any indexed pattern that lacks a detail group;
                    // an empty or absent detail adds nothing.
                    suffix = (m.groupCount() >= 2 && m.group(2) != null && !m.group(2).trim().isEmpty()) ? formatExtraDetails(m.group(2).trim()) : "";
                    if (num != null) {
                        // For the internal-error rule, group 1 is the hex code, so the result
                        // reads "飞控内部错误: 0x1F" for an input carrying that code.
                        tmpl = String.format(tmpl, num);
                    } else {
                        // 无编号时去掉编号占位
                        tmpl = tmpl.replace("%s号", "").replace("%sコア", "コア").replace("%s", "").trim();
                    }
                } else {
                    // Here group 1 is the detail, since these patterns capture no number.
                    suffix = (m.groupCount() >= 1 && m.group(1) != null && !m.group(1).trim().isEmpty()) ? formatExtraDetails(m.group(1).trim()) : "";
                }
                // The prefix label is empty unless a PreArm tag was stripped above.
                return prefixLabel + tmpl + suffix;
            }
        }
        // Unmatched tagged text keeps the localized label over the stripped text; unmatched
        // untagged text is returned exactly as given, surrounding whitespace included.
        return !prefixLabel.isEmpty() ? prefixLabel + sourceMessage : message;
    }

    /** 附加细节前加一个空格；以冒号开头的细节原样拼接。 */
    private static String formatExtraDetails(String extra) {
        // Callers pass trimmed, non-empty text, so this guard only matters for other callers.
        if (extra == null || extra.isEmpty()) return "";
        if (extra.startsWith("(") || extra.startsWith("[")) return " " + extra;
        // A detail that still starts with a colon is joined with no space; every other case gets
        // exactly one leading space.
        if (extra.startsWith(":")) return extra;
        return " " + extra;
    }
}
