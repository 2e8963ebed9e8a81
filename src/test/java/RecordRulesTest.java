/*
 * Checks how ImageRecord reads its key string and how xCoder converts hex colours and numbers.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules a presentation record rests on. */
public class RecordRulesTest {
	@Test
	public void recordKeysInAnyOrderAndAbsentOnesKeepTheirDefaults() {
		// Extra spaces are allowed; DELAY is read in seconds and kept as 3000 ms; the missing
		// POS_X is 0; TARGET:null gives _self and TRANSPARENTCOLOR:null gives -1.
		ImageRecord record = new ImageRecord(null, "IMAGE:a.gif   DELAY:3 EFFECT:fade POS_Y:7 TARGET:null TRANSPARENTCOLOR:null");
		assertEquals("fade", record.effctName);
		assertEquals("a.gif", record.imageName);
		assertEquals(3000, record.delay);
		assertEquals(7, record.pos_y);
		assertEquals(0, record.pos_x);
		assertEquals("null", record.hrefxName);
		assertEquals("null", record.addit);
		assertEquals("_self", record.targtName);
		assertEquals(-1, record.color);

		record = new ImageRecord(null, "TRANSPARENTCOLOR:#00ff00 GROUPID:2 TARGET:_blank SPEED:40 EFFECT:flash");
		assertEquals("_blank", record.targtName);
		assertEquals(0x00FF00, record.color);
		assertEquals(2, record.group);
		assertEquals(40, record.speed);
	}

	@Test
	public void coloursAndRecordNumbersInHex() {
		assertEquals(0x1A2B3C, xCoder.hexToDec("#1a2b3c"));
		// Spaces are trimmed and both # and 0x mark hex; without either prefix the result is 0.
		assertEquals(0xFF0011, xCoder.hexToDec(" 0xFF0011 "));
		assertEquals(0, xCoder.hexToDec("FF0011"));
		// decToHex pads to two upper-case digits, so 10 gives 0A.
		assertEquals("00", xCoder.decToHex(0));
		assertEquals("0A", xCoder.decToHex(10));
		assertEquals("FF", xCoder.decToHex(255));
	}
}
