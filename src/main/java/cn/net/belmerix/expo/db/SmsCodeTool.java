package cn.net.belmerix.expo.db;

public class SmsCodeTool {
	private static final String TAG = "SmsCodeTool";

	public String generateSmsCode(String phonenumber, String id) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(phonenumber.subSequence(5, 6));
		buffer.append(id.subSequence(5, 6));
		buffer.append(phonenumber.subSequence(7, 8));
		buffer.append(id.subSequence(7, 8));
		return buffer.toString();
	}
}
