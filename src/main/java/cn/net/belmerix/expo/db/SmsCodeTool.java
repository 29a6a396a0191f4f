package cn.net.belmerix.expo.db;

import java.security.SecureRandom;

public class SmsCodeTool {
	private static final String TAG = "SmsCodeTool";

	/** Four digits drawn at random, so that the code can't be worked out from the number or the id. */
	public String generateSmsCode(String phonenumber, String id) {
		StringBuffer buffer = new StringBuffer();
		SecureRandom random = new SecureRandom();
		// Each digit is 0 to 9, so a code is always four characters from 0000 to 9999, with
		// leading zeros kept.
		for (int i = 0; i < 4; i++) {
			buffer.append(random.nextInt(10));
		}
		return buffer.toString();
	}
}
