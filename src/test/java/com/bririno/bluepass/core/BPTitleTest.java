package com.bririno.bluepass.core;

import static org.junit.Assert.assertEquals;

import com.bririno.bluepass.utils.BPUtils;

import org.junit.Test;

import java.util.Arrays;

/**
 * A title written to the accessory carries its seconds in the little-endian form the title parser
 * reads.
 */
public class BPTitleTest {

    @Test
    public void writtenTimestampReadsBackAsTheSameSeconds() {
        BPTitle title = new BPTitle();
        // The title takes milliseconds and writes seconds: 1,500,000,000,000 ms becomes
        // 1,500,000,000 s.
        title.setTimestamp(1500000000L * 1000L);
        title.setPayload(new byte[] {1, 2, 3});

        byte[] data = title.getData();

        // Bytes 3 to 6 hold the seconds. Byte 7 holds the payload length, 3 here.
        assertEquals(1500000000L, BPUtils.getUInt32(Arrays.copyOfRange(data, 3, 7)));
        assertEquals(3, data[7]);
    }
}
