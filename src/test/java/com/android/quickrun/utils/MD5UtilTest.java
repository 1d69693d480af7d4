/*
 * Checks that MD5Util.Md5 returns a string's MD5 digest as 32 lower-case hex digits, using the
 * well-known digest of "123456".
 */
package com.android.quickrun.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MD5UtilTest {

	@Test
	public void passwordIsLowerCaseHexDigest() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.Md5("123456"));
	}
}
