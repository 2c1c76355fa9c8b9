/*
 * Holds the latest telemetry snapshot of one connected vehicle as public mutable fields that other
 * code writes as messages arrive and reads for display. Several values are derived rather than
 * copied: time in air is counted at most once per second of dateTime, yaw samples are unwrapped
 * into a running angle for counting turns, and UWB, optical-flow and landing-target arrival rates
 * come from a small ring-buffer counter per stream. The rate methods and yaw methods synchronize
 * on the instance, so updates and reads within those groups are serialized, while plain fields
 * carry no locking. InvalidateAllData returns many fields to their starting values, but not the
 * UWB, optical-flow, landing-target, ESC, mode, armed, waypoint-list or proximity state. Nested
 * types hold per-ESC records, timed log messages, the firmware kind and the newest proximity
 * distance per sensor and orientation.
 */
package com.example.zyhkgcsandroid.mavlinkHelper;

import com.MAVLink.common.msg_landing_target;
import com.MAVLink.common.msg_optical_flow;
import com.example.zyhkgcsandroid.WPsGenHelper.PointLatLngAlt;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

public class CurrentDroneStatus {
    public long lastGetRangeFinderTime = 0;
    public boolean isGettingParam = false;
    /**
     * Entries keep insertion order; a message stored under a DateTime equal to an existing key
     * replaces that entry in place. InvalidateAllData empties the map.
     */
    public LinkedHashMap<DateTime, LogMessage> messages = new LinkedHashMap<>();
    public String messageHigh = "";
    public String latestPreArmMessage = "";
    public long latestPreArmTime = 0;
    public boolean isBatteryPrearmLow = false;
    public double lat = 0, lng = 0, mslalt = 0, relalt = 0;
    public int sysid = 0;
    public int comid = 0;
    public int failsafe = 0;
    public int systemStatus = 0;
    public int failsafeFlag = 0;
    public float ch3Percent, airSpeed, targetAirSpeed, groundSpeed;
    /**
     * CurrentWPIndex starts at -1, and InvalidateAllData restores -1, so it never reads as
     * waypoint 0 before real data arrives.
     */
    public int WPsCount = 0, CurrentWPIndex = -1;
    public long capabilities = 0;
    public Date dateTime = new Date();

    /**
     * Writing yaw directly leaves accumulatedYaw unchanged; only updateYaw feeds the turn count.
     * resetAccumulatedYaw takes the current yaw as its new baseline.
     */
    public float roll = 0, yaw = 0, pitch = 0;
    // 累計航向角（角度制）- 用於計算轉圈
    public double accumulatedYaw = 0;
    // 上次記錄的角度（角度制，180/-180 邊界處理）
    private float lastYawForAccumulation = -999f;
    // 首次更新標誌
    private boolean hasInitialYaw = false;

    public boolean armed = false;

    public float stat_bootcnt, stat_flttime, stat_reset, stat_runtime;
    public long sensorsPresent, sensorsEnabled, sensorsHealth;
    public int cpuLoad, dropRateComm;

    public float sonarRange;
    public float boardVoltage, servoVoltage;
    /**
     * Twelve battery slots; InvalidateAllData zeroes voltage, current, consumed, temperature,
     * remaining, time remaining, used mAh and cell values for each slot, but leaves
     * batteryMinVoltage, boardVoltage and servoVoltage as they were.
     */
    public float batteryVoltage, battery2Voltage, battery3Voltage, battery4Voltage, battery5Voltage,
            battery6Voltage, battery7Voltage, battery8Voltage, battery9Voltage, battery10Voltage,
            battery11Voltage, battery12Voltage;
    public float batteryMinVoltage;
    public float batteryCurrent, battery2Current, battery3Current, battery4Current, battery5Current,
            battery6Current, battery7Current, battery8Current, battery9Current, battery10Current,
            battery11Current, battery12Current;
    public float batteryConsumed, battery2Consumed, battery3Consumed, battery4Consumed, battery5Consumed,
            battery6Consumed, battery7Consumed, battery8Consumed, battery9Consumed, battery10Consumed,
            battery11Consumed, battery12Consumed;
    public float batteryTemper, battery2Temper, battery3Temper, battery4Temper, battery5Temper,
            battery6Temper, battery7Temper, battery8Temper, battery9Temper, battery10Temper,
            battery11Temper, battery12Temper;
    public float batteryRemain;
    public int batteryTimeRemain, battery2TimeRemain, battery3TimeRemain, battery4TimeRemain,
            battery5TimeRemain, battery6TimeRemain, battery7TimeRemain, battery8TimeRemain,
            battery9TimeRemain, battery10TimeRemain, battery11TimeRemain, battery12TimeRemain;
    public int batteryUsedMAH, battery2UsedMAH, battery3UsedMAH, battery4UsedMAH, battery5UsedMAH,
            battery6UsedMAH, battery7UsedMAH, battery8UsedMAH, battery9UsedMAH, battery10UsedMAH,
            battery11UsedMAH, battery12UsedMAH;

    public float batteryOPTRemain, battery2Remain, battery3Remain, battery4Remain, battery5Remain,
            battery6Remain, battery7Remain, battery8Remain, battery9Remain, battery10Remain,
            battery11Remain, battery12Remain;

    public float battery_cell1, battery_cell2,
            battery_cell3, battery_cell4, battery_cell5, battery_cell6,
            battery_cell7, battery_cell8, battery_cell9, battery_cell10,
            battery_cell11, battery_cell12, battery_cell13, battery_cell14;

    /**
     * InvalidateAllData does not clear these cell lists, so after a reset they keep the previous
     * readings until other code replaces them.
     */
    public List<Float> batteryCells = new ArrayList<>(),
            battery2Cells = new ArrayList<>(), battery3Cells = new ArrayList<>(), battery4Cells = new ArrayList<>(),
            battery5Cells = new ArrayList<>(), battery6Cells = new ArrayList<>(), battery7Cells = new ArrayList<>(),
            battery8Cells = new ArrayList<>(), battery9Cells = new ArrayList<>(), battery10Cells = new ArrayList<>(),
            battery11Cells = new ArrayList<>(), battery12Cells = new ArrayList<>();

    public float battery2_cell1, battery2_cell2,
            battery2_cell3, battery2_cell4, battery2_cell5, battery2_cell6,
            battery2_cell7, battery2_cell8, battery2_cell9, battery2_cell10,
            battery2_cell11, battery2_cell12, battery2_cell13, battery2_cell14;

    public float battery3_cell1, battery3_cell2,
            battery3_cell3, battery3_cell4, battery3_cell5, battery3_cell6,
            battery3_cell7, battery3_cell8, battery3_cell9, battery3_cell10,
            battery3_cell11, battery3_cell12, battery3_cell13, battery3_cell14;

    public float battery4_cell1, battery4_cell2,
            battery4_cell3, battery4_cell4, battery4_cell5, battery4_cell6,
            battery4_cell7, battery4_cell8, battery4_cell9, battery4_cell10,
            battery4_cell11, battery4_cell12, battery4_cell13, battery4_cell14;

    public float battery5_cell1, battery5_cell2,
            battery5_cell3, battery5_cell4, battery5_cell5, battery5_cell6,
            battery5_cell7, battery5_cell8, battery5_cell9, battery5_cell10,
            battery5_cell11, battery5_cell12, battery5_cell13, battery5_cell14;

    public float battery6_cell1, battery6_cell2,
            battery6_cell3, battery6_cell4, battery6_cell5, battery6_cell6,
            battery6_cell7, battery6_cell8, battery6_cell9, battery6_cell10,
            battery6_cell11, battery6_cell12, battery6_cell13, battery6_cell14;

    public float battery7_cell1, battery7_cell2,
            battery7_cell3, battery7_cell4, battery7_cell5, battery7_cell6,
            battery7_cell7, battery7_cell8, battery7_cell9, battery7_cell10,
            battery7_cell11, battery7_cell12, battery7_cell13, battery7_cell14;

    public float battery8_cell1, battery8_cell2,
            battery8_cell3, battery8_cell4, battery8_cell5, battery8_cell6,
            battery8_cell7, battery8_cell8, battery8_cell9, battery8_cell10,
            battery8_cell11, battery8_cell12, battery8_cell13, battery8_cell14;

    public float battery9_cell1, battery9_cell2,
            battery9_cell3, battery9_cell4, battery9_cell5, battery9_cell6,
            battery9_cell7, battery9_cell8, battery9_cell9, battery9_cell10,
            battery9_cell11, battery9_cell12, battery9_cell13, battery9_cell14;

    public float battery10_cell1, battery10_cell2,
            battery10_cell3, battery10_cell4, battery10_cell5, battery10_cell6,
            battery10_cell7, battery10_cell8, battery10_cell9, battery10_cell10,
            battery10_cell11, battery10_cell12, battery10_cell13, battery10_cell14;

    public float battery11_cell1, battery11_cell2,
            battery11_cell3, battery11_cell4, battery11_cell5, battery11_cell6,
            battery11_cell7, battery11_cell8, battery11_cell9, battery11_cell10,
            battery11_cell11, battery11_cell12, battery11_cell13, battery11_cell14;

    public float battery12_cell1, battery12_cell2,
            battery12_cell3, battery12_cell4, battery12_cell5, battery12_cell6,
            battery12_cell7, battery12_cell8, battery12_cell9, battery12_cell10,
            battery12_cell11, battery12_cell12, battery12_cell13, battery12_cell14;

    public float ch1in, ch2in, ch3in = 0, ch4in, ch5in, ch6in, ch7in, ch8in,
            ch9in, ch10in, ch11in, ch12in, ch13in, ch14in, ch15in, ch16in;
    public float ch1out, ch2out, ch3out, ch4out, ch5out, ch6out, ch7out,
            ch8out, ch9out, ch10out, ch11out, ch12out, ch13out, ch14out, ch15out, ch16out;
    /**
     * Not touched by InvalidateAllData, so the tracker position outlives a data reset.
     */
    public PointLatLngAlt trackerLocation = new PointLatLngAlt(0,0,0,"trackerLocation");
    public float DistToHome = 0;
    public int AZToMAV = 0;
    public int AZToHome = 0;
    public int heartBeatCounter = 0;
    public int packetReceived = 0;
    public int packetDropped = 0;
    /**
     * Starts at -1 and InvalidateAllData restores -1, alongside the zeroed packet counters.
     */
    public int expectedSeq = -1;
    /**
     * Proximity distances live here and are not cleared by InvalidateAllData.
     */
    public directionState _ds = new directionState();
    public int ekfFlags = 0;
    /**
     * Initial and reset value is 3, not 0; InvalidateAllData writes 3 back to match the
     * initializer.
     */
    public int ekfSource = 3;
    public float fenceEnable = 0;
    public float fenceRadius = 0;

    /**
     * Epoch second of the last updateCurrentSetting tick; InvalidateAllData does not reset it, so
     * after a reset counting resumes at the next second that differs from it.
     */
    private long lastSecondTimestamp = 0;
    public int timeInAir = 0;

    // 氣壓計溫度（°C）
    public float baroTemper = 0;

    // 多旋翼 ESC 最大溫度（°C）
    public float escMaxTemper = 0;

    // ESC 遥测数据列表（多旋翼用）
    public List<EscTelemetry> escTelemetries = new ArrayList<>();

    /**
     * Plain record for one ESC; count repeats the total ESC number in each record.
     */
    public static class EscTelemetry {
        public int id;           // 电机序号
        public float voltage;    // 电压 V
        public float current;    // 电流 A
        public float temperature; // 温度 °C
        public int rpm;          // 转速 RPM
        public int count;        // ESC 总数
    }

    // ==================== UWB Position Data ====================
    /** UWB 距离数据 */
    public float UWBR0 = 0, UWBR1 = 0, UWBR2 = 0, UWBR3 = 0;
    /** UWB 锚点标志位 */
    public float UWBF0 = 0, UWBF1 = 0, UWBF2 = 0, UWBF3 = 0;
    /** 最后收到 UWB 数据的时间戳 (System.currentTimeMillis()) */
    public long lastUwbTime = 0;
    /** 最后收到 UWB_FRAME 的时间戳 */
    public long lastUwbFrameTime = 0;
    /** 各锚点最后有效数据时间戳 */
    public long lastUwb0Time = 0, lastUwb1Time = 0, lastUwb2Time = 0, lastUwb3Time = 0;
    /** UWB 帧接收频率 (Hz) */
    public float uwbHz = 0;
    /** UWB 帧接速率计算器 */
    private final MessageRateCounter uwbRateCounter = new MessageRateCounter(16);

    // ==================== Optical Flow Data ====================
    /** 光流 X 方向像素偏移 */
    public int optFlowX = 0;
    /** 光流 Y 方向像素偏移 */
    public int optFlowY = 0;
    /** 补偿后 X 方向光流速度 (m/s) */
    public float optFlowCompX = 0;
    /** 补偿后 Y 方向光流速度 (m/s) */
    public float optFlowCompY = 0;
    /** 地面距离 (米) */
    public float optFlowDistance = 0;
    /** 光流质量 (0-255) */
    public int optFlowQuality = 0;
    /** 最后收到光流数据的时间戳 */
    public long lastOptFlowTime = 0;
    /** 光流帧接速率 (Hz) */
    public float optFlowHz = 0;
    /** 光流帧接速率计算器 */
    private final MessageRateCounter optFlowRateCounter = new MessageRateCounter(16);

    // ==================== Landing Target Data ====================
    /** 目标 X 方向角 (rad) */
    public float landingTargetAngleX = 0;
    /** 目标 Y 方向角 (rad) */
    public float landingTargetAngleY = 0;
    /** 目标距离 (米) */
    public float landingTargetDistance = 0;
    /** 目标尺寸 X (rad) */
    public float landingTargetSizeX = 0;
    /** 目标尺寸 Y (rad) */
    public float landingTargetSizeY = 0;
    /** 目标数量 */
    public int landingTargetNum = 0;
    /** 位置有效标志 */
    public int landingTargetValid = 0;
    /** 最后收到精降目标数据的时间戳 */
    public long lastLandingTargetTime = 0;
    /** 精降目标帧接速率 (Hz) */
    public float landingTargetHz = 0;
    /** 精降目标帧接速率计算器 */
    private final MessageRateCounter landingTargetRateCounter = new MessageRateCounter(16);

    /**
     * 更新 UWB 数据（不指定锚点）
     */
    public synchronized void updateUwbData() {
        // Index -1 matches no anchor, so only lastUwbTime and the rate are refreshed.
        updateUwbData(-1);
    }

    /**
     * 更新 UWB 数据（指定更新哪个主站）
     * @param anchorIndex 锚点索引 0-3，其他值只更新总时间戳和频率
     */
    public synchronized void updateUwbData(int anchorIndex) {
        // One timestamp serves the anchor time, lastUwbTime and the rate sample, so all three
        // agree exactly.
        long now = System.currentTimeMillis();
        if (anchorIndex == 0) lastUwb0Time = now;
        else if (anchorIndex == 1) lastUwb1Time = now;
        else if (anchorIndex == 2) lastUwb2Time = now;
        else if (anchorIndex == 3) lastUwb3Time = now;
        lastUwbTime = now;
        // 更新帧接收频率
        uwbRateCounter.record(now);
        // getHz right after record with the same now cannot hit the 2000 ms timeout, because the
        // newest stored sample equals now; it returns the value record just computed.
        uwbHz = uwbRateCounter.getHz(now);
    }

    /**
     * 检查指定锚点是否有有效数据（3秒内更新过）
     * @param anchorIndex 锚点索引 0-3
     * @return true 如果该锚点有有效数据
     */
    public boolean isUwbAnchorActive(int anchorIndex) {
        long now = System.currentTimeMillis();
        long lastTime = 0;
        // Any index outside 0 to 3 leaves lastTime at 0, so the method returns false.
        if (anchorIndex == 0) lastTime = lastUwb0Time;
        else if (anchorIndex == 1) lastTime = lastUwb1Time;
        else if (anchorIndex == 2) lastTime = lastUwb2Time;
        else if (anchorIndex == 3) lastTime = lastUwb3Time;
        // 如果锚点有数据且在3秒内更新过，则认为有效
        // 如果从未收到过数据（lastTime=0），认为无效
        return lastTime > 0 && (now - lastTime) < 3000;
    }

    /**
     * 获取UWB帧接收频率 (Hz)
     */
    public synchronized float getUwbHz() {
        // 检查是否超时
        long now = System.currentTimeMillis();
        // Update methods only run when a frame arrives, so recomputing here lets the rate drop to
        // 0 once frames stop: last frame at 10000 ms and a call at 12001 ms gives a gap of 2001,
        // above 2000, so 0 is returned.
        uwbHz = uwbRateCounter.getHz(now);
        return uwbHz;
    }

    /**
     * 更新光流数据
     */
    public synchronized void updateOptFlow(msg_optical_flow opt) {
        // A null message still counts as a received frame: the timestamp and rate are updated
        // while the flow values keep their previous contents.
        if (opt != null) {
            this.optFlowX = opt.flow_x;
            this.optFlowY = opt.flow_y;
            this.optFlowCompX = opt.flow_comp_m_x;
            this.optFlowCompY = opt.flow_comp_m_y;
            this.optFlowDistance = opt.ground_distance;
            this.optFlowQuality = opt.quality;
        }
        long now = System.currentTimeMillis();
        this.lastOptFlowTime = now;
        // 更新帧接收频率
        optFlowRateCounter.record(now);
        optFlowHz = optFlowRateCounter.getHz(now);
    }

    /**
     * 获取光流帧接收频率 (Hz)
     */
    public synchronized float getOptFlowHz() {
        long now = System.currentTimeMillis();
        optFlowHz = optFlowRateCounter.getHz(now);
        return optFlowHz;
    }

    /**
     * 更新精降目标数据
     */
    public synchronized void updateLandingTarget(msg_landing_target lt) {
        // As with optical flow, a null message refreshes only the timestamp and rate and keeps the
        // previous target values.
        if (lt != null) {
            this.landingTargetAngleX = lt.angle_x;
            this.landingTargetAngleY = lt.angle_y;
            this.landingTargetDistance = lt.distance;
            this.landingTargetSizeX = lt.size_x;
            this.landingTargetSizeY = lt.size_y;
            this.landingTargetNum = lt.target_num;
            this.landingTargetValid = lt.position_valid;
        }
        long now = System.currentTimeMillis();
        this.lastLandingTargetTime = now;
        // 更新帧接收频率
        landingTargetRateCounter.record(now);
        landingTargetHz = landingTargetRateCounter.getHz(now);
    }

    /**
     * 获取精降目标帧接收频率 (Hz)
     */
    public synchronized float getLandingTargetHz() {
        long now = System.currentTimeMillis();
        landingTargetHz = landingTargetRateCounter.getHz(now);
        return landingTargetHz;
    }

    /**
     * 消息帧接收速率计算器
     * 基于滑动窗口和实际接收时间戳计算频率
     */
    private static class MessageRateCounter {
        /**
         * Ring buffer of arrival times; head and count together locate the oldest and newest
         * samples, and once full each new sample overwrites the oldest.
         */
        private final long[] timestamps;
        private int head = 0;  // 下一个插入位置
        private int count = 0; // 当前有效记录数
        private final int capacity;
        private float lastCalculatedHz = 0;

        public MessageRateCounter(int capacity) {
            this.capacity = capacity;
            this.timestamps = new long[capacity];
        }

        /**
         * 记录一个新的消息接收时间
         */
        public synchronized void record(long timestamp) {
            // 如果超过2秒没有新消息，重置计数器
            if (count > 0 && (timestamp - timestamps[(head - 1 + capacity) % capacity]) > 2000) {
                // The newest sample sits at (head - 1 + capacity) % capacity. A gap over 2000 ms
                // drops all history so the rate is not averaged across the pause; samples at 0,
                // 100 and then 5000 ms restart the buffer with the single 5000 sample.
                count = 0;
                head = 0;
                lastCalculatedHz = 0;
            }

            // When the buffer is full, head points at the oldest slot, so this write replaces it
            // and count stays at capacity.
            timestamps[head] = timestamp;
            head = (head + 1) % capacity;
            if (count < capacity) {
                count++;
            }

            // 需要至少3个样本才能计算频率，使用实际时间差计算
            if (count >= 3) {
                // Locates the oldest sample relative to head: with capacity 16, count 16 and head
                // 5 this gives slot 5; with count 3 and head 3 it gives slot 0.
                int oldestIdx = (head - count + capacity) % capacity;
                long timeSpan = timestamp - timestamps[oldestIdx];
                // 时间跨度需超过0.1秒才能计算
                if (timeSpan > 100) {
                    // count samples span count - 1 intervals: 16 samples over 1500 ms give 15 *
                    // 1000 / 1500 = 10 Hz. Samples at 0, 50 and 100 ms give a span of exactly 100,
                    // which fails the check, so the previous value (initially 0) is kept.
                    lastCalculatedHz = (count - 1) * 1000f / timeSpan;
                }
            }
        }

        /**
         * 获取当前帧率
         * @param now 当前时间戳
         * @return 帧率 (Hz)，如果超过2秒没有数据则返回0
         */
        public synchronized float getHz(long now) {
            // No samples yet, or a timeout already cleared them.
            if (count == 0) {
                return 0;
            }
            // 检查是否超过2秒没有新消息
            long lastTimestamp = timestamps[(head - 1 + capacity) % capacity];
            // Only count and the rate are cleared; head stays where it is, which works because
            // every index is computed from head and count. With count at 0, record then skips its
            // own gap check and starts a fresh window.
            if (now - lastTimestamp > 2000) {
                // 超时，重置状态
                count = 0;
                lastCalculatedHz = 0;
                return 0;
            }
            return lastCalculatedHz;
        }
    }

    /**
     * InvalidateAllData does not clear this list.
     */
    public List<Locationwp> LocalWPs = new ArrayList<>();
    public String mode = "";
    public short type = 0;
    /**
     * GENERIC is the starting value, and InvalidateAllData does not change it.
     */
    public FirmwareType DroneFirmwareType = FirmwareType.GENERIC;

    public int gpsSatCount = 0;
    public float gpsHdop = 0;
    public float gpsVdop = 0;
    public int gpsStatus = 0;
    public float gpsCog = 0;
    //2nd gps status and sat count and hdop
    public int gpsSatCount2 = 0,gpsStatus2 = 0;
    public float gpsHdop2 = 0,gpsVdop2 = 0,gpsCog2 = 0;
    /**
     * Static, so every instance shares one history list; InvalidateAllData does not clear it.
     */
    public static List<Point> historyPoint = new ArrayList<>();

    /**
     * 使Flight Data全部歸零！
     */
    public void InvalidateAllData() {
        //Location info
        lat = 0;lng = 0;mslalt = 0;relalt = 0;
        //sys info
        sysid = 0;comid = 0;
        //air related
        ch3Percent = 0;airSpeed = 0;targetAirSpeed = 0;groundSpeed = 0;
        // Count and index return to their initial values, 0 and -1.
        WPsCount = 0;CurrentWPIndex = -1;
        capabilities = 0;
        //IMU
        roll = 0;yaw = 0;pitch = 0;accumulatedYaw = 0;lastYawForAccumulation = -999f;hasInitialYaw = false;
        //Rangefinder
        sonarRange = 0;
        //RC
        ch1in = 0 ;ch2in = 0;ch3in = 0;ch4in = 0;ch5in = 0;ch6in = 0;ch7in = 0;ch8in = 0;ch9in = 0;ch10in = 0;
        ch11in = 0;ch12in = 0;ch13in = 0;ch14in = 0;ch15in = 0;ch16in = 0;
        ch1out = 0;ch2out = 0;ch3out = 0;ch4out = 0;ch5out = 0;ch6out = 0;ch7out = 0;ch8out = 0;ch9out = 0;ch10out = 0;
        ch11out = 0;ch12out = 0;ch13out = 0;ch14out = 0;ch15out = 0;ch16out = 0;
        //Battery
        batteryVoltage = 0; battery2Voltage = 0; battery3Voltage = 0; battery4Voltage = 0; battery5Voltage = 0;
        // Slots 1 to 5 are zeroed field by field here and slots 6 to 12 in the grouped lines
        // below; together they cover all twelve slots of each battery quantity.
        batteryCurrent = 0;
        battery2Current = 0;
        battery3Current = 0;
        battery4Current = 0;
        battery5Current = 0;
        batteryConsumed = 0;
        battery2Consumed = 0;
        battery3Consumed = 0;
        battery4Consumed = 0;
        battery5Consumed = 0;
        batteryTemper = 0;
        battery2Temper = 0;
        battery3Temper = 0;
        battery4Temper = 0;
        battery5Temper = 0;
        batteryRemain = 0;
        batteryOPTRemain = 0;
        battery2Remain = 0;
        battery3Remain = 0;
        battery4Remain = 0;
        battery5Remain = 0;
        battery6Voltage = 0; battery7Voltage = 0; battery8Voltage = 0; battery9Voltage = 0; battery10Voltage = 0; battery11Voltage = 0; battery12Voltage = 0;
        battery6Current = 0; battery7Current = 0; battery8Current = 0; battery9Current = 0; battery10Current = 0; battery11Current = 0; battery12Current = 0;
        battery6Consumed = 0; battery7Consumed = 0; battery8Consumed = 0; battery9Consumed = 0; battery10Consumed = 0; battery11Consumed = 0; battery12Consumed = 0;
        battery6Temper = 0; battery7Temper = 0; battery8Temper = 0; battery9Temper = 0; battery10Temper = 0; battery11Temper = 0; battery12Temper = 0;
        battery6Remain = 0; battery7Remain = 0; battery8Remain = 0; battery9Remain = 0; battery10Remain = 0; battery11Remain = 0; battery12Remain = 0;
        batteryTimeRemain = 0; battery2TimeRemain = 0; battery3TimeRemain = 0; battery4TimeRemain = 0; battery5TimeRemain = 0; battery6TimeRemain = 0;
        battery7TimeRemain = 0; battery8TimeRemain = 0; battery9TimeRemain = 0; battery10TimeRemain = 0; battery11TimeRemain = 0; battery12TimeRemain = 0;
        batteryUsedMAH = 0; battery2UsedMAH = 0; battery3UsedMAH = 0; battery4UsedMAH = 0; battery5UsedMAH = 0; battery6UsedMAH = 0;
        battery7UsedMAH = 0; battery8UsedMAH = 0; battery9UsedMAH = 0; battery10UsedMAH = 0; battery11UsedMAH = 0; battery12UsedMAH = 0;
        // Zeroes the fourteen single-value cell fields of each battery slot; the batteryCells
        // lists are left untouched.
        battery_cell1 = 0; battery_cell2 = 0;
        battery_cell3 = 0; battery_cell4 = 0; battery_cell5 = 0; battery_cell6 = 0;
        battery_cell7 = 0; battery_cell8 = 0; battery_cell9 = 0; battery_cell10 = 0;
        battery_cell11 = 0; battery_cell12 = 0; battery_cell13 = 0; battery_cell14 = 0;

        battery2_cell1 = 0; battery2_cell2 = 0;
        battery2_cell3 = 0; battery2_cell4 = 0; battery2_cell5 = 0; battery2_cell6 = 0;
        battery2_cell7 = 0; battery2_cell8 = 0; battery2_cell9 = 0; battery2_cell10 = 0;
        battery2_cell11 = 0; battery2_cell12 = 0; battery2_cell13 = 0; battery2_cell14 = 0;

        battery3_cell1 = 0; battery3_cell2 = 0;
        battery3_cell3 = 0; battery3_cell4 = 0; battery3_cell5 = 0; battery3_cell6 = 0;
        battery3_cell7 = 0; battery3_cell8 = 0; battery3_cell9 = 0; battery3_cell10 = 0;
        battery3_cell11 = 0; battery3_cell12 = 0; battery3_cell13 = 0; battery3_cell14 = 0;

        battery4_cell1 = 0; battery4_cell2 = 0;
        battery4_cell3 = 0; battery4_cell4 = 0; battery4_cell5 = 0; battery4_cell6 = 0;
        battery4_cell7 = 0; battery4_cell8 = 0; battery4_cell9 = 0; battery4_cell10 = 0;
        battery4_cell11 = 0; battery4_cell12 = 0; battery4_cell13 = 0; battery4_cell14 = 0;

        battery5_cell1 = 0; battery5_cell2 = 0;
        battery5_cell3 = 0; battery5_cell4 = 0; battery5_cell5 = 0; battery5_cell6 = 0;
        battery5_cell7 = 0; battery5_cell8 = 0; battery5_cell9 = 0; battery5_cell10 = 0;
        battery5_cell11 = 0; battery5_cell12 = 0; battery5_cell13 = 0; battery5_cell14 = 0;

        battery6_cell1 = 0; battery6_cell2 = 0;
        battery6_cell3 = 0; battery6_cell4 = 0; battery6_cell5 = 0; battery6_cell6 = 0;
        battery6_cell7 = 0; battery6_cell8 = 0; battery6_cell9 = 0; battery6_cell10 = 0;
        battery6_cell11 = 0; battery6_cell12 = 0; battery6_cell13 = 0; battery6_cell14 = 0;

        battery7_cell1 = 0; battery7_cell2 = 0;
        battery7_cell3 = 0; battery7_cell4 = 0; battery7_cell5 = 0; battery7_cell6 = 0;
        battery7_cell7 = 0; battery7_cell8 = 0; battery7_cell9 = 0; battery7_cell10 = 0;
        battery7_cell11 = 0; battery7_cell12 = 0; battery7_cell13 = 0; battery7_cell14 = 0;

        battery8_cell1 = 0; battery8_cell2 = 0;
        battery8_cell3 = 0; battery8_cell4 = 0; battery8_cell5 = 0; battery8_cell6 = 0;
        battery8_cell7 = 0; battery8_cell8 = 0; battery8_cell9 = 0; battery8_cell10 = 0;
        battery8_cell11 = 0; battery8_cell12 = 0; battery8_cell13 = 0; battery8_cell14 = 0;

        battery9_cell1 = 0; battery9_cell2 = 0;
        battery9_cell3 = 0; battery9_cell4 = 0; battery9_cell5 = 0; battery9_cell6 = 0;
        battery9_cell7 = 0; battery9_cell8 = 0; battery9_cell9 = 0; battery9_cell10 = 0;
        battery9_cell11 = 0; battery9_cell12 = 0; battery9_cell13 = 0; battery9_cell14 = 0;

        battery10_cell1 = 0; battery10_cell2 = 0;
        battery10_cell3 = 0; battery10_cell4 = 0; battery10_cell5 = 0; battery10_cell6 = 0;
        battery10_cell7 = 0; battery10_cell8 = 0; battery10_cell9 = 0; battery10_cell10 = 0;
        battery10_cell11 = 0; battery10_cell12 = 0; battery10_cell13 = 0; battery10_cell14 = 0;

        battery11_cell1 = 0; battery11_cell2 = 0;
        battery11_cell3 = 0; battery11_cell4 = 0; battery11_cell5 = 0; battery11_cell6 = 0;
        battery11_cell7 = 0; battery11_cell8 = 0; battery11_cell9 = 0; battery11_cell10 = 0;
        battery11_cell11 = 0; battery11_cell12 = 0; battery11_cell13 = 0; battery11_cell14 = 0;

        battery12_cell1 = 0; battery12_cell2 = 0;
        battery12_cell3 = 0; battery12_cell4 = 0; battery12_cell5 = 0; battery12_cell6 = 0;
        battery12_cell7 = 0; battery12_cell8 = 0; battery12_cell9 = 0; battery12_cell10 = 0;
        battery12_cell11 = 0; battery12_cell12 = 0; battery12_cell13 = 0; battery12_cell14 = 0;
        // 計算指標
        DistToHome = 0; AZToMAV = 0; AZToHome = 0; heartBeatCounter = 0; packetReceived = 0; packetDropped = 0;
        // Restored to -1 to match its initializer, unlike the zeroed counters beside it.
        expectedSeq = -1;

        // EKF
        ekfFlags = 0;
        // Reset to 3 to match the field initializer.
        ekfSource = 3;

        // 系統狀態
        systemStatus = 0;
        // lastSecondTimestamp is not reset here, so a new count of 0 begins at the next distinct
        // second of dateTime.
        timeInAir = 0;

        // GPS 詳細
        gpsSatCount = 0;
        gpsHdop = 0;
        gpsVdop = 0;
        gpsStatus = 0;
        gpsCog = 0;
        gpsSatCount2 = 0;
        gpsHdop2 = 0;
        gpsStatus2 = 0;
        gpsVdop2 = 0;
        gpsCog2 = 0;

        // 圍欄
        fenceEnable = 0;
        fenceRadius = 0;
        // Empties the log history kept in messages.
        messages.clear();
    }
    /**
     * Each kind carries a family number, a parameter metadata group and a display name;
     * ARDU_COPTER and ARDU_SOLO share the same metadata group but have different names.
     */
    public enum FirmwareType{
        ARDU_PLANE(3,"ArduPlane","ArduPlane"),
        ARDU_COPTER(3,"ArduCopter2","ArduCopter"),
        ARDU_ROVER(3,"ArduRover","ArduRover"),
        ARDU_SOLO(3,"ArduCopter2","ArduSolo"),
        PX4_NATIVE(12,"","PX4 Native"),
        /**
         * Fallback kind with family 0 and an empty metadata group.
         */
        GENERIC(0,"","Generic");

        private final int family;
        private final String parameterMetadataGroup;
        private final String type;
        FirmwareType(int family,String parameterMetadataGroup,String type)
        {
            this.family = family;
            this.type = type;
            this.parameterMetadataGroup = parameterMetadataGroup;
        }
        public String getType() {
            return type;
        }

        public int getFamily() {
            return family;
        }

        public String getParameterMetadataGroup() {
            return parameterMetadataGroup;
        }

        /**
         * Returns the display name rather than the constant name, so Enum.valueOf on this string
         * fails for ARDU_COPTER ("ArduCopter") or PX4_NATIVE ("PX4 Native").
         */
        @Override
        public String toString() {
            return type;
        }
    }
    /**
     * 按 dateTime 每秒最多累计一次 timeInAir
     */
    public void updateCurrentSetting() {
        // The clock is dateTime, not system time, so nothing is counted unless other code keeps
        // dateTime current. Whole seconds are compared: 12:00:00.900 followed by 12:00:01.100
        // counts even though only 200 ms passed, and several calls within one second count once.
        long currentSecond = dateTime.getTime() / 1000;
        // lastSecondTimestamp advances even when the flight test below fails, so a second that
        // fails is never counted later.
        if (currentSecond != lastSecondTimestamp) {
            lastSecondTimestamp = currentSecond;
            // Counts when ch3Percent is above 10, or when the vehicle is armed and groundSpeed is
            // above 3.
            if (ch3Percent > 10 || (groundSpeed > 3 && armed))
            {
                timeInAir++;
            }
        }
    }

    /**
     * 更新偏航角并累計轉圈角度
     * @param newYaw 新的偏航角（-180 到 +180）
     */
    public synchronized void updateYaw(float newYaw) {
        // The first sample only sets the baseline and adds nothing to the turn total.
        if (!hasInitialYaw) {
            lastYawForAccumulation = newYaw;
            hasInitialYaw = true;
            this.yaw = newYaw;
            return;
        }

        // 計算角度差（處理 ±180 跳變）
        float delta = newYaw - lastYawForAccumulation;
        // Unwraps across the ±180 seam by taking the shorter way: from 170 to -170 the raw delta
        // is -340, corrected to +20. A real change above 180 between samples is therefore counted
        // in the opposite direction.
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        // Signed total: clockwise steps add and counterclockwise steps subtract, so opposite turns
        // cancel out.
        accumulatedYaw += delta;
        lastYawForAccumulation = newYaw;
        // 更新顯示用的 yaw 值（在同一個 synchronized 塊內，確保原子性）
        this.yaw = newYaw;
    }

    /**
     * 获取累计转圈数（用于显示）
     * @return 整圈数，向零取整
     */
    public int getAccumulatedTurns() {
        // 每累計 ±360° 為 ±1 圈
        return (int) (accumulatedYaw / 360.0);
    }

    /**
     * 检查是否完成一整圈（360°）
     */
    public boolean hasExceededOneTurn() {
        // True for either sign, so one net turn in either direction counts.
        return Math.abs(accumulatedYaw) >= 360;
    }

    /**
     * 获取转圈数量的绝对值
     */
    public int getReverseTurnCount() {
        // Truncation happens before the absolute value: -719 degrees gives -1 turn and thus 1.
        return Math.abs(getAccumulatedTurns());
    }

    /**
     * 累计角度是否已达到 +360° 及以上
     */
    public boolean isReverseDirectionCCW() {
        // Only the positive side counts; -400 returns false while 400 returns true.
        return accumulatedYaw >= 360;
    }

    /**
     * 重置累計航向角
     */
    public synchronized void resetAccumulatedYaw() {
        // Sets the baseline to the current yaw with hasInitialYaw true, so the next updateYaw
        // measures from the present heading instead of treating its sample as the first.
        accumulatedYaw = 0;
        lastYawForAccumulation = yaw;
        hasInitialYaw = true;
    }

    /**
     * One log entry holding its text and a numeric severity; the instance field messages stores
     * these under their DateTime.
     */
    public static class LogMessage {
        public String text;
        public int severity;
        public LogMessage(String text, int severity) {
            this.text = text;
            this.severity = severity;
        }
    }
    /**
     * Holds the most recent distance for each sensorId and orientation pair.
     */
    public static class directionState{
        public static class DistanceData {
            public int sensorId;
            public short orientation;
            public double distance;
            public double angle;
            public double age;

            public double size;

            public DistanceData(int sensorId, short orientation, double distance) {
                this.sensorId = sensorId;
                this.orientation = orientation;
                this.distance = distance;
            }
        }

        /**
         * 使用CopyOnWriteArrayList，以解决并发修改时报错的问题
         */
        public List<DistanceData> dists = new CopyOnWriteArrayList<>();
        /**
         * Synchronized on this directionState, so concurrent Add calls cannot both see and remove
         * the same old entry; readers iterate dists without this lock, and the copy-on-write list
         * gives them a stable snapshot.
         */
        public synchronized void Add(int sensorId, short orientation, double distance) {
            // 移除同一传感器同一方向的旧数据
            List<DistanceData> entities = dists.stream()
                    .filter(c -> c.sensorId == sensorId && c.orientation == orientation)
                    .collect(Collectors.toList());
            // Matches are collected first and removed afterwards; remove uses equals, which
            // DistanceData does not override, so each call drops exactly the object that was
            // collected.
            for (DistanceData datum : entities) {
                dists.remove(datum);
            }
            // The new reading goes to the end of the list with angle, age and size left at 0,
            // because the constructor sets only id, orientation and distance.
            dists.add(new DistanceData(sensorId, orientation, distance));
        }
    }
}
