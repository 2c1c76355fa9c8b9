// Stand-in for com.gnss.listener.RTCMParserListener (vendor RTCM parser library with no registry).
package com.gnss.listener;

import com.gnss.bean.GnssData;
import com.gnss.bean.ReferenceStation;

public interface RTCMParserListener {
    /** A base station position from message 1005 or 1006. */
    void onSARP(ReferenceStation referenceStation);

    /** The satellites of one observation epoch from MSM4-7 messages. */
    void onGNSS(GnssData gnssData);
}
