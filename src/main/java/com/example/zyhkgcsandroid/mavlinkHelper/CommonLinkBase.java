package com.example.zyhkgcsandroid.mavlinkHelper;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.App;
import com.MAVLink.ExtendedParser;
import com.MAVLink.MAVLinkPacket;
import com.MAVLink.Messages.MAVLinkMessage;
import com.MAVLink.ardupilotmega.msg_data16;
import com.MAVLink.ardupilotmega.msg_ekf_status_report;
import com.MAVLink.ardupilotmega.msg_esc_telemetry_1_to_4;
import com.MAVLink.ardupilotmega.msg_esc_telemetry_5_to_8;
import com.MAVLink.ardupilotmega.msg_esc_telemetry_9_to_12;
import com.MAVLink.ardupilotmega.msg_rangefinder;
import com.MAVLink.common.msg_attitude;
import com.MAVLink.common.msg_autopilot_version;
import com.MAVLink.common.msg_battery_status;
import com.MAVLink.common.msg_command_long;
import com.MAVLink.common.msg_distance_sensor;
import com.MAVLink.common.msg_global_position_int;
import com.MAVLink.common.msg_gps2_raw;
import com.MAVLink.common.msg_gps_raw_int;
import com.MAVLink.common.msg_gps_rtcm_data;
import com.MAVLink.common.msg_high_latency;
import com.MAVLink.common.msg_high_latency2;
import com.MAVLink.common.msg_landing_target;
import com.MAVLink.common.msg_mission_ack;
import com.MAVLink.common.msg_mission_count;
import com.MAVLink.common.msg_mission_item;
import com.MAVLink.common.msg_mission_item_int;
import com.MAVLink.common.msg_mission_request;
import com.MAVLink.common.msg_mission_request_int;
import com.MAVLink.common.msg_mission_request_list;
import com.MAVLink.common.msg_named_value_float;
import com.MAVLink.common.msg_obstacle_distance;
import com.MAVLink.common.msg_optical_flow;
import com.MAVLink.common.msg_param_request_read;
import com.MAVLink.common.msg_param_set;
import com.MAVLink.common.msg_param_value;
import com.MAVLink.common.msg_power_status;
import com.MAVLink.common.msg_rc_channels;
import com.MAVLink.common.msg_request_data_stream;
import com.MAVLink.common.msg_scaled_pressure;
import com.MAVLink.common.msg_servo_output_raw;
import com.MAVLink.common.msg_set_mode;
import com.MAVLink.common.msg_set_position_target_global_int;
import com.MAVLink.common.msg_statustext;
import com.MAVLink.common.msg_sys_status;
import com.MAVLink.common.msg_vfr_hud;
import com.MAVLink.minimal.msg_heartbeat;
import com.example.zyhkgcsandroid.MainActivity;
import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.SettingsActivity;
import com.example.zyhkgcsandroid.Utilities.BytesTransUtil;
import com.example.zyhkgcsandroid.Utilities.MathHelper;
import com.example.zyhkgcsandroid.Utilities.MavLinkDataSaver;
import com.example.zyhkgcsandroid.Utilities.RefPoint;
import com.mapbox.geojson.Point;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.joda.time.DateTime;

/**
 * One instance holds the receive framing state, the vehicle registry and the mission and parameter
 * transfer flags; the receive path and several background threads all read and write these fields.
 */
public class CommonLinkBase implements ICommonLink {
    private static final int MAVLINK_NUM_HEADER_BYTES = 10;
    private static final int MAVLINK_SIGNATURE_BLOCK_LEN = 13;
    private static final int MAVLINK_NUM_CHECKSUM_BYTES = 2;
    private static final int MAVLINK_MAX_PAYLOAD_LEN = 255;
    private static final int MAVLINK_CORE_HEADER_LEN = 9;
    /**
     * Largest frame size the buffers are built for: 10 + 255 + 2 + 13 = 280 bytes.
     */
    public static final int MavLinkMax_packet_len = MAVLINK_NUM_HEADER_BYTES + MAVLINK_MAX_PAYLOAD_LEN + MAVLINK_NUM_CHECKSUM_BYTES + MAVLINK_SIGNATURE_BLOCK_LEN;
    /**
     * Scratch array that receives one frame at a time for saving and decoding. The largest frame
     * ParseByteArray extracts is 12 + 255 = 267 bytes, so it always fits. It is only touched
     * inside the synchronized ParseByteArray.
     */
    private final byte[] packetParseBuffer = new byte[MavLinkMax_packet_len];

    /**
     * Receive buffer, kept in write mode between calls; it starts at 280 bytes, grows when a read
     * does not fit and is never shrunk.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(MavLinkMax_packet_len);
    /**
     * Decoder for a single extracted frame; the same instance is reused for every frame and is
     * only called from the ParseByteArray path.
     */
    private ExtendedParser parser = new ExtendedParser();

    /**
     * sysidCurrent picks the vehicle the UI follows: most handlers post to MainActivity only when
     * the message's sysid equals it. It is set from the first HEARTBEAT after
     * isFirstConnectToGetHeartBeat is raised, together with comidCurrent, which the relay and EKF
     * commands target.
     */
    public int sysidCurrent = 0, comidCurrent = 0;

    /**
     * Registry of vehicles keyed by sysid; ParserMavMsg adds entries on a HEARTBEAT and everything
     * else looks them up through MAV().
     */
    public MAVList MAVLists = new MAVList();
    public boolean isWritingToTlog = false;

    /**
     * Decoded sensor bitmasks from the latest SYS_STATUS of whichever vehicle sent it; one set
     * serves all vehicles and is rewritten on each such message.
     */
    MavlinkSensors sensors_enabled = new MavlinkSensors();
    MavlinkSensors sensors_health = new MavlinkSensors();
    MavlinkSensors sensors_present = new MavlinkSensors();

    /**
     * Recreated by doSendHeartBeat and cancelled by StopService.
     */
    private Timer heartBeatTimer;
    /**
     * Single parameter-reading thread; getParam starts it on first use and feeds its queue.
     */
    ParamFetcherThread thread = new ParamFetcherThread();
    /**
     * Set by the MISSION_COUNT handler; polled, then cleared, by the download thread in
     * requsetAllMission.
     */
    boolean isNewGetWPsCount = false;
    /**
     * Set when the mission item matching CurrentWPIndex arrives; the download thread clears it
     * before requesting each index.
     */
    boolean isNewGetWP = false;
    /**
     * Counts item requests sent by the download thread; nothing in this class resets it.
     */
    int reqCount = 0;
    /**
     * True while a mission download or upload runs. Item messages are accepted only while it is
     * set, and both worker loops end once it is cleared.
     */
    public boolean isTransmittingWPs = false;
    /**
     * System id stamped on every outgoing message by generatorPKG; a HEARTBEAT from this sysid
     * never creates a vehicle entry.
     */
    int thisGCS = 255;
    /**
     * Raised by the MISSION_REQUEST handlers; until then the upload thread sends nothing.
     */
    boolean isRequesetNewMissionWP = false;
    /**
     * Counter for RTCM injection; only its low 5 bits go into each fragment's flags, so the
     * vehicle sees it wrap every 32 calls.
     */
    int inject_seq_no = 0;
    /**
     * Index of the mission item the vehicle last requested; the upload thread sends the LocalWPs
     * entry at this index.
     */
    int currentUploadWPIndex = 0;
    /**
     * Remaining passes of the upload loop: each pass takes one, each MISSION_REQUEST restores 5,
     * and a successful MISSION_ACK sets 0.
     */
    int retry = 5;
    private int packetSeqNo;
    /**
     * When true, the next HEARTBEAT from a sysid other than 255 makes that vehicle current and
     * requests its streams and fence parameters; the handler then clears it.
     */
    public Boolean isFirstConnectToGetHeartBeat = false;
    /**
     * Time in milliseconds of the last HEARTBEAT handled, from any vehicle.
     */
    public long lastHeartBeatTime = System.currentTimeMillis();
    /**
     * Cap on the shared track list; at 500 points the oldest is removed before each add.
     */
    private final int maxTrackPointNum = 500;//最多存储的轨迹点
    BytesTransUtil bytesTransUtil = BytesTransUtil.getInstance();

    /**
     * Looks up a vehicle by sysid; code in this class treats a null result as an unknown vehicle.
     */
    public CurrentDroneStatus MAV(int id) {
        return MAVLists.getDrone(id);
    }

    /**
     * Vehicle selected by sysidCurrent, which stays 0 until a vehicle is selected.
     */
    public CurrentDroneStatus MAV() {
        return MAVLists.getDrone(sysidCurrent);
    }

    /**
     * The heartbeat timer starts before the data saver is initialised, and App.instance must
     * already exist because its context is read here.
     */
    public CommonLinkBase() {
        doSendHeartBeat();
        MavLinkDataSaver.initialize(App.instance.getApplicationContext()); // 初始化数据保存器
    }

    /**
     * Cancels any earlier timer first so only one heartbeat task runs; the new timer runs on a
     * daemon thread, fires at once and then every 1000 ms.
     */
    private void  doSendHeartBeat(){
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }
        heartBeatTimer = new Timer("MAVLink-Heartbeat-Timer", true);
        TimerTask heartBeat = new TimerTask() {
            @Override
            public void run() {
                try {
                    // A beat goes out only while the link reports open and a current vehicle is
                    // known; an IOException is printed and the next tick tries again.
                    if (isOpen() && MAV() != null)
                        sendHeartBeat();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        heartBeatTimer.schedule(heartBeat, 0, 1000);
    }

    /**
     * Copies count bytes starting at begin. Any failure, such as a negative count or a range past
     * the end, yields the one-byte array {0xFF} instead of throwing: src of length 5 with begin 3
     * and count 4 gives {0xFF}.
     */
    public byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = null;
        try {
            bs = new byte[count];
            System.arraycopy(src, begin, bs, 0, count);
        } catch (Exception e) {
            bs = new byte[]{(byte) 0xFF};
        }
        return bs;
    }
    /**
     * Null input is ignored; otherwise the whole array goes to the ranged overload.
     */
    public void ParseByteArray(byte[] input) {
        if (input == null) return;
        ParseByteArray(input, 0, input.length);
    }
    /**
     * Appends len bytes from input at offset to the receive buffer and parses every complete frame
     * in it. Between calls the buffer stays in write mode, with position at the end of the
     * unparsed bytes, so a frame split across two reads is completed by the next call. The method
     * is synchronized because buffer, packetParseBuffer and parser are shared; interleaved calls
     * would mix bytes from different reads. Any exception ends this pass and is only logged; the
     * bytes not yet parsed are kept for the next call.
     */
    public synchronized void ParseByteArray(byte[] input, int offset, int len) {
        // A null array or a non-positive length leaves the buffer untouched.
        if (input == null || len <= 0) return;
        try {
            // Ensure buffer has enough space
            if (buffer.remaining() < len) {
                // The previous call's final compact() already reclaimed the consumed bytes, so
                // only a larger buffer makes room.
                if (buffer.remaining() < len) {
                    // Expand buffer if needed
                    ByteBuffer newBuffer = ByteBuffer.allocate(buffer.capacity() + len);
                    // Between calls the buffer is in write mode. flip() exposes exactly the kept
                    // bytes [0, position), so put() copies all of them into a buffer with len more
                    // bytes of capacity. Example: capacity 280 with 200 bytes kept and len 150
                    // gives a new capacity of 430.
                    buffer.flip();
                    newBuffer.put(buffer);
                    buffer = newBuffer;
                }
            }
            //追加数据到缓冲区
            buffer.put(input, offset, len);
            // From here until compact() the buffer is in read mode over the kept bytes followed by
            // the new ones.
            buffer.flip();// 设置buffer为读取模式

            // Each pass consumes one whole frame or breaks; any break leaves the position on the
            // first byte that must be kept.
            while (buffer.hasRemaining()) {// 找到起始标记
                // Bytes before the next 0xFE or 0xFD are skipped; lying before the position, they
                // are dropped by compact().
                int startIndex = findStartIndexInBuffer(buffer);
                if (startIndex == -1) {
                    break; // 没有找到有效的起始索引,退出循环
                }
                buffer.position(startIndex);
                int remaining = buffer.remaining();
                // 检查是否有足够的数据解析长度字段
                if (remaining < 2) {
                    break; // 数据不不足以读取长度字段,退出循环
                }
                // 探测数据包结构版本
                int magic = buffer.get(startIndex) & 0xff;
                // 0xFE frames are taken as 8 bytes of header and checksum around the payload, 0xFD
                // frames as 12. Example: an 0xFD frame with payload 9 is taken as 21 bytes.
                int headerLen = (magic == 0xfe)?8:12;
                // 读取有效负载长度
                int payloadLength = buffer.get(startIndex+1) & 0xff;
                // The second byte is the payload length in both layouts, so a 0xFE frame with
                // payload 28 spans 36 bytes.
                int packetLength = headerLen + payloadLength;

                // A partial frame stays in the buffer from its marker on, so the next call can
                // complete it.
                if (remaining < packetLength) {
                    break; // 数据不足以构成完整包,退出循环
                }
                // 有效负载长度无效时清空缓冲区: every byte read counts as consumed, so the final
                // compact() leaves the buffer empty.
                if (payloadLength < 1) {
                    buffer.position(buffer.limit());
                    break; // 数据包无效,退出循环
                }
                // 提取完整的数据包进行解析
                buffer.get(packetParseBuffer, 0, packetLength);// 从缓冲区读取数据
                //保存原始 MAVLink 数据包
                MavLinkDataSaver.saveMavLinkData(packetParseBuffer, 0, packetLength);
                // Decoding and every state update run on the caller's thread while this method's
                // lock is held.
                parseMavLinkPacket(packetParseBuffer, 0, packetLength);
            }
            // Moves the kept bytes to the front and returns the buffer to write mode for the next
            // call.
            buffer.compact();// 压缩缓冲区，准备下一次数据存入
        } catch (Exception e) {
            // 捕获异常并记录日志
            Log.e("ParseByteArray Error:", "Error parsing byte array", e);
            // The exception came from handling a frame inside the loop, with the buffer in read
            // mode: compact() keeps the unparsed rest for the next call, as at the end of a pass.
            buffer.compact();
        }
    }

    // 解析MAVLink包
    private void parseMavLinkPacket(byte[] buffer, int startIndex, int packetLength) {
        // The parser gets exactly one frame; a null result drops the frame without notice.
        MAVLinkPacket packet = parser.parsePacket(buffer, startIndex, packetLength);
        if (packet != null) {
            MAVLinkMessage message = packet.unpack();// 解包数据
            if (message != null) {
                // The frame's sequence number is copied onto the message because the loss counter
                // in ParserMavMsg reads msg.seq.
                message.seq = packet.seq; // 将packet的seq存储到message中
                ParserMavMsg(message); // 解析消息
            }
        }
    }

    // 寻找有效数据包起始位置的方法
    private int findStartIndexInBuffer(ByteBuffer buffer) {
        // Scans forward from the current position for the first 0xFE or 0xFD byte and returns its
        // absolute index, leaving the position on it. With no marker the position is put back
        // where the scan began and -1 is returned, so the scanned bytes stay unread and compact()
        // keeps them.
        int startIndex  = buffer.position();
        // 遍历缓冲区寻找标记字节
        while (buffer.hasRemaining()) {
            byte marker = buffer.get();  // 获取当前字节
            if (marker == (byte) 0xfe || marker == (byte) 0xfd) {
                // 往前退一个字节，因为此时读取了一个字节
                buffer.position(buffer.position() - 1);
                return buffer.position();
            }
        }
        // 如果没有找到起始索引，重置缓冲区的位置
        buffer.position(startIndex);
        return -1;  // 返回-1表示没有找到起始索引
    }


    /**
     * Applies one decoded message to the sender's vehicle state and posts UI updates.
     * LANDING_TARGET is handled first and returns at once; every other message needs a registered
     * sysid, which only a HEARTBEAT creates. Messages from component 1 also feed the loss
     * counters. Handlers posting to MainActivity mostly do so only for the current vehicle,
     * removing any pending message with the same code first so only the newest one waits in the
     * queue.
     */
    public void ParserMavMsg( MAVLinkMessage msg) {
        if (msg == null) return;
        // LANDING_TARGET is routed before the registry check: it goes to the sender's entry when
        // sysid is nonzero and known, and to the current vehicle when no entry is found or when a
        // current vehicle is set and the sender differs. Example: with sysidCurrent 1, a target
        // from registered sysid 2 updates vehicle 1.
        if (msg.msgid == msg_landing_target.MAVLINK_MSG_ID_LANDING_TARGET) {
            CurrentDroneStatus currentDroneStatus;
            if (msg.sysid != 0)
                currentDroneStatus = MAV(msg.sysid);
            else //not multi
                currentDroneStatus = null;
            if (currentDroneStatus == null
                    || (sysidCurrent != 0 && msg.sysid != sysidCurrent))
                currentDroneStatus = MAV();
            if (currentDroneStatus != null) {
                currentDroneStatus.updateLandingTarget((msg_landing_target) msg);
                // Unlike most posts below, this one checks the handler for null and is sent
                // whatever the sender.
                if (MainActivity.mMsgHandler != null) {
                    MainActivity.mMsgHandler.removeMessages(16);
                    MainActivity.mMsgHandler.obtainMessage(16).sendToTarget();
                }
            }
            return;
        }
        // Runs for every message from an already known vehicle, before the registry can be
        // extended below.
        if (MAV(msg.sysid)!= null
        ){
            MAV(msg.sysid).updateCurrentSetting();
        }
        // A HEARTBEAT from a sysid with no entry in MAVLists, other than thisGCS, enters a new
        // vehicle. Any other message from such a sysid stops here.
        if (MAV(msg.sysid) == null && msg.msgid == msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT && msg.sysid != thisGCS)
            MAVLists.addDrone(msg.sysid);
        if (MAV(msg.sysid) == null)
            return;
        CurrentDroneStatus item = MAV(msg.sysid);
        // Sequence tracking per vehicle is fed only from component 1, so frames from other
        // components of the same sysid never count as gaps.
        if (msg.compid == 1 && item != null)// only mainflight
        {
             // 更新包丢失计数器
            int seq = msg.seq & 0xFF;
            // An expectedSeq of -1 means nothing has been seen yet; the first frame only sets the
            // baseline.
            if (item.expectedSeq == -1) {
                item.expectedSeq = seq; // 第一次接收数据包
            } else {
                // The sequence is 8-bit, so 0 follows 255.
                int expected = (item.expectedSeq + 1) & 0xFF; // 计算期望值
                if (seq != expected) { // 检测到丢包
                    // Gap size modulo 256: expected 250 and received 3 give (3 - 250 + 256) & 0xFF
                    // = 9 dropped.
                    int dropped = (seq - expected + 256) & 0xFF;// 计算丢包数量
                    // A gap above 100 zeroes both counters instead of adding to the dropped count:
                    // a gap of 150 leaves 0 and 0, and this frame then counts as the first
                    // received.
                    if (dropped > 100) {
                        // 如果丢包数量过大,说明发生了溢出,重置计数
                        item.packetReceived = 0;
                        item.packetDropped = 0;
                    } else {
                        item.packetDropped += dropped;
                    }
                }
                // The baseline becomes the frame just seen even after a gap, so each loss is
                // counted only once.
                item.expectedSeq = seq; // 更新期望的序列号
            }
            // 更新丢包率
            item.packetReceived++;
            // 当接收到的包达到一定数量时,对计数器进行缩放
            if (item.packetReceived > 100) {
                // Past 100 received, both counters shrink by the same factor, keeping their ratio
                // while older frames weigh less: 101 received and 10 dropped become 80 and 8.
                item.packetReceived = (int) (item.packetReceived * 0.8f);
                item.packetDropped = (int) (item.packetDropped * 0.8f);
            }
        }
        // Stamped for every message from a known vehicle, whatever its type.
        item.dateTime=new Date();
        switch (msg.msgid) {
            case msg_attitude.MAVLINK_MSG_ID_ATTITUDE: {
                // Radians to degrees for roll and pitch; both keep their sign.
                item.roll = (float) (((msg_attitude) msg).roll * MathHelper.rad2deg);
                item.pitch = (float) (((msg_attitude) msg).pitch * MathHelper.rad2deg);
                float yaw = (float) (((msg_attitude) msg).yaw * MathHelper.rad2deg);
                // Negative yaw is shifted by 360 and exactly 0 also becomes 360, so yaw lies in
                // (0, 360]: -90 becomes 270.
                yaw = yaw > 0 ? yaw : 360 + yaw; // 获取航向角，并确保在0到360度之间
                // updateYaw receives the shifted value; accumulatedYaw, posted below, is read back
                // from the vehicle afterwards.
                MAV(msg.sysid).updateYaw(yaw);//更新航向角
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(10);
                    Bundle data = new Bundle();
                    data.putFloat("roll", MAV(msg.sysid).roll);
                    data.putFloat("pitch", MAV(msg.sysid).pitch);
                    data.putFloat("yaw", MAV(msg.sysid).yaw);
                    data.putDouble("accumulatedYaw", MAV(msg.sysid).accumulatedYaw);//累计航向角
                    Message msgl = MainActivity.mMsgHandler.obtainMessage(10);
                    msgl.setData(data);
                    msgl.sendToTarget();
                }
            }
            break;
            case msg_high_latency.MAVLINK_MSG_ID_HIGH_LATENCY: {
                // HIGH_LATENCY writes the same speed and throttle fields as VFR_HUD, so whichever
                // message arrived last wins.
                item.ch3Percent = ((msg_high_latency) msg).throttle;
                item.airSpeed = ((msg_high_latency) msg).airspeed;
                item.targetAirSpeed = ((msg_high_latency) msg).airspeed_sp;
                // Rounded to one decimal: 12.34 becomes 123.4, rounds to 123 and is stored as
                // 12.3.
                item.groundSpeed = ((float) Math.round(((msg_high_latency) msg).groundspeed * 10)) / 10.0f;
                item.failsafe = ((msg_high_latency) msg).failsafe;
            }
            break;
            case msg_high_latency2.MAVLINK_MSG_ID_HIGH_LATENCY2: {
                // failure_flags go to failsafeFlag, which SYS_STATUS later overwrites with its own
                // code.
                item.failsafeFlag = ((msg_high_latency2) msg).failure_flags;
            }
            break;
            // Raw servo outputs 1 to 16 are copied unchanged.
            case msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW:
                item.ch1out = ((msg_servo_output_raw) msg).servo1_raw;
                item.ch2out = ((msg_servo_output_raw) msg).servo2_raw;
                item.ch3out = ((msg_servo_output_raw) msg).servo3_raw;
                item.ch4out = ((msg_servo_output_raw) msg).servo4_raw;
                item.ch5out = ((msg_servo_output_raw) msg).servo5_raw;
                item.ch6out = ((msg_servo_output_raw) msg).servo6_raw;
                item.ch7out = ((msg_servo_output_raw) msg).servo7_raw;
                item.ch8out = ((msg_servo_output_raw) msg).servo8_raw;
                item.ch9out = ((msg_servo_output_raw) msg).servo9_raw;
                item.ch10out = ((msg_servo_output_raw) msg).servo10_raw;
                item.ch11out = ((msg_servo_output_raw) msg).servo11_raw;
                item.ch12out = ((msg_servo_output_raw) msg).servo12_raw;
                item.ch13out = ((msg_servo_output_raw) msg).servo13_raw;
                item.ch14out = ((msg_servo_output_raw) msg).servo14_raw;
                item.ch15out = ((msg_servo_output_raw) msg).servo15_raw;
                item.ch16out = ((msg_servo_output_raw) msg).servo16_raw;
                break;
            // Raw RC inputs 1 to 16 are copied unchanged.
            case msg_rc_channels.MAVLINK_MSG_ID_RC_CHANNELS:
                item.ch1in = ((msg_rc_channels) msg).chan1_raw;
                item.ch2in = ((msg_rc_channels) msg).chan2_raw;
                item.ch3in = ((msg_rc_channels) msg).chan3_raw;
                item.ch4in = ((msg_rc_channels) msg).chan4_raw;
                item.ch5in = ((msg_rc_channels) msg).chan5_raw;
                item.ch6in = ((msg_rc_channels) msg).chan6_raw;
                item.ch7in = ((msg_rc_channels) msg).chan7_raw;
                item.ch8in = ((msg_rc_channels) msg).chan8_raw;
                item.ch9in = ((msg_rc_channels) msg).chan9_raw;
                item.ch10in = ((msg_rc_channels) msg).chan10_raw;
                item.ch11in = ((msg_rc_channels) msg).chan11_raw;
                item.ch12in = ((msg_rc_channels) msg).chan12_raw;
                item.ch13in = ((msg_rc_channels) msg).chan13_raw;
                item.ch14in = ((msg_rc_channels) msg).chan14_raw;
                item.ch15in = ((msg_rc_channels) msg).chan15_raw;
                item.ch16in = ((msg_rc_channels) msg).chan16_raw;
                break;
            case msg_rangefinder.MAVLINK_MSG_ID_RANGEFINDER: {
                // Rounded to one decimal: 1.234 becomes 12.34, rounds to 12 and is stored as 1.2.
                // The post below goes out whatever the sender.
                float sonarrange = ((msg_rangefinder) msg).distance;
                // 四舍五入到1位小数
                item.sonarRange = (float) Math.round(sonarrange * 10) / 10;
                MainActivity.mMsgHandler.removeMessages(23);
                MainActivity.mMsgHandler.obtainMessage(23).sendToTarget();
            }
            break;
            // EKF flags are kept as the raw bitmask.
            case msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT:
                item.ekfFlags = ((msg_ekf_status_report) msg).flags;
                break;
            case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD: {
                // Same one-decimal rounding as in the HIGH_LATENCY case.
                item.groundSpeed = (float) Math.round(((msg_vfr_hud) msg).groundspeed * 10) / 10.0f;
                item.airSpeed = ((msg_vfr_hud) msg).airspeed;
                item.ch3Percent = ((msg_vfr_hud) msg).throttle;
            }
            break;
            // Optical flow is handed to the vehicle whole.
            case msg_optical_flow.MAVLINK_MSG_ID_OPTICAL_FLOW:
                item.updateOptFlow((msg_optical_flow) msg);
                break;
            case msg_named_value_float.MAVLINK_MSG_ID_NAMED_VALUE_FLOAT://251
                msg_named_value_float msg_named_value_float = (msg_named_value_float) msg;
                byte[] nameBytes = msg_named_value_float.name;
                // The fixed-size name field is decoded as UTF-8; trim() drops characters up to
                // U+0020, which removes NUL padding as well as spaces.
                String msgname = new String(nameBytes, StandardCharsets.UTF_8).trim();//UWB
                // Each F and R name stores its value in the matching field and then calls
                // updateUwbData with its digit as index, so UWBF2 and UWBR2 both refresh index 2.
                // Other names are ignored.
                switch (msgname) {
                    case "UWBF0":
                        item.UWBF0 = msg_named_value_float.value;
                        item.updateUwbData(0);
                        break;
                    case "UWBF1":
                        item.UWBF1 = msg_named_value_float.value;
                        item.updateUwbData(1);
                        break;
                    case "UWBF2":
                        item.UWBF2 = msg_named_value_float.value;
                        item.updateUwbData(2);
                        break;
                    case "UWBF3":
                        item.UWBF3 = msg_named_value_float.value;
                        item.updateUwbData(3);
                        break;
                    case "UWBR0":
                        item.UWBR0 = msg_named_value_float.value;
                        item.updateUwbData(0);
                        break;
                    case "UWBR1":
                        item.UWBR1 = msg_named_value_float.value;
                        item.updateUwbData(1);
                        break;
                    case "UWBR2":
                        item.UWBR2 = msg_named_value_float.value;
                        item.updateUwbData(2);
                        break;
                    case "UWBR3":
                        item.UWBR3 = msg_named_value_float.value;
                        item.updateUwbData(3);
                        break;
                    default:
                        break;
                }
                break;
            case msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT: {
                msg_mission_item_int msg_mission_item_int = (msg_mission_item_int) msg;
                Locationwp lw = new Locationwp();
                lw._seq = msg_mission_item_int.seq;
                lw.frame = msg_mission_item_int.frame;
                lw.id = msg_mission_item_int.command;
                lw.p1 = msg_mission_item_int.param1;
                lw.p2 = msg_mission_item_int.param2;
                lw.p3 = msg_mission_item_int.param3;
                lw.p4 = msg_mission_item_int.param4;
                lw.alt = msg_mission_item_int.z;
                // The int form carries degrees times 10^7: an x of 225000000 becomes 22.5.
                lw.lat = ((double) msg_mission_item_int.x / 1.0e7);
                lw.lng = ((double) msg_mission_item_int.y / 1.0e7);
                // An item is kept only during a download and only when its seq is the index being
                // requested; any other item returns from the whole method.
                if (MAV(msg.sysid).CurrentWPIndex != lw._seq || isTransmittingWPs == false) {
                    return;
                }
                // A copy is stored, so later changes to lw do not reach the list.
                Locationwp copy = lw.Copy();
                MAV(msg.sysid).LocalWPs.add(copy);
                // Ends the download thread's retry loop for this index. Unlike the float form,
                // this form posts no progress message.
                isNewGetWP = true;

                Log.e("WP int ", "seq: " + lw._seq + " lat: " + lw.lat + " lng: " + lw.lng + " alt: " + lw.alt);
            }
            break;
            case msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM: {
                msg_mission_item msg_mission_item = (msg_mission_item) msg;
                Locationwp lw = new Locationwp();
                lw._seq = msg_mission_item.seq;
                lw.frame = msg_mission_item.frame;
                lw.id = msg_mission_item.command;
                lw.p1 = msg_mission_item.param1;
                lw.p2 = msg_mission_item.param2;
                lw.p3 = msg_mission_item.param3;
                lw.p4 = msg_mission_item.param4;
                lw.alt = msg_mission_item.z;
                // The float form already carries degrees, so there is no scaling.
                lw.lat = msg_mission_item.x;
                lw.lng = msg_mission_item.y;
                // Same acceptance rule as the int form: only the requested index, only during a
                // download.
                if (MAV(msg.sysid).CurrentWPIndex != lw._seq || isTransmittingWPs == false) {
                    return;
                }
                Locationwp copy = lw.Copy();
                MAV(msg.sysid).LocalWPs.add(copy);
                isNewGetWP = true;
                Log.e("WP float ", "seq: " + lw._seq + " lat: " + lw.lat + " lng: " + lw.lng + " alt: " + lw.alt);
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(15);
                    Bundle data = new Bundle();
                    data.putInt("progress", lw._seq);
                    // Progress is the item's seq against WPsCount, the total from MISSION_COUNT.
                    data.putInt("max", MAV(msg.sysid).WPsCount);
                    data.putInt("visible", 0); // 添加可见性标志，0 表示可见
                    Message msg1 = MainActivity.mMsgHandler.obtainMessage(15);
                    msg1.setData(data);
                    msg1.sendToTarget();
                }
            }
            break;
            case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
                msg_mission_request msg_mission_request = (msg_mission_request) msg;
                Log.e("请求上传航点", msg_mission_request.seq + " target : " + msg_mission_request.target_system);
                // During an upload, progress is the requested seq against the local list size.
                if (msg.sysid == sysidCurrent) {

                    MainActivity.mMsgHandler.removeMessages(15);
                    Bundle data = new Bundle();
                    data.putInt("progress", msg_mission_request.seq);
                    data.putInt("max", MAV(msg.sysid).LocalWPs.size());
                    data.putInt("visible", 0); // 添加可见性标志，0 表示可见
                    Message msg1 = MainActivity.mMsgHandler.obtainMessage(15);
                    msg1.setData(data);
                    msg1.sendToTarget();
                }
                // The requested seq becomes the index the upload thread sends next, and retry goes
                // back to 5, which keeps the upload loop alive.
                currentUploadWPIndex = msg_mission_request.seq;
                isRequesetNewMissionWP = true;
                retry = 5;
                break;
            // Same effect on the upload as MISSION_REQUEST, but without a progress post.
            case msg_mission_request_int.MAVLINK_MSG_ID_MISSION_REQUEST_INT:
                msg_mission_request_int msg_mission_request_int = (msg_mission_request_int) msg;
                Log.e("请求上传航点 int : " , "" + msg_mission_request_int.seq);
                currentUploadWPIndex = msg_mission_request_int.seq;
                isRequesetNewMissionWP = true;
                retry = 5;
                break;
            case msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK:
                msg_mission_ack msg_mission_ack = (msg_mission_ack) msg;
                Log.e("Mission_ACK",  msg_mission_ack.mission_type +" "+msg_mission_ack.type+" "+msg_mission_ack.name());
                // mission_type 0 with type 0 ends the upload: retry 0 makes the upload loop clear
                // isTransmittingWPs on its next pass.
                if(msg_mission_ack.mission_type==0
                && msg_mission_ack.type==0){
                    retry = 0;
                    if (msg.sysid==sysidCurrent){
                        MainActivity.mMsgHandler.removeMessages(14);
                        MainActivity.mMsgHandler.obtainMessage(14,App.instance.getApplicationContext().getString(R.string.mission_uploaded)).sendToTarget();
                    }

                }else if(msg_mission_ack.mission_type==1
                && msg_mission_ack.type==0){
                    // mission_type 1 with type 0 only posts the error text; retry is left
                    // unchanged.
                    if (msg.sysid==sysidCurrent){
                        MainActivity.mMsgHandler.removeMessages(14);
                        MainActivity.mMsgHandler.obtainMessage(14,App.instance.getApplicationContext().getString(R.string.mission_error)).sendToTarget();
                    }
                }
                break;
                // Only logged.
                case msg_mission_request_list.MAVLINK_MSG_ID_MISSION_REQUEST_LIST:
                msg_mission_request_list requestList = (msg_mission_request_list) msg;
                Log.e("Mission index list : " , "" + requestList.target_system);
                break;
            case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT://44
                msg_mission_count msg_mission_count = ((msg_mission_count) msg);
                int size = msg_mission_count.count;
                // The count is stored before the flag is raised, so the download thread reads the
                // new total when it wakes.
                MAV(msg.sysid).WPsCount = size;
                Log.e("Mission WP Number: ", "" + size);
                isNewGetWPsCount = true;
                break;
            // A PARAM_VALUE is used only while the vehicle waits for a requested parameter; values
            // arriving at other times are ignored.
            case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE://22
                if (MAV(msg.sysid).isGettingParam)
                {
                    msg_param_value msg_param_value = (msg_param_value) msg;
                    // new String(byte[]) uses the platform default charset; the id is cut at the
                    // first NUL so the 16-byte padding is not kept: a 12-character name followed
                    // by 4 NULs yields the 12 characters.
                    String param_id = new String(msg_param_value.param_id);
                    int index = param_id.indexOf(0);// 查找空终止符的位置,并截取到空终止符的位置
                    if (index != -1) {
                        param_id = param_id.substring(0, index);
                    }
                    float param_value = msg_param_value.param_value;
                    int param_index = msg_param_value.param_index;

                    // Each screen's handler gets its own Message and Bundle, since a Message can
                    // be sent only once.
                    if (SettingsActivity.mSettingActivityHandler != null) {
                        SettingsActivity.mSettingActivityHandler.removeMessages(SettingsActivity.SettingMsgHandler.MSG_GET_PARAM);
                        Bundle data = new Bundle();
                        data.putString("name", param_id);
                        data.putFloat("value", param_value);//可能由于位数问题导致数据精度损失
                        data.putInt("index", param_index);
                        Message msgl = SettingsActivity.mSettingActivityHandler.obtainMessage(SettingsActivity.SettingMsgHandler.MSG_GET_PARAM);
                        msgl.setData(data);
                        msgl.sendToTarget();
                    }
                    if(MainActivity.mMsgHandler != null) {
                        MainActivity.mMsgHandler.removeMessages(31);
                        Bundle data = new Bundle();
                        data.putString("name", param_id);
                        data.putFloat("value", param_value);
                        data.putInt("index", param_index);
                        Message msgl = MainActivity.mMsgHandler.obtainMessage(31);
                        msgl.setData(data);
                        msgl.sendToTarget();
                    }
                    // Clearing the wait flag lets ParamFetcherThread send the next queued id
                    // without waiting for its 800 ms timeout.
                    MAV(msg.sysid).isGettingParam=false;
                }
                break;
            case msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT: //33
                // Altitudes arrive in millimetres: 123456 becomes 123.456 m. Latitude and
                // longitude arrive in degrees times 10^7.
                item.mslalt = ((msg_global_position_int) msg).alt / 1000.0;
                item.lng = ((msg_global_position_int) msg).lon / 1.0E7;
                item.lat = ((msg_global_position_int) msg).lat / 1.0E7;
                item.relalt = ((msg_global_position_int) msg).relative_alt / 1000.0;
                // Distance and bearings are computed only once the tracker location has a nonzero
                // latitude.
                if (MAV(msg.sysid).trackerLocation.Lat != 0) {
                    // Degrees to radians; the absolute latitude is used, cos being the same for
                    // both signs.
                    double latRad = Math.abs(MAV(msg.sysid).trackerLocation.Lat) * 0.0174532925;
                    // Calculate scaling for longitude due to latitude
                    double dlong_scaling = Math.cos(latRad);
                    // dlat_scaling, 1 / cos(lat), stretches the latitude term in the bearing
                    // below.
                    double dlat_scaling = 1.0 / Math.cos(latRad);

                    // dx is the latitude difference and dy the longitude difference, each at
                    // 111319.5 m per degree, with dy shrunk by cos(lat). Example: tracker at
                    // latitude 30, vehicle at 30.001 on the same longitude, gives dx about 111.3
                    // m, dy 0 and DistToHome 111.3.
                    double dx = Math.abs(MAV(msg.sysid).trackerLocation.Lat - MAV(msg.sysid).lat) * 111319.5;
                    double dy = Math.abs(MAV(msg.sysid).trackerLocation.Lng - MAV(msg.sysid).lng) * 111319.5 * dlong_scaling;

                    // A vehicle position of exactly 0, 0 gives distance 0 instead of a distance to
                    // that point.
                    if (((MAV(msg.sysid).lat == 0) && (MAV(msg.sysid).lng == 0)) || (MAV(msg.sysid).trackerLocation.Lat == 0)) {
                        MAV(msg.sysid).DistToHome = 0.0f;
                    } else {
                        // Rounded to one decimal in metres: 111.32 becomes 111.3.
                        MAV(msg.sysid).DistToHome = (float) (Math.round(Math.sqrt(dx * dx + dy * dy) * 10)) / 10.0f;//当前地面站定位到无人机距离
                    }
                    //compute AZimuth
                    double dLng = MAV(msg.sysid).trackerLocation.Lng - MAV(msg.sysid).lng;
                    // Bearing from the tracker to the vehicle in degrees clockwise from north,
                    // shifted by 90 from atan2's axis. Vehicle due north gives atan2(negative,
                    // -0.0) = -90 and az 0; due east gives atan2(0, positive) = 0 and az 90; due
                    // west gives 180 + 90 = 270.
                    double az = Math.atan2((MAV(msg.sysid).trackerLocation.Lat - MAV(msg.sysid).lat) * dlat_scaling, -dLng) * 57.295775 + 90;
                    // Results between -90 and 0 wrap into range: north-west gives -135 + 90 = -45,
                    // stored as 315.
                    if (az < 0) az = 360 + az;
                    //get the reciprocal (180)
                    double AZM = az + 180;
                    // The reciprocal bearing, from the vehicle back to the tracker: az 315 gives
                    // 495 and then 135.
                    if (AZM >= 360) AZM = AZM - 360;

                    // Both bearings are truncated to whole degrees.
                    MAV(msg.sysid).AZToMAV = (int) az;
                    MAV(msg.sysid).AZToHome = (int) AZM;
                }

                // Only the current vehicle updates the distance, position and altitude displays.
                if (msg.sysid == sysidCurrent) {

                    MainActivity.mMsgHandler.removeMessages(3);
                    MainActivity.mMsgHandler.obtainMessage(3).sendToTarget(); //距离和角度

                    MainActivity.mMsgHandler.removeMessages(2);
                    Bundle datal = new Bundle();
                    datal.putDouble("lat", MAV(msg.sysid).lat);
                    datal.putDouble("lng", MAV(msg.sysid).lng);
                    datal.putFloat("yaw", MAV(msg.sysid).yaw);
                    datal.putInt("azHome", MAV(msg.sysid).AZToHome);
                    datal.putDouble("accumulatedYaw", MAV(msg.sysid).accumulatedYaw);
                    Message msgl = MainActivity.mMsgHandler.obtainMessage(2);
                    msgl.setData(datal);
                    msgl.sendToTarget();//位置信息

                    // Relative altitude shown with one decimal: 12.37 becomes "12.4".
                    DecimalFormat df = new DecimalFormat("0.0");
                    MainActivity.mMsgHandler.removeMessages(8);
                    MainActivity.mMsgHandler.obtainMessage(8, df.format(MAV(msg.sysid).relalt)).sendToTarget();
                }

                // Points from every vehicle go into one list, since historyPoint is a static field
                // of CurrentDroneStatus.
                Point point = Point.fromLngLat(MAV(msg.sysid).lng, MAV(msg.sysid).lat, MAV(msg.sysid).mslalt);
                // A latitude of exactly 0 is never recorded.
                if (point.latitude() != 0) {
                    // The list itself is the lock, shared with any other code that synchronizes on
                    // it.
                    synchronized (CurrentDroneStatus.historyPoint) {// 同步块，避免并发问题
                        if (!CurrentDroneStatus.historyPoint.isEmpty()) {
                            Point lastPoint = CurrentDroneStatus.historyPoint.get(CurrentDroneStatus.historyPoint.size() - 1);//获取最后一个点
                            // 获取两点之间的经纬度距离
                            float[] dist = new float[1];
                            Location.distanceBetween(lastPoint.latitude(), lastPoint.longitude(), point.latitude(), point.longitude(), dist);
                            // A point within 1.5 m horizontally and 1.5 m in altitude of the last
                            // one is skipped; break leaves both the synchronized block and the
                            // switch.
                            if (dist[0] < 1.5 && Math.abs(lastPoint.altitude() - point.altitude()) < 1.5)
                                break;//如果距离和高度变化小于1.5米，则不添加
                        }

                        // 如果轨迹点数量超过最大值，移除第一个点
                        if (CurrentDroneStatus.historyPoint.size() >= maxTrackPointNum) {
                            // At the cap the oldest point is dropped, so the list holds at most
                            // 500.
                            CurrentDroneStatus.historyPoint.remove(0);
                        }
                        // 添加新的轨迹点
                        CurrentDroneStatus.historyPoint.add(point);
                    }
                }

                break;
            case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:// #24
                item.gpsSatCount = ((msg_gps_raw_int) msg).satellites_visible;
                // eph and epv arrive in hundredths: 120 becomes 1.2.
                MAV(msg.sysid).gpsHdop = ((msg_gps_raw_int) msg).eph / 100.0f;
                MAV(msg.sysid).gpsVdop = ((msg_gps_raw_int) msg).epv / 100.0f;
                MAV(msg.sysid).gpsStatus = ((msg_gps_raw_int) msg).fix_type;
                // Course over ground arrives in centidegrees: 4500 becomes 45.0.
                MAV(msg.sysid).gpsCog = ((float) ((msg_gps_raw_int) msg).cog) / 100.0f;
                if (msg.sysid == sysidCurrent) {

                    MainActivity.mMsgHandler.removeMessages(9);
                    // The satellite count shown is the sum of both receivers, using the second
                    // receiver's last value from GPS2_RAW.
                    MainActivity.mMsgHandler.obtainMessage(9, "" + (MAV(msg.sysid).gpsSatCount + MAV(msg.sysid).gpsSatCount2)).sendToTarget();

                }
                break;
            case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS: // #1
                msg_sys_status msg_sys_status = (msg_sys_status) msg;
                float bat = msg_sys_status.current_battery;//电池电流
                // Battery current arrives in hundredths: 1234 becomes 12.34.
                MAV(msg.sysid).batteryCurrent = bat / 100.0f;
                int failed1 = msg_sys_status.errors_count1;
                int failed2 = msg_sys_status.errors_count2;
                int failed3 = msg_sys_status.errors_count3;
                int failed4 = msg_sys_status.errors_count4;
                // The shared bitmask holders are refilled here and read just below for this
                // vehicle's health text.
                sensors_enabled.setValue(msg_sys_status.onboard_control_sensors_enabled);
                sensors_health.setValue(msg_sys_status.onboard_control_sensors_health);
                sensors_present.setValue(msg_sys_status.onboard_control_sensors_present);
                MAV(msg.sysid).sensorsEnabled = msg_sys_status.onboard_control_sensors_enabled;
                MAV(msg.sysid).sensorsHealth = msg_sys_status.onboard_control_sensors_health;
                MAV(msg.sysid).sensorsPresent = msg_sys_status.onboard_control_sensors_present;
                // Integer division by 10: a load of 456 stores 45.
                MAV(msg.sysid).cpuLoad = msg_sys_status.load / 10;
                MAV(msg.sysid).dropRateComm = msg_sys_status.drop_rate_comm;
                // messageHigh is reset to the empty literal so the check before posting can tell
                // whether a branch below replaced it.
                MAV(msg.sysid).messageHigh = "";
                if (failed1 > 0 || failed2 > 0) {
                    // errors_count2 fills the upper 16 bits: failed1 3 and failed2 1 give 0x10003.
                    long err = failed1 + ((long) failed2 << 16);
                    MAV(msg.sysid).messageHigh = "InternalError 0x" + Long.toHexString(err);
                }
                // Only the first enabled, present and unhealthy sensor in the order GPS,
                // barometer, compass, gyro sets the text, and it replaces any internal-error text.
                if (!sensors_health.getGps() && sensors_enabled.getGps() && sensors_present.getGps())
                    MAV(msg.sysid).messageHigh = App.instance.getApplicationContext().getString(R.string.MSG_GPSNotHealth);
                else if (!sensors_health.getBarometer() && sensors_enabled.getBarometer() && sensors_present.getBarometer())
                    MAV(msg.sysid).messageHigh = App.instance.getApplicationContext().getString(R.string.MSG_BarNotHealth);
                else if (!sensors_health.getCompass() && sensors_enabled.getCompass() && sensors_present.getCompass())
                    MAV(msg.sysid).messageHigh = App.instance.getApplicationContext().getString(R.string.MSG_CompassNotHealth);
                else if (!sensors_health.getGyro() && sensors_enabled.getGyro() && sensors_present.getGyro())
                    MAV(msg.sysid).messageHigh = App.instance.getApplicationContext().getString(R.string.MSG_GyroNotHealth);

                long healthBits = msg_sys_status.onboard_control_sensors_health; // 使用 long 类型扩展位宽
                long enabledBits = msg_sys_status.onboard_control_sensors_enabled;
                long presentBits = msg_sys_status.onboard_control_sensors_present;

                // 已启用、存在但不健康的传感器组合成故障代码
                int code = 0;
                // Each of four bits that is enabled and present but not healthy adds its own value
                // to code: 1, 2, 4 or 16. Example: the first and third such bits give 5.
                if (((enabledBits & 0x10000L) != 0) &&
                        ((presentBits & 0x10000L) != 0) &&
                        ((healthBits & 0x10000L) == 0))
                    code = 1;
                if (((enabledBits & 0x2000000L) != 0) &&
                        ((presentBits & 0x2000000L) != 0) &&
                        ((healthBits & 0x2000000L) == 0))
                    code |= 2;
                if (((enabledBits & 0x20L) != 0) &&
                        ((presentBits & 0x20L) != 0) &&
                        ((healthBits & 0x20L) == 0))
                    code |= 4;
                if (((enabledBits & 0x100000L) != 0) &&
                        ((presentBits & 0x100000L) != 0) &&
                        ((healthBits & 0x100000L) == 0))
                    code |= 16;

                // The code replaces both failsafe fields on each SYS_STATUS, overwriting what
                // HEARTBEAT and HIGH_LATENCY stored there.
                MAV(msg.sysid).failsafeFlag = code;// 设置故障代码
                MAV(msg.sysid).failsafe = code;

                // With health bit 0x10000000 set or the vehicle armed, the battery pre-arm flag
                // clears and a stored message containing prearm is erased; other stored messages
                // stay. Otherwise a flag raised more than 5000 ms ago is cleared: set at time t
                // while the vehicle stays unhealthy and disarmed, it clears at the first
                // SYS_STATUS after t + 5 s.
                if ((healthBits & 0x10000000L) != 0 || MAV(msg.sysid).armed) { //healthy
                    MAV(msg.sysid).isBatteryPrearmLow = false;
                    // 预检查成功或已解锁时，仅清除基础预检查错误信息
                    if (MAV(msg.sysid).latestPreArmMessage != null && 
                        MAV(msg.sysid).latestPreArmMessage.toLowerCase().contains("prearm")) {
                        MAV(msg.sysid).latestPreArmMessage = "";
                    }
                } else if (MAV(msg.sysid).isBatteryPrearmLow && (System.currentTimeMillis() - MAV(msg.sysid).latestPreArmTime > 5000)) {
                    // 超时恢复
                    MAV(msg.sysid).isBatteryPrearmLow = false;
                }

                // != compares references: it is false only while messageHigh is still the literal
                // assigned above, so any text a branch set is posted. The post repeats on every
                // SYS_STATUS while the condition lasts, with arg1 1 as the level, and earlier
                // posts are not removed first.
                if (MAV(msg.sysid).messageHigh != "") {
                    Message msgl = MainActivity.mMsgHandler.obtainMessage(17, 1, 0, MAV(msg.sysid).messageHigh);
                    msgl.sendToTarget();
                }
                break;
            case msg_scaled_pressure.MAVLINK_MSG_ID_SCALED_PRESSURE://#29
                // Temperature in hundredths of a degree: 2534 becomes 25.34.
                MAV(msg.sysid).baroTemper = (float) ((msg_scaled_pressure) msg).temperature / 100.0f;
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(38);
                    MainActivity.mMsgHandler.obtainMessage(38).sendToTarget();
                }
                break;
            case msg_battery_status.MAVLINK_MSG_ID_BATTERY_STATUS: {    //147
                msg_battery_status battery = (msg_battery_status) msg;
                // Sum of every cell in both arrays, skipping the 65535 filler: cells of 4200, 4150
                // and 4180 mV with the rest 65535 give 12.53 V.
                double totalVoltage = 0;
                for (int i : battery.voltages) {
                    if (i != 65535)
                        totalVoltage += (i / 1000.0);
                }
                for (int i : battery.voltages_ext) {
                    if (i != 65535)
                        totalVoltage += (i / 1000.0);
                }
                // battery.id 0 to 11 selects one of twelve field sets; any other id updates none
                // of them but still reaches the summary below with the stored values.
                if (battery.id == 0) {
                    // Cell 1 is divided directly; cells 2 to 14 go through getVoltageOrDefault,
                    // which maps 65535 to 0.
                    item.battery_cell1 = battery.voltages[0] / 1000f;
                    item.battery_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery_cell1, item.battery_cell2, item.battery_cell3,
                            item.battery_cell4, item.battery_cell5, item.battery_cell6,
                            item.battery_cell7, item.battery_cell8, item.battery_cell9,
                            item.battery_cell10, item.battery_cell11, item.battery_cell12));
                    // The list carries cells 1 to 12; cells 13 and 14 exist only as fields.
                    item.batteryCells=list;
                    // For id 0 the pack current is not set here; SYS_STATUS supplies
                    // batteryCurrent instead.
                    item.batteryVoltage = (float) totalVoltage;
                    item.batteryConsumed = battery.energy_consumed;
                    // A temperature of 32767 leaves the previous value in place.
                    if (battery.temperature != 32767)
                        item.batteryTemper = (float) battery.temperature / 100.0f;
                    // Remaining percent, remaining time and consumed charge are copied without
                    // scaling.
                    item.batteryRemain = battery.battery_remaining;
                    item.batteryTimeRemain = battery.time_remaining;
                    item.batteryUsedMAH = battery.current_consumed;
                } else if (battery.id == 1) {
                    // Ids 1 to 11 fill their own numbered fields the same way, and also store the
                    // pack current in hundredths: 1234 becomes 12.34.
                    item.battery2Voltage = (float) totalVoltage;
                    item.battery2Current = battery.current_battery / 100.0f;
                    item.battery2Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery2Temper = (float) battery.temperature / 100.0f;
                    item.battery2Remain = battery.battery_remaining;
                    item.battery2TimeRemain = battery.time_remaining;
                    item.battery2UsedMAH = battery.current_consumed;
                    item.battery2_cell1 = battery.voltages[0] / 1000f;
                    item.battery2_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery2_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery2_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery2_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery2_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery2_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery2_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery2_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery2_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery2_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery2_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery2_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery2_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery2_cell1, item.battery2_cell2, item.battery2_cell3,
                            item.battery2_cell4, item.battery2_cell5, item.battery2_cell6,
                            item.battery2_cell7, item.battery2_cell8, item.battery2_cell9,
                            item.battery2_cell10, item.battery2_cell11, item.battery2_cell12));
                    item.battery2Cells = list;
                } else if (battery.id == 2) {
                    item.battery3Voltage = (float) totalVoltage;
                    item.battery3Current = battery.current_battery / 100.0f;
                    item.battery3Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery3Temper = (float) battery.temperature / 100.0f;
                    item.battery3Remain = battery.battery_remaining;
                    item.battery3TimeRemain = battery.time_remaining;
                    item.battery3UsedMAH = battery.current_consumed;
                    item.battery3_cell1 = battery.voltages[0] / 1000f;
                    item.battery3_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery3_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery3_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery3_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery3_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery3_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery3_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery3_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery3_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery3_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery3_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery3_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery3_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery3_cell1, item.battery3_cell2, item.battery3_cell3,
                            item.battery3_cell4, item.battery3_cell5, item.battery3_cell6,
                            item.battery3_cell7, item.battery3_cell8, item.battery3_cell9,
                            item.battery3_cell10, item.battery3_cell11, item.battery3_cell12));
                    item.battery3Cells = list;
                } else if (battery.id == 3) {
                    item.battery4Voltage = (float) totalVoltage;
                    item.battery4Current = battery.current_battery / 100.0f;
                    item.battery4Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery4Temper = (float) battery.temperature / 100.0f;
                    item.battery4Remain = battery.battery_remaining;
                    item.battery4TimeRemain = battery.time_remaining;
                    item.battery4UsedMAH = battery.current_consumed;
                    item.battery4_cell1 = battery.voltages[0] / 1000f;
                    item.battery4_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery4_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery4_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery4_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery4_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery4_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery4_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery4_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery4_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery4_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery4_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery4_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery4_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery4_cell1, item.battery4_cell2, item.battery4_cell3,
                            item.battery4_cell4, item.battery4_cell5, item.battery4_cell6,
                            item.battery4_cell7, item.battery4_cell8, item.battery4_cell9,
                            item.battery4_cell10, item.battery4_cell11, item.battery4_cell12));
                    item.battery4Cells = list;
                } else if (battery.id == 4) {
                    item.battery5Voltage = (float) totalVoltage;
                    item.battery5Current = battery.current_battery / 100.0f;
                    item.battery5Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery5Temper = (float) battery.temperature / 100.0f;
                    item.battery5Remain = battery.battery_remaining;
                    item.battery5TimeRemain = battery.time_remaining;
                    item.battery5UsedMAH = battery.current_consumed;
                    item.battery5_cell1 = battery.voltages[0] / 1000f;
                    item.battery5_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery5_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery5_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery5_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery5_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery5_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery5_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery5_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery5_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery5_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery5_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery5_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery5_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery5_cell1, item.battery5_cell2, item.battery5_cell3,
                            item.battery5_cell4, item.battery5_cell5, item.battery5_cell6,
                            item.battery5_cell7, item.battery5_cell8, item.battery5_cell9,
                            item.battery5_cell10, item.battery5_cell11, item.battery5_cell12));
                    item.battery5Cells = list;
                } else if (battery.id == 5) {
                    item.battery6Voltage = (float) totalVoltage;
                    item.battery6Current = battery.current_battery / 100.0f;
                    item.battery6Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery6Temper = (float) battery.temperature / 100.0f;
                    item.battery6Remain = battery.battery_remaining;
                    item.battery6TimeRemain = battery.time_remaining;
                    item.battery6UsedMAH = battery.current_consumed;
                    item.battery6_cell1 = battery.voltages[0] / 1000f;
                    item.battery6_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery6_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery6_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery6_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery6_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery6_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery6_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery6_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery6_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery6_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery6_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery6_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery6_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery6_cell1, item.battery6_cell2, item.battery6_cell3,
                            item.battery6_cell4, item.battery6_cell5, item.battery6_cell6,
                            item.battery6_cell7, item.battery6_cell8, item.battery6_cell9,
                            item.battery6_cell10, item.battery6_cell11, item.battery6_cell12));
                    item.battery6Cells = list;
                } else if (battery.id == 6) {
                    item.battery7Voltage = (float) totalVoltage;
                    item.battery7Current = battery.current_battery / 100.0f;
                    item.battery7Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery7Temper = (float) battery.temperature / 100.0f;
                    item.battery7Remain = battery.battery_remaining;
                    item.battery7TimeRemain = battery.time_remaining;
                    item.battery7UsedMAH = battery.current_consumed;
                    item.battery7_cell1 = battery.voltages[0] / 1000f;
                    item.battery7_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery7_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery7_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery7_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery7_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery7_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery7_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery7_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery7_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery7_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery7_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery7_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery7_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery7_cell1, item.battery7_cell2, item.battery7_cell3,
                            item.battery7_cell4, item.battery7_cell5, item.battery7_cell6,
                            item.battery7_cell7, item.battery7_cell8, item.battery7_cell9,
                            item.battery7_cell10, item.battery7_cell11, item.battery7_cell12));
                    item.battery7Cells = list;
                } else if (battery.id == 7) {
                    item.battery8Voltage = (float) totalVoltage;
                    item.battery8Current = battery.current_battery / 100.0f;
                    item.battery8Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery8Temper = (float) battery.temperature / 100.0f;
                    item.battery8Remain = battery.battery_remaining;
                    item.battery8TimeRemain = battery.time_remaining;
                    item.battery8UsedMAH = battery.current_consumed;
                    item.battery8_cell1 = battery.voltages[0] / 1000f;
                    item.battery8_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery8_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery8_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery8_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery8_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery8_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery8_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery8_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery8_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery8_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery8_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery8_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery8_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery8_cell1, item.battery8_cell2, item.battery8_cell3,
                            item.battery8_cell4, item.battery8_cell5, item.battery8_cell6,
                            item.battery8_cell7, item.battery8_cell8, item.battery8_cell9,
                            item.battery8_cell10, item.battery8_cell11, item.battery8_cell12));
                    item.battery8Cells = list;
                } else if (battery.id == 8) {
                    item.battery9Voltage = (float) totalVoltage;
                    item.battery9Current = battery.current_battery / 100.0f;
                    item.battery9Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery9Temper = (float) battery.temperature / 100.0f;
                    item.battery9Remain = battery.battery_remaining;
                    item.battery9TimeRemain = battery.time_remaining;
                    item.battery9UsedMAH = battery.current_consumed;
                    item.battery9_cell1 = battery.voltages[0] / 1000f;
                    item.battery9_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery9_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery9_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery9_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery9_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery9_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery9_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery9_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery9_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery9_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery9_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery9_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery9_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery9_cell1, item.battery9_cell2, item.battery9_cell3,
                            item.battery9_cell4, item.battery9_cell5, item.battery9_cell6,
                            item.battery9_cell7, item.battery9_cell8, item.battery9_cell9,
                            item.battery9_cell10, item.battery9_cell11, item.battery9_cell12));
                    item.battery9Cells = list;
                } else if (battery.id == 9) {
                    item.battery10Voltage = (float) totalVoltage;
                    item.battery10Current = battery.current_battery / 100.0f;
                    item.battery10Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery10Temper = (float) battery.temperature / 100.0f;
                    item.battery10Remain = battery.battery_remaining;
                    item.battery10TimeRemain = battery.time_remaining;
                    item.battery10UsedMAH = battery.current_consumed;
                    item.battery10_cell1 = battery.voltages[0] / 1000f;
                    item.battery10_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery10_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery10_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery10_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery10_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery10_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery10_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery10_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery10_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery10_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery10_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery10_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery10_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery10_cell1, item.battery10_cell2, item.battery10_cell3,
                            item.battery10_cell4, item.battery10_cell5, item.battery10_cell6,
                            item.battery10_cell7, item.battery10_cell8, item.battery10_cell9,
                            item.battery10_cell10, item.battery10_cell11, item.battery10_cell12));
                    item.battery10Cells = list;
                } else if (battery.id == 10) {
                    item.battery11Voltage = (float) totalVoltage;
                    item.battery11Current = battery.current_battery / 100.0f;
                    item.battery11Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery11Temper = (float) battery.temperature / 100.0f;
                    item.battery11Remain = battery.battery_remaining;
                    item.battery11TimeRemain = battery.time_remaining;
                    item.battery11UsedMAH = battery.current_consumed;
                    item.battery11_cell1 = battery.voltages[0] / 1000f;
                    item.battery11_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery11_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery11_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery11_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery11_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery11_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery11_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery11_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery11_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery11_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery11_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery11_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery11_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery11_cell1, item.battery11_cell2, item.battery11_cell3,
                            item.battery11_cell4, item.battery11_cell5, item.battery11_cell6,
                            item.battery11_cell7, item.battery11_cell8, item.battery11_cell9,
                            item.battery11_cell10, item.battery11_cell11, item.battery11_cell12));
                    item.battery11Cells = list;
                } else if (battery.id == 11) {
                    item.battery12Voltage = (float) totalVoltage;
                    item.battery12Current = battery.current_battery / 100.0f;
                    item.battery12Consumed = battery.energy_consumed;
                    if (battery.temperature != 32767)
                        item.battery12Temper = (float) battery.temperature / 100.0f;
                    item.battery12Remain = battery.battery_remaining;
                    item.battery12TimeRemain = battery.time_remaining;
                    item.battery12UsedMAH = battery.current_consumed;
                    item.battery12_cell1 = battery.voltages[0] / 1000f;
                    item.battery12_cell2 = getVoltageOrDefault(battery.voltages[1]);
                    item.battery12_cell3 = getVoltageOrDefault(battery.voltages[2]);
                    item.battery12_cell4 = getVoltageOrDefault(battery.voltages[3]);
                    item.battery12_cell5 = getVoltageOrDefault(battery.voltages[4]);
                    item.battery12_cell6 = getVoltageOrDefault(battery.voltages[5]);
                    item.battery12_cell7 = getVoltageOrDefault(battery.voltages[6]);
                    item.battery12_cell8 = getVoltageOrDefault(battery.voltages[7]);
                    item.battery12_cell9 = getVoltageOrDefault(battery.voltages[8]);
                    item.battery12_cell10 = getVoltageOrDefault(battery.voltages[9]);
                    item.battery12_cell11 = getVoltageOrDefault(battery.voltages_ext[0]);
                    item.battery12_cell12 = getVoltageOrDefault(battery.voltages_ext[1]);
                    item.battery12_cell13 = getVoltageOrDefault(battery.voltages_ext[2]);
                    item.battery12_cell14 = getVoltageOrDefault(battery.voltages_ext[3]);
                    // 将电池单元数据添加到列表
                    ArrayList<Float> list = new ArrayList<>(Arrays.asList(
                            item.battery12_cell1, item.battery12_cell2, item.battery12_cell3,
                            item.battery12_cell4, item.battery12_cell5, item.battery12_cell6,
                            item.battery12_cell7, item.battery12_cell8, item.battery12_cell9,
                            item.battery12_cell10, item.battery12_cell11, item.battery12_cell12));
                    item.battery12Cells = list;
                }
                // Chooses one pack voltage and remaining percent to display from all twelve packs;
                // array index i holds the pack with battery id i.
                DecimalFormat df = new DecimalFormat("0.00");
                float[] voltages = {
                        item.batteryVoltage, item.battery2Voltage, item.battery3Voltage, item.battery4Voltage,
                        item.battery5Voltage, item.battery6Voltage, item.battery7Voltage, item.battery8Voltage,
                        item.battery9Voltage, item.battery10Voltage, item.battery11Voltage, item.battery12Voltage
                };//获取各个电池电压
                float[] remains = {
                        item.batteryRemain, item.battery2Remain, item.battery3Remain, item.battery4Remain,
                        item.battery5Remain, item.battery6Remain, item.battery7Remain, item.battery8Remain,
                        item.battery9Remain, item.battery10Remain, item.battery11Remain, item.battery12Remain
                };//获取各个电池的剩余电量/百分比
                
                // 获取最低电压和最大电压
                float maxVoltage = Float.MIN_VALUE;
                // Packs at 2 V or less, such as those at 0, are not counted. maxVoltage starts at
                // Float.MIN_VALUE, the smallest positive float, which any counted voltage exceeds.
                float minVoltage = Float.MAX_VALUE;
                int validCells = 0;
                
                for (float voltage : voltages) {
                    if (voltage > 2) {
                        validCells++;
                        if (voltage < minVoltage) {
                            minVoltage = voltage;
                        }
                        if (voltage > maxVoltage) {
                            maxVoltage = voltage;
                        }
                    }
                }
                
                // 如果只有一个电池
                float optimizedVoltage = Float.MAX_VALUE;
                float optimizedRemain = Float.MAX_VALUE;
                
                // With one counted pack, its voltage is chosen together with the remaining percent
                // of the first pack holding exactly that voltage.
                if (validCells == 1) {
                    for (int i = 0; i < voltages.length; i++) {
                        if (voltages[i] == minVoltage) {
                            optimizedRemain = remains[i];
                            break;
                        }
                    }
                    optimizedVoltage = minVoltage;
                } else {
                    // 检查最高电压和最低电压的差值是否≤50
                    if (maxVoltage - minVoltage <= 50) {
                        // When the counted voltages spread by 50 V or less, the counted pack with
                        // the smallest positive remaining percent wins: 24.1 V at 60% and 23.8 V
                        // at 45% give 23.8 V and 45%. The voltages[i] <= maxVoltage test holds for
                        // every counted pack.
                        float leastRemain = Float.MAX_VALUE;
                        for (int i = 0; i < voltages.length; i++) {
                            // 筛选条件：
                            // 1. 电压大于最小阈值2V
                            // 2. 电压在最高电压范围内
                            // 3. 电池剩余率大于0
                            // 4. 剩余率大于0且最小
                            if (voltages[i] > 2 && 
                                voltages[i] <= maxVoltage && 
                                remains[i] > 0 && 
                                remains[i] < leastRemain) {
                                // Because the test is strict, among packs with equal percents the
                                // lowest battery id is kept.
                                leastRemain = remains[i];
                                optimizedVoltage = voltages[i];
                                optimizedRemain = leastRemain;
                            }
                        }
                    }
                }
                
                // 如果找不到满足条件的电池，选择电压最低的
                if (optimizedVoltage == Float.MAX_VALUE) {
                    // 直接使用minVoltage变量值和对应位置的remain值
                    if (minVoltage != Float.MAX_VALUE) {
                        // Fallback when no pack qualified, for example when every counted pack
                        // reports 0 or less remaining: the lowest counted voltage and that pack's
                        // percent.
                        optimizedVoltage = minVoltage;
                        for (int i = 0; i < voltages.length; i++) {
                            if (voltages[i] == minVoltage) {
                                optimizedRemain = remains[i];
                                break;
                            }
                        }
                    } else {
                        // With no counted pack at all the display shows 0 V.
                        optimizedVoltage = 0;
                    }
                }
                
                // 如果剩余电量仍然是最大值，将其设为0
                if (optimizedRemain == Float.MAX_VALUE) {
                    // No percent found shows 0 instead of Float.MAX_VALUE.
                    optimizedRemain = 0;
                }
                item.batteryMinVoltage = optimizedVoltage;
                // The chosen percent is rescaled by OptmizeBatReaming before it is stored and
                // shown.
                item.batteryOPTRemain = OptmizeBatReaming(optimizedRemain);
                // Two decimals plus V: 23.8 gives "23.80V".
                String finalVoltageResult = df.format(optimizedVoltage) + "V";
                String finalBatRemain = item.batteryOPTRemain + "%";
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(0);
                    Bundle data = new Bundle();
                    data.putString("Voltage", finalVoltageResult);
                    data.putString("Remaining", finalBatRemain);
                    Message msgl = MainActivity.mMsgHandler.obtainMessage(0);
                    msgl.setData(data);
                    msgl.sendToTarget();
                }
            }
            break;
            case msg_power_status.MAVLINK_MSG_ID_POWER_STATUS: //125 5v 电压
                // Millivolts to volts: 5020 becomes 5.02.
                item.boardVoltage = (float) ((msg_power_status) msg).Vcc / 1000.0f;
                item.servoVoltage = (float) ((msg_power_status) msg).Vservo / 1000.0f;
                break;
            case msg_autopilot_version.MAVLINK_MSG_ID_AUTOPILOT_VERSION:
                // Capability bits; getwp and setWP test bit value 4 to choose the int mission
                // messages.
                MAV(msg.sysid).capabilities = ((msg_autopilot_version) msg).capabilities;
                break;
            case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT://253
                msg_statustext msg_statustext = (msg_statustext) msg;
                // Decoded with the platform default charset; the fixed-size text field is not cut
                // at its first NUL here.
                String text = new String(msg_statustext.text);
                CurrentDroneStatus drone = MAV(msg.sysid);
                if (drone == null) return;
                short msgsv = msg_statustext.severity;
                // Every text is logged in the vehicle's message map keyed by the current time,
                // whatever its severity.
                drone.messages.put(DateTime.now(), new CurrentDroneStatus.LogMessage(text, msgsv));
                // Reset so the reference check near the end posts only text chosen below.
                MAV(msg.sysid).messageHigh = "";
                // Track pre-arm status and low battery from status text
                String lowText = text.toLowerCase();
                // A pre-arm text is stored trimmed with its time; if it also mentions battery or
                // volt, isBatteryPrearmLow is raised, which SYS_STATUS clears 5 s later unless
                // renewed.
                if (lowText.contains("prearm")) {
                    MAV(msg.sysid).latestPreArmMessage = text.trim();
                    MAV(msg.sysid).latestPreArmTime = System.currentTimeMillis();
                    if (lowText.contains("battery") || lowText.contains("volt")) {
                        MAV(msg.sysid).isBatteryPrearmLow = true;
                    }
                } else {
                    // 飞行中或非 prearm 阶段的低电量警告（如 failsafe）
                    if (lowText.contains("battery") && 
                        (lowText.contains("low") || lowText.contains("failsafe") || lowText.contains("critical"))) {
                        // Outside pre-arm, a battery text that also says low, failsafe or critical
                        // raises the same flag and restarts its 5 s window.
                        MAV(msg.sysid).isBatteryPrearmLow = true;
                        MAV(msg.sysid).latestPreArmTime = System.currentTimeMillis();
                    }
                }
                // 满足以下任一条件：1.包含特定关键词，2.严重程度不低于警告
                if (lowText.contains("prearm") || lowText.contains("fence") || lowText.contains("failsafe") ||
                        lowText.contains("crash") || lowText.contains("battery") || lowText.contains("volt") ||
                        lowText.contains("arm") || lowText.contains("motor") || lowText.contains("glitch") ||
                        lowText.contains("parachute") || lowText.contains("terrain") || lowText.contains("ekf source") ||
                        lowText.contains("ekfpossource") || lowText.contains("error") ||
                        lowText.contains("warning") || lowText.contains("fail") || msgsv <= 4) {
                    // contains() matches parts of words, so "arm" also catches disarm and prearm
                    // texts and "fail" catches failsafe; a severity of 4 or lower qualifies any
                    // text.
                    MAV(msg.sysid).messageHigh = text;
                }
                // Texts about the EKF source set ekfSource to 1, 2 or 3; three phrasings are tried
                // in order.
                String lowerCaseText = text.toLowerCase();
                // 首先检查特定的EKF源设置格式 "Using EKF source set X"
                if (lowerCaseText.contains("using ekf source set")) {
                    // The first digit after "source set" is taken: "Using EKF source set 2" gives
                    // 2 and ekfSource 2. A digit outside 1 to 3, or none, leaves ekfSource
                    // unchanged.
                    int nameIndex = lowerCaseText.indexOf("source set") + "source set".length();
                    int digitValue = -1;
                    for (int i = nameIndex; i < lowerCaseText.length(); i++) {
                        char currentChar = lowerCaseText.charAt(i);
                        if (Character.isDigit(currentChar)) {
                            digitValue = Character.getNumericValue(currentChar);
                            break;
                        }
                    }

                    if (digitValue == 1) {
                        MAV(msg.sysid).ekfSource = 1; // 光流
                    } else if (digitValue == 2) {
                        MAV(msg.sysid).ekfSource = 2; // UWB
                    } else if (digitValue == 3) {
                        MAV(msg.sysid).ekfSource = 3; // GNSS
                    }
                } 
                else if (lowerCaseText.contains("ekf source") || lowerCaseText.contains("ekf3 source") || lowerCaseText.contains("ekf3: source")) {
                    // 检查光流相关字符串
                    if (lowerCaseText.contains("flow") || lowerCaseText.contains("opt") || lowerCaseText.contains("光流")) {
                        // Keywords win over digits: a text naming flow, opt, uwb, gnss or gps sets
                        // the source without reading any number.
                        MAV(msg.sysid).ekfSource = 1; // 光流
                    } 
                    // 检查UWB相关字符串
                    else if (lowerCaseText.contains("uwb")) {
                        MAV(msg.sysid).ekfSource = 2; // UWB
                    } 
                    // 检查GNSS相关字符串
                    else if (lowerCaseText.contains("gnss") || lowerCaseText.contains("gps")) {
                        MAV(msg.sysid).ekfSource = 3; // GNSS
                    } 
                    // 如果没有明确的单词提示，尝试解析数字
                    else {
                        // Otherwise the first digit after "source" is read. Example: "EKF3 source:
                        // 3" ignores the 3 in EKF3, which comes before "source", and gives
                        // ekfSource 3.
                        int index = Math.max(lowerCaseText.indexOf("source"), 0);
                        int digitValue = -1;

                        for (int i = index + "source".length(); i < lowerCaseText.length(); i++) {
                            char currentChar = lowerCaseText.charAt(i);
                            if (Character.isDigit(currentChar)) {
                                digitValue = Character.getNumericValue(currentChar);
                                break;
                            }
                        }
                        
                        if (digitValue != -1) {
                            // With "source set" in the text the digit counts from 0: "EKF3 source
                            // set 1" gives ekfSource 2.
                            if (lowerCaseText.contains("source set")) {
                                if (digitValue == 0) {
                                    MAV(msg.sysid).ekfSource = 1; // 光流
                                } else if (digitValue == 1) {
                                    MAV(msg.sysid).ekfSource = 2; // UWB
                                } else if (digitValue == 2) {
                                    MAV(msg.sysid).ekfSource = 3; // GNSS
                                }
                            } else {
                                // Without "source set" the digit 1 to 3 is used as it is, and 0
                                // also maps to 1.
                                if (digitValue == 1) {
                                    MAV(msg.sysid).ekfSource = 1; // 光流
                                } else if (digitValue == 2) {
                                    MAV(msg.sysid).ekfSource = 2; // UWB
                                } else if (digitValue == 3) {
                                    MAV(msg.sysid).ekfSource = 3; // GNSS
                                } else if (digitValue == 0) {
                                    MAV(msg.sysid).ekfSource = 1; // 光流
                                }
                            }
                        }
                    }
                }
                else if (lowerCaseText.contains("ekfpossource")) {
                    // This phrasing names a position instead: low, middle or high map to 1, 2 or
                    // 3.
                    if(lowerCaseText.contains("low")) {
                        MAV(msg.sysid).ekfSource = 1; // 中位源对应UWB, 高位源对应GNSS
                    } else if (lowerCaseText.contains("middle")) {
                        MAV(msg.sysid).ekfSource = 2; // 中位源对应UWB, 高位源对应GNSS
                    } else if (lowerCaseText.contains("high")) {
                        MAV(msg.sysid).ekfSource = 3; // 中位源对应UWB, 高位源对应GNSS
                    }
                }
                Message msgl = null;
                // 按严重程度映射显示等级
                if (msgsv <= 2) {
                    // Severity becomes a display level only after its raw value was tested above:
                    // 0 to 2 become 3, 3 and 4 become 1, and 5 or more become 0.
                    msgsv = 3;
                } else if (msgsv > 4) {
                    msgsv = 0;
                } else {
                    msgsv = 1;
                }
                // Chosen text is always posted; any other text is posted only while debug info is
                // enabled. Neither removes earlier posts.
                if (MAV(msg.sysid).messageHigh != "") {
                    msgl = MainActivity.mMsgHandler.obtainMessage(17, msgsv, 0, MAV(msg.sysid).messageHigh);
                    msgl.sendToTarget();
                } else if (App.instance.isShowingDebugInfo){
                    msgl = MainActivity.mMsgHandler.obtainMessage(17, msgsv, 0, text);
                    msgl.sendToTarget();
                }
                break;
            // Heartbeats drive the firmware type, mode, first-connection setup, arming transitions
            // and the link-alive time.
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:{ //0
                msg_heartbeat msg_heartbeat = (msg_heartbeat) msg;
                // Autopilot 8 (MAV_AUTOPILOT_INVALID) marks a component that is not the flight
                // controller, such as a gimbal, camera or companion computer. Its heartbeat says
                // nothing about the vehicle's state, and it is skipped.
                if (msg_heartbeat.autopilot == 8)
                    break;
                // Firmware type and status are stored first; processVehicleMode then compares the
                // new mode with the one stored by the previous heartbeat.
                handleHeartbeat(msg_heartbeat);
                processVehicleMode(msg_heartbeat);

                if (isFirstConnectToGetHeartBeat) {
                    Log.e("first", "first heartbeat");
                    // A first heartbeat from 255 leaves the flag raised and skips the counters
                    // below, so the next heartbeat from another sysid is taken.
                    if (msg.sysid == 255)
                        break;
                    // The sender becomes the current vehicle, and its component id is recorded for
                    // later commands.
                    sysidCurrent = msg.sysid;
                    MAV(msg.sysid).comid = msg.compid;
                    comidCurrent = msg.compid;
                    setAPType(msg.sysid);
                    // Cleared before the requests, so an exception in them does not repeat this
                    // setup on the next heartbeat.
                    isFirstConnectToGetHeartBeat = false;
                    try {
                        // Two data streams are requested at 4 and 2 Hz. Each request is sent twice
                        // with a 10 ms sleep, so when called from ParseByteArray this holds its
                        // lock for about 20 ms.
                        getDataStream(sysidCurrent, MAV(msg.sysid).comid, 0, 4);
                        getDataStream(sysidCurrent, MAV(msg.sysid).comid, 2, 2);

                        // 读取一些参数
                        getParam(sysidCurrent, comidCurrent, "FENCE_ENABLE");
                        // The three fence parameters are queued; the first getParam starts the
                        // fetcher thread, which then reads them one at a time.
                        getParam(sysidCurrent, comidCurrent, "FENCE_RADIUS");
                        getParam(sysidCurrent, comidCurrent, "FENCE_ALT_MAX");

                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Counted and timed for every heartbeat past the autopilot 8 check, not only the
                // current vehicle's; the post below also goes out whatever the sender.
                MAV(msg.sysid).heartBeatCounter++;// 心跳包计数++
                lastHeartBeatTime = System.currentTimeMillis();// 更新最后一次心跳包时间

                MainActivity.mMsgHandler.removeMessages(7);
                MainActivity.mMsgHandler.obtainMessage(7).sendToTarget();
                // 是否已解锁
                boolean isArmed = (msg_heartbeat.base_mode & 0x80) == 0x80;
                // On the change from disarmed to armed, air time and pre-arm state are reset while
                // failsafeFlag is kept.
                if (MAV(msg.sysid).armed == false && isArmed == true) {
                    // 刚解锁时重置部分状态（预检查错误/飞行时间），但不重置 failsafeFlag
                    MAV(msg.sysid).timeInAir = 0;

                    MAV(msg.sysid).isBatteryPrearmLow = false;
                    MAV(msg.sysid).latestPreArmMessage = "";

                }

                // base_mode bit 0x80 is the armed flag: base_mode 0xC1 gives armed, 0x41 disarmed.
                MAV(msg.sysid).armed = isArmed;
                // timeInAir is only formatted here; nothing in this class counts it up.
                String timeInAir = MathHelper.secondsToNice(MAV(msg.sysid).timeInAir);
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(12);
                    MainActivity.mMsgHandler.obtainMessage(12,timeInAir).sendToTarget();
                }
            }
            break;
            case msg_distance_sensor.MAVLINK_MSG_ID_DISTANCE_SENSOR://132
                // Each reading is added by sensor id and orientation to the vehicle's direction
                // state; the post goes out whatever the sender.
                CurrentDroneStatus.directionState directionState = MAV(msg.sysid)._ds;
                msg_distance_sensor distanceSensor = (msg_distance_sensor) msg;


                directionState.Add(distanceSensor.id, distanceSensor.orientation, distanceSensor.current_distance);
                MainActivity.mMsgHandler.removeMessages(19);
                MainActivity.mMsgHandler.obtainMessage(19).sendToTarget();

                break;
            // Only logged.
            case msg_obstacle_distance.MAVLINK_MSG_ID_OBSTACLE_DISTANCE: //330
                Log.e("MAVLINK_MSG_ID_OBSTACLE_DISTANCE", ((msg_obstacle_distance) msg).toString());
                break;
            case msg_gps2_raw.MAVLINK_MSG_ID_GPS2_RAW: //124//第二个gps
                // Second receiver, same scaling as GPS_RAW_INT; its satellite count is added into
                // the total posted there.
                item.gpsSatCount2 = ((msg_gps2_raw) msg).satellites_visible;
                MAV(msg.sysid).gpsHdop2 = ((msg_gps2_raw) msg).eph / 100.0f;
                MAV(msg.sysid).gpsVdop2 = ((msg_gps2_raw) msg).epv / 100.0f;
                MAV(msg.sysid).gpsStatus2 = ((msg_gps2_raw) msg).fix_type;
                MAV(msg.sysid).gpsCog2 = ((float) ((msg_gps2_raw) msg).cog) / 100.0f;
                break;
            case msg_landing_target.MAVLINK_MSG_ID_LANDING_TARGET://149
                CurrentDroneStatus drone2;
                if (msg.sysid != 0)
                    drone2 = MAV(msg.sysid);
                else //not multi
                    drone2 = null;
                if (drone2 == null || (sysidCurrent != 0 && msg.sysid != sysidCurrent)) drone2 = MAV();
                if (drone2 != null) drone2.updateLandingTarget((msg_landing_target) msg);
                break;
            case 370:
                Log.e("智能电池", "电池信息");
                break;
            case msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4://11030//ESC传感器信息
            case msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8://11031
            case msg_esc_telemetry_9_to_12.MAVLINK_MSG_ID_ESC_TELEMETRY_9_TO_12:{//11032
                // The three ESC messages share one path; startIndex places their four entries at
                // 0, 4 or 8 in the vehicle's list.
                int startIndex = 0;
                if (msg.msgid == msg_esc_telemetry_1_to_4.MAVLINK_MSG_ID_ESC_TELEMETRY_1_TO_4) {
                    startIndex = 0;
                } else if (msg.msgid == msg_esc_telemetry_5_to_8.MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8) {
                    startIndex = 4;
                } else if (msg.msgid == msg_esc_telemetry_9_to_12.MAVLINK_MSG_ID_ESC_TELEMETRY_9_TO_12) {
                    startIndex = 8;
                }
                int[] voltage = null;
                int[] current = null;
                int[] rpm = null;
                int[] count = null;
                short[] temperature = null;

                // The arrays come from whichever of the three types msg is; if none matches,
                // voltage stays null and the case ends.
                if (msg instanceof msg_esc_telemetry_1_to_4) {
                    msg_esc_telemetry_1_to_4 esc = (msg_esc_telemetry_1_to_4) msg;
                    voltage = esc.voltage;
                    current = esc.current;
                    rpm = esc.rpm;
                    count = esc.count;
                    temperature = esc.temperature;
                } else if (msg instanceof msg_esc_telemetry_5_to_8) {
                    msg_esc_telemetry_5_to_8 esc = (msg_esc_telemetry_5_to_8) msg;
                    voltage = esc.voltage;
                    current = esc.current;
                    rpm = esc.rpm;
                    count = esc.count;
                    temperature = esc.temperature;
                } else if (msg instanceof msg_esc_telemetry_9_to_12) {
                    msg_esc_telemetry_9_to_12 esc = (msg_esc_telemetry_9_to_12) msg;
                    voltage = esc.voltage;
                    current = esc.current;
                    rpm = esc.rpm;
                    count = esc.count;
                    temperature = esc.temperature;
                }
                if (voltage == null)
                    break;

                CurrentDroneStatus drone3 = MAV(msg.sysid);
                // 预充ESC列表
                for (int i = 0; i < 4; i++) {
                    int index = startIndex + i;
                    // The list is padded with fresh entries up to the needed index: the first
                    // 5-to-8 message on an empty list adds eight entries and fills 4 to 7, leaving
                    // 0 to 3 at their defaults.
                    if (drone3.escTelemetries.size() <= index) {
                        while (drone3.escTelemetries.size() <= index) {
                            drone3.escTelemetries.add(new CurrentDroneStatus.EscTelemetry());
                        }
                    }
                    CurrentDroneStatus.EscTelemetry tele = drone3.escTelemetries.get(index);
                    // Ids are one-based: list index 4 gets id 5.
                    tele.id = index + 1;
                    tele.temperature = temperature[i];
                    // Voltage and current arrive in hundredths: 1520 becomes 15.2.
                    tele.voltage = (float) voltage[i] / 100;
                    tele.current = (float) current[i] / 100;
                    tele.rpm = rpm[i];
                    tele.count = count[i];
                }


                // Maximum over all stored ESCs, not only the four just updated; it is never below
                // 0.
                float maxTemp = 0;
                for (CurrentDroneStatus.EscTelemetry telemetry : drone3.escTelemetries) {
                    if (telemetry.temperature > maxTemp)
                        maxTemp = telemetry.temperature;
                }
                drone3.escMaxTemper = maxTemp;

                // Uses the same post code as SCALED_PRESSURE.
                if (msg.sysid == sysidCurrent) {
                    MainActivity.mMsgHandler.removeMessages(38);
                    MainActivity.mMsgHandler.obtainMessage(38).sendToTarget();
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Sets the firmware type from autopilot and vehicle type: autopilot 3 maps listed vehicle
     * types to copter, plane or rover and leaves the previous value for any other type, autopilot
     * 12 gives PX4, and any other autopilot gives GENERIC. A system_status of 5 sets failsafe to 1
     * and any other status sets 0; the raw status is stored too.
     */
    private void handleHeartbeat(msg_heartbeat msg_heartbeat) {
        switch (msg_heartbeat.autopilot) {
            case 3: // ArduPilot
                switch (msg_heartbeat.type) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 13:
                    case 14:
                    case 15:
                        MAV(msg_heartbeat.sysid).DroneFirmwareType = CurrentDroneStatus.FirmwareType.ARDU_COPTER;
                        break;
                    case 1: // 固定翼
                        MAV(msg_heartbeat.sysid).DroneFirmwareType = CurrentDroneStatus.FirmwareType.ARDU_PLANE;
                        break;
                    case 10:
                    case 11:
                        MAV(msg_heartbeat.sysid).DroneFirmwareType = CurrentDroneStatus.FirmwareType.ARDU_ROVER;
                        break;
                }
                break;
            case 12: // PX4
                MAV(msg_heartbeat.sysid).DroneFirmwareType = CurrentDroneStatus.FirmwareType.PX4_NATIVE;
                break;
            default:
                MAV(msg_heartbeat.sysid).DroneFirmwareType = CurrentDroneStatus.FirmwareType.GENERIC;
                break;
        }
        MAV(msg_heartbeat.sysid).failsafe = msg_heartbeat.system_status == 5 ? 1 : 0;
        MAV(msg_heartbeat.sysid).systemStatus = msg_heartbeat.system_status;
    }


    /**
     * Hex dump of the string's bytes in the platform default charset, uppercase pairs separated by
     * single spaces: "AB" gives "41 42".
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking before shifting keeps the high nibble in 0 to 15 for negative bytes: 0xFF
            // gives 15 here and 15 again below, written FF.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    public void StartService(Activity activity,String portName, int port) throws IOException {

    }


    //short数组转十六进制字符串
    public static String byte2HexStr(short[] read) {
        // Hex dump of the low 8 bits of each short, zero-padded to two uppercase digits and
        // space-separated: {10, 255, 0x1AB} gives "0A FF AB".
        String strResult = "";
        String hex = "";
        for (int i = 0; i < read.length; i++) {
            //16进制直接把字节转换成字符串
            hex = Integer.toHexString(read[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strResult += hex.toUpperCase() + " ";
        }
        return strResult.trim();
    }

    /**
     * Same format for bytes; masking with 0xFF turns -1 into ff before upper-casing: {-1, 5} gives
     * "FF 05".
     */
    public static String byte2HexStr(byte[] read) {
        String strResult = "";
        String hex = "";
        for (int i = 0; i < read.length; i++) {
            //16进制直接把字节转换成字符串
            hex = Integer.toHexString(read[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strResult += hex.toUpperCase() + " ";
        }
        return strResult.trim();
    }

    /**
     * Rescales a remaining percent so that 10 maps to 0 and 100 to 100, truncating: 55 gives 45 *
     * 100 / 90 = 50; anything below 10 is clamped to 0.
     */
    private int OptmizeBatReaming(float vol) {
        int tmp = (int) ((vol - 10f) * 100 / 90f);
        return tmp < 0 ? 0 : tmp;
    }

    /**
     * UTF-8 decode. The backing array can be longer than the number of decoded characters, so only
     * those are returned.
     */
    public static char[] getChars(byte[] bytes) {
        // Charset.decode replaces malformed input with the replacement character instead of
        // throwing.
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);
        bb.flip();
        CharBuffer cb = cs.decode(bb);
        return Arrays.copyOf(cb.array(), cb.limit());
    }

    /**
     * UTF-8 encode. The backing array can be longer than the encoded bytes, so only those are
     * returned: 16 ASCII chars give 16 bytes.
     */
    public static byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        cb.flip();
        // Charset.encode replaces unmappable characters instead of throwing; NUL characters encode
        // as zero bytes.
        ByteBuffer bb = cs.encode(cb);

        return Arrays.copyOf(bb.array(), bb.limit());
    }

    /**
     * Points the shared fetcher at this vehicle and queues the id. The target is one pair of
     * fields, so ids still queued go to whichever vehicle the latest call named. The thread is
     * started on the first call only.
     */
    public void getParam(int sysid, int compid, String var) throws IOException, InterruptedException {
        thread.sysid = sysid;
        thread.comid = compid;
        if (!thread.isAlive()) thread.start();
        thread.addToQueue(var);
    }

    /**
     * custom_mode comes from the mode table for the given name and vehicle type, and base_mode 1
     * marks it as a custom mode. The message is sent twice 10 ms apart, so one dropped frame still
     * leaves a copy, and the caller is blocked for the sleep.
     */
    public void setMode(String mode, int sysid, short type) throws IOException, InterruptedException {
        msg_set_mode msg = new msg_set_mode();
        ApmModes apmMode = ApmModes.getMode(mode, type);
        msg.target_system = (short) sysid;
        msg.custom_mode = apmMode.getNumber();
        msg.base_mode = 1;
        generatorPKG(msg);

        Thread.sleep(10);
        generatorPKG(msg);
    }

    /**
     * Sends a global position target in degrees times 10^7 with velocities and yaw zero: latitude
     * 22.5 becomes 225000000.
     */
    public void setGuidedPos(int sysid, int compid, RefPoint p) throws IOException, InterruptedException {
        msg_set_position_target_global_int msg = new msg_set_position_target_global_int();
        msg.target_system = (short) sysid;
        msg.target_component = (short) compid;
        msg.lat_int = (int) (p.getLatitude() * 1E7);
        msg.lon_int = (int) (p.getLongitude() * 1E7);
        msg.alt = (float) p.getAltitude();
        msg.coordinate_frame = 6;
        msg.vx = 0;
        msg.vy = 0;
        msg.vz = 0;
        msg.yaw = 0;
        msg.yaw_rate = 0;
        // All 16 mask bits start set. With both coordinates nonzero, 7 is subtracted, clearing the
        // three lowest bits (0xFFF8); with both zero, 4 is subtracted, clearing only the third
        // (0xFFFB). With exactly one coordinate zero the mask stays 0xFFFF.
        msg.type_mask = 0xFFFF;
        // 经纬度都有效时启用位置
        if (p.getLatitude() != 0 && p.getLongitude() != 0)
            msg.type_mask -= 7;

        // 经纬度都为0时
        if (p.getLatitude() == 0 && p.getLongitude() == 0)
            msg.type_mask -= 4;
        generatorPKG(msg);
    }

    public void setParam(String ID, float value, int int_type, int sysid, int comid) throws IOException, InterruptedException {
        msg_param_set msg = new msg_param_set();
        msg.target_system = (short) sysid;
        msg.target_component = (short) comid;
        // The id is padded with NUL characters or cut to 16 characters before UTF-8 encoding, so
        // "FENCE_ENABLE" becomes its 12 bytes followed by 4 zero bytes.
        msg.param_id = getBytes(Arrays.copyOf(ID.toCharArray(), 16));
        msg.param_type = (short) int_type;
        msg.param_value = value;

        // Sent twice 10 ms apart, like setMode.
        generatorPKG(msg);

        Thread.sleep(10);
        generatorPKG(msg);
    }

    /**
     * Starts the given stream at hz on the target, start_stop 1; sent twice 10 ms apart, blocking
     * the caller.
     */
    public void requestDataStream(int stream, int hz, int sysid, int comid) throws IOException, InterruptedException {
        msg_request_data_stream msg_stream = new msg_request_data_stream();
        msg_stream.target_system = (short) sysid;
        msg_stream.target_component = (short) comid;
        msg_stream.req_stream_id = (short) stream;
        msg_stream.req_message_rate = hz;
        msg_stream.start_stop = 1;
        generatorPKG(msg_stream);

        Thread.sleep(10);
        generatorPKG(msg_stream);
    }

    //1光流 2uwb 3gnss
    public void setEkfSourceSet(int index) throws IOException {
        // Command 42007 goes once to the current vehicle and component, with the source index from
        // the note above in param1.
        msg_command_long msg = new msg_command_long();
        msg.target_system = (short) sysidCurrent;
        msg.target_component = (short) comidCurrent;
        msg.command = 42007;
        msg.param1 = index;

        generatorPKG(msg);
    }
    //控制继电器
    public void setRelay(int index,boolean on) throws IOException {
        // Command 181 to the current vehicle: param1 is the relay index and param2 is 1 for on, 0
        // for off.
        msg_command_long msg = new msg_command_long();
        msg.target_system = (short) sysidCurrent;
        msg.target_component = (short) comidCurrent;
        msg.command = 181;
        msg.param1 = index;
        msg.param2 =  on ? 1 : 0;
        generatorPKG(msg);
    }
    //脉冲控制继电器
    public void pulseRelay(int index,float time) throws IOException {
        // Command 182 to the current vehicle with the relay index, 1 in param2 and the time in
        // param3; sent once.
        msg_command_long msg = new msg_command_long();
        msg.target_system = (short) sysidCurrent;
        msg.target_component = (short) comidCurrent;
        msg.command = 182;
        msg.param1 = index;
        msg.param2 =  1;
        msg.param3 = time;
        generatorPKG(msg);
    }

    /**
     * Asks the vehicle for its mission item count; the MISSION_COUNT handler receives the reply
     * asynchronously.
     */
    public void requestMissionCount(int sysid, int compid) throws IOException {
        msg_mission_request_list msg_m = new msg_mission_request_list();
        msg_m.target_system = (short) sysid;
        msg_m.target_component = (short) compid;
        msg_m.mission_type = 0;
        // Cleared before sending, so a reply parsed at once is not lost; the MISSION_COUNT
        // handler sets it again.
        isNewGetWPsCount = false;
        generatorPKG(msg_m);
    }

    /**
     * Downloads the whole mission into LocalWPs. The count request goes out first, then the list
     * is cleared and isTransmittingWPs raised, and a new thread waits for the count and requests
     * items one index at a time.
     */
    public void requsetAllMission(int sysid, int compid) throws IOException, InterruptedException {
        requestMissionCount(sysid, compid);
        // Cleared before isTransmittingWPs is raised, so no item can land in the old list.
        MAV(sysid).LocalWPs.clear();
        isTransmittingWPs = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 200 ms until the MISSION_COUNT handler sets isNewGetWPsCount. With
                // no reply within 5 s the download ends, downloading nothing.
                int polls = 0;
                while (!isNewGetWPsCount) {
                    if (++polls > 25) {
                        isTransmittingWPs = false;
                        return;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // WPsCount is read on each pass; a count of 0 goes straight to the completion post
                // and ACK.
                for (int i = 0; i < MAV(sysid).WPsCount; i++) {
                    isNewGetWP = false;
                    int requests = 0;
                    // Requests the same index every 40 ms until the item handler sets isNewGetWP;
                    // clearing isTransmittingWPs elsewhere ends the retries. CurrentWPIndex is set
                    // before each request so the handler accepts the matching reply. With no item
                    // within 5 s the download ends, like a missing count.
                    while (isNewGetWP == false
                            && isTransmittingWPs == true) {
                        if (++requests > 125) {
                            isTransmittingWPs = false;
                            return;
                        }
                        MAV(sysid).CurrentWPIndex = i;
                        try {
                            getwp(sysid, compid, i);
                            reqCount++;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Completion is posted only for the current vehicle; then both flags drop and a
                // MISSION_ACK is sent.
                if (sysid == sysidCurrent){
                    MainActivity.mMsgHandler.removeMessages(14);
                    MainActivity.mMsgHandler.obtainMessage(14,App.instance.getApplicationContext().getString(R.string.mission_downloaded)).sendToTarget();
                }

                isNewGetWPsCount = false;
                isTransmittingWPs = false;

                try {
                    // The ACK is addressed with the ids stored on the vehicle entry.
                    setWPACK(MAV(sysid).sysid, MAV(sysid).comid);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Requests one mission item by seq; the reply arrives in the MISSION_ITEM or MISSION_ITEM_INT
     * handler.
     */
    public void getwp(int sysid, int compid, int index) throws IOException {
        // 支持 MISSION_INT 协议时使用整型航点
        if ((MAV(sysid).capabilities & 4L) > 0) {
            msg_mission_request_int msg_m = new msg_mission_request_int();
            msg_m.target_system = (short) sysid;
            msg_m.target_component = (short) compid;
            msg_m.mission_type = 0;
            msg_m.seq = index;
            generatorPKG(msg_m);
        } else {
            msg_mission_request msg_m = new msg_mission_request();
            msg_m.target_system = (short) sysid;
            msg_m.target_component = (short) compid;
            msg_m.mission_type = 0;
            msg_m.seq = index;
            generatorPKG(msg_m);
        }
    }

    /**
     * Acknowledges with type 0; used after a download and after the last item of an upload.
     */
    public void setWPACK(int sysid, int compid) throws IOException {
        msg_mission_ack msg_m = new msg_mission_ack();
        msg_m.target_system = (short) sysid;
        msg_m.target_component = (short) compid;
        msg_m.type = 0;
        generatorPKG(msg_m);
    }

    /**
     * Sends RTCM correction data in at most four GPS_RTCM_DATA fragments of up to 180 bytes; a
     * null or empty array sends nothing, and len above 720 is only logged.
     */
    public void InjestGpsData(int sysid, int compid, byte[] data, int len) throws IOException {
        if (data == null || data.length == 0) return;
        msg_gps_rtcm_data msg = new msg_gps_rtcm_data();
        if (len > 180 * 4) {
            Log.e("RTK:", "msg to large!");
            return;
        }

        int mod = len % 180;
        // num = len / 180 + 1, capped at 4: len 400 gives 3 fragments of 180, 180 and 40 bytes,
        // and len 720 gives 5, capped to 4 fragments of 180.
        int num = len / 180 + 1;
        if (num >= 4)
            num = 4;
        for (int a = 0; a < num; a++) {
            // flags is rebuilt for each fragment: bit 0 marks a fragmented message, bits 1 and 2
            // hold the fragment index, bits 3 to 7 the low 5 bits of inject_seq_no. Example:
            // fragment 2 of 3 with sequence 5 gives 1 + 4 + 40 = 45.
            if (num > 1) {
                msg.flags = 1;
            } else {
                msg.flags = 0;
            }


            msg.flags += (a & 0x03) << 1;
            msg.flags += (inject_seq_no & 0x1F) << 3;


            msg.data = new short[180];
            int offset = a * 180;
            int fragmentLen = Math.min(len - offset, 180);
            // Copies this fragment's bytes; the last fragment is shorter when len is not a
            // multiple of 180.
            byte[] inject_buf = Arrays.copyOfRange(data, offset, offset + fragmentLen);
            short[] inject_buf_short = new short[inject_buf.length];
            for (int b = 0; b < inject_buf.length; b++) {
                // Bytes are widened unsigned: -1 becomes 255.
                inject_buf_short[b] = (short) (inject_buf[b] & 0xFF);
            }
            msg.data = inject_buf_short;
            // len holds the fragment's real byte count.
            msg.len = (short) fragmentLen;
            generatorPKG(msg);
        }

        // One sequence number per call, shared by all its fragments.
        inject_seq_no++;
    }

    /**
     * Uploads LocalWPs. The count is sent first, even when it is 0, in which case nothing else
     * happens. Otherwise the caller sleeps 200 ms and a new thread answers the vehicle's
     * MISSION_REQUEST messages with the item at currentUploadWPIndex.
     */
    public void SetAllMission(int sysid, int compid) throws IOException {
        // A request or ACK of an earlier upload must not count for this one.
        isRequesetNewMissionWP = false;
        retry = 5;
        // The count goes to the ids stored on the vehicle entry, while items go to the sysid and
        // compid arguments.
        setWPsTotal(MAV(sysid).sysid, MAV(sysid).comid, MAV(sysid).LocalWPs.size());
        if (MAV(sysid).LocalWPs.size() == 0) return;
        isTransmittingWPs = true;
        Log.e("WPs Total", "" + MAV(sysid).LocalWPs.size());
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Until the first MISSION_REQUEST sets isRequesetNewMissionWP nothing is sent,
                // but each 80 ms pass still uses up one retry. Then the item at
                // currentUploadWPIndex is resent every 80 ms. Each send uses up one retry, and
                // each new request restores retry to 5. The loop ends after 5 passes with no new
                // request, or when a successful MISSION_ACK sets retry to 0.
                while (isTransmittingWPs) {
                    if (retry > 0) {
                        retry--;
                        if (isRequesetNewMissionWP) try {
                            // The item at the requested index is sent with its own _seq as the
                            // sequence number.
                            setWP(sysid, compid, MAV(sysid).LocalWPs.get(currentUploadWPIndex), MAV(sysid).LocalWPs.get(currentUploadWPIndex)._seq);
                            Log.e("正在上传", currentUploadWPIndex + " " + retry);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Once the last index has been requested, an ACK follows each send of that
                        // item until the loop ends.
                        if (isRequesetNewMissionWP && currentUploadWPIndex == MAV(sysid).LocalWPs.size() - 1) {
                            try {
                                setWPACK(MAV(sysid).sysid, MAV(sysid).comid);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Out of retries: clearing the flag ends this loop and stops the handlers
                        // accepting items.
                        isTransmittingWPs = false;
                    }
                }
            }
        }).start();
    }
    /**
     * Ground-station heartbeat with type 6 and autopilot 8; ParserMavMsg skips any heartbeat
     * carrying autopilot 8.
     */
    public void sendHeartBeat()throws IOException{
        msg_heartbeat msg=new msg_heartbeat();
        msg.type=6;// 地面站
        msg.autopilot=8;// 无自驾仪
        generatorPKG(msg);
    }

    /**
     * MISSION_COUNT for mission type 0, announcing count items to upload.
     */
    public void setWPsTotal(int sysid, int compid, int count) throws IOException {
        msg_mission_count msg_m = new msg_mission_count();
        msg_m.target_component = (short) compid;
        msg_m.target_system = (short) sysid;
        msg_m.count = count;
        msg_m.mission_type = 0;
        generatorPKG(msg_m);
    }

    /**
     * Sends one mission item, in int form when capability bit value 4 is set, with autocontinue 1
     * and current 0; the index argument, not loc._seq, fills seq.
     */
    public void setWP(int sysid, int compid, Locationwp loc, int index) throws IOException {
        // 支持 MISSION_INT 协议时使用整型航点
        if ((MAV(sysid).capabilities & 4L) > 0) {
            msg_mission_item_int msg_m = new msg_mission_item_int();
            msg_m.target_system = (short) sysid;
            msg_m.target_component = (short) compid;
            msg_m.command = loc.id;
            // Degrees times 10^7, truncated toward zero: 22.12345678 becomes 221234567.
            msg_m.y = (int) (loc.lng * 1.0e7);
            msg_m.x = (int) (loc.lat * 1.0e7);
            msg_m.z = (float) (loc.alt);
            msg_m.param1 = loc.p1;
            msg_m.param2 = loc.p2;
            msg_m.param3 = loc.p3;
            msg_m.param4 = loc.p4;
            msg_m.seq = index;
            msg_m.frame = loc.frame;
            msg_m.mission_type = 0;
            msg_m.autocontinue = 1;
            msg_m.current = 0;

            generatorPKG(msg_m);
        } else {
            msg_mission_item msg_m = new msg_mission_item();
            msg_m.target_system = (short) sysid;
            msg_m.target_component = (short) compid;
            msg_m.command = loc.id;
            // The float form casts degrees to float, which keeps about seven significant digits.
            msg_m.y = (float) loc.lng;
            msg_m.x = (float) loc.lat;
            msg_m.z = (float) loc.alt;
            msg_m.param1 = loc.p1;
            msg_m.param2 = loc.p2;
            msg_m.param3 = loc.p3;
            msg_m.param4 = loc.p4;
            msg_m.seq = index;
            msg_m.frame = loc.frame;
            msg_m.mission_type = 0;
            msg_m.autocontinue = 1;
            msg_m.current = 0;
            generatorPKG(msg_m);
        }
    }

    /**
     * Every outgoing message passes here: sysid becomes 255 and compid 199, then the message is
     * packed, encoded into frame bytes and handed to Write. It is called from callers' threads,
     * the heartbeat timer, the parameter thread and the mission threads.
     */
    private void generatorPKG(MAVLinkMessage msg) throws IOException {
        msg.sysid = thisGCS;
        msg.compid = 199;
        byte[] bytes = msg.pack().encodePacket();
        Write(bytes);
    }

    public void getDataStream(int sysid, int compid, int datastream, int RefreshRate) throws IOException, InterruptedException {
        // Reorders the arguments for requestDataStream, which takes stream and rate first.
        requestDataStream(datastream, RefreshRate, sysid, compid);
    }

    /**
     * Sends a DATA16 message whose payload is typ, len and data.
     */
    public void SendData16CMD(int reserve, int count, short typ, short len, short[] data)throws IOException{
        msg_data16 m = new msg_data16();
        m.msgid = reserve;
        m.compid = count;
        m.type = typ;
        m.len = len;
        m.data = data;
        generatorPKG(m);
    }
    /**
     * Stops only the heartbeat timer; the parameter thread and any running mission thread are left
     * alone.
     */
    @Override
    public void StopService() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    /**
     * Sends queued parameter reads one at a time: it polls every 10 ms and sends the next id only
     * when the vehicle is not waiting for a reply, either because PARAM_VALUE cleared
     * isGettingParam or because 800 ms passed. Example: three ids with no replies go out about 0.8
     * s apart.
     */
    class ParamFetcherThread extends Thread {
        /**
         * Filled from any thread by addToQueue and drained only by run.
         */
        private LinkedBlockingQueue<String> paramQueue = new LinkedBlockingQueue<>();
        /**
         * Time of the last request sent, the start of its 800 ms timeout.
         */
        private long lastFetchTime = 0;
        /**
         * Target set by getParam before each enqueue.
         */
        private int sysid, comid;

        public void addToQueue(String ID) {
            paramQueue.add(ID);
        }

        public void run() {
            while (true) {
                // Until the target vehicle exists nothing is sent and ids stay queued.
                try {
                    // 当前无人机为空，等待前端/MAV的创建
                    if (MAV(sysid) == null) {
                    } else {
                        // 当前无人机正在获取参数且超过800ms则重置
                        if (MAV(sysid).isGettingParam && System.currentTimeMillis() - lastFetchTime > 1000 * 0.8f) {
                            // 1000 * 0.8f is 800 ms; after that the request counts as unanswered
                            // and the next id may go.
                            MAV(sysid).isGettingParam = false;
                        }
                        // 当前无人机没有正在获取参数且队列不为空
                        if (!MAV(sysid).isGettingParam && !paramQueue.isEmpty()) {
                            // take() cannot block here: the queue was just seen non-empty and this
                            // thread is its only consumer.
                            String ID = paramQueue.take();
                            // The wait flag is raised before sending, so a fast reply finds it
                            // set.
                            MAV(sysid).isGettingParam = true;
                            lastFetchTime = System.currentTimeMillis();
                            msg_param_request_read msg = new msg_param_request_read();
                            msg.target_system = (short) sysid;
                            msg.target_component = (short) comid;
                            // A param_index of -1 makes the vehicle look the parameter up by its
                            // name.
                            msg.param_index = -1;
                            msg.param_id = ID.getBytes(StandardCharsets.UTF_8);
                            generatorPKG(msg);
                        }
                    }
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }
                try {
                    // 等待10ms
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread by throwing.
                    throw new RuntimeException(e);
                }
            }
        }
    }
    /**
     * Decodes the mode name from custom_mode and vehicle type and stores it with the type; for the
     * current vehicle it posts the translated name, with code 11 only when the name changed and
     * code 1 on every heartbeat.
     */
    private void processVehicleMode(msg_heartbeat msg) {
        ApmModes newMode = ApmModes.getMode(msg.custom_mode, msg.type);
        // Compared before storing, so the previous heartbeat's mode is the baseline.
        if(isModeChanged(MAV(msg.sysid).mode, newMode.getName()) && sysidCurrent == msg.sysid){
            MainActivity.mMsgHandler.removeMessages(11); //开始去掉掉之前的消息
            Bundle data = new Bundle();
            data.putString("mode", translateMode(newMode.getName()));
            Message msgl = MainActivity.mMsgHandler.obtainMessage(11);
            msgl.setData(data);
            msgl.sendToTarget();
        }
        MAV(msg.sysid).mode = newMode.getName();
        MAV(msg.sysid).type = msg.type;
        if (sysidCurrent == msg.sysid) {
            MainActivity.mMsgHandler.removeMessages(1); //开始去掉掉之前的消息
            MainActivity.mMsgHandler.obtainMessage(1, translateMode(MAV(msg.sysid).mode)).sendToTarget();

        }
    }

    /**
     * Matches the mode name case-insensitively; seven names map to string resources, two to fixed
     * labels, and any other name is returned unchanged.
     */
    public String translateMode(String mode) {
        switch (mode.toLowerCase()) {
            case "loiter":
                return App.instance.getApplicationContext().getString(R.string.mode_loiter);
            case "rtl":
                return App.instance.getApplicationContext().getString(R.string.mode_rtl);
            case "auto":
                return App.instance.getApplicationContext().getString(R.string.mode_auto);
            case "alt hold":
                return App.instance.getApplicationContext().getString(R.string.mode_althold);
            case "guided":
                return App.instance.getApplicationContext().getString(R.string.mode_guided);
            case "stabilize":
                return App.instance.getApplicationContext().getString(R.string.mode_stabilize);
            case "brake":
                return App.instance.getApplicationContext().getString(R.string.mode_brake);
            case "qloiter": // 悬停
                return "悬停";
            case "fbwa":    // 固定翼
                return "固定翼";
            default:
                return mode;
        }
    }


    /**
     * Objects.equals accepts null, so a null previous mode against a name counts as a change.
     */
    private boolean isModeChanged(String previousMode, String newMode) {
        return !Objects.equals(previousMode, newMode);
    }

    private void setAPType(int sysid)
    {
    }


    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void Write(byte[] data) throws IOException {

    }

    /**
     * 65535 marks a missing cell and gives 0; any other value goes from millivolts to volts: 3700
     * gives 3.7.
     */
    private float getVoltageOrDefault(int voltage) {
        return voltage != 65535 ? voltage / 1000f : 0f;
    }


}
