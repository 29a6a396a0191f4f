package cn.net.belmerix.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin helper for the A-Z indexes of the exhibitor and product lists.
 */
public class PingYinUtil {

	private static final String TAG = "PingYinUtil";

	/**
	 * Returns the head letter of each character, upper case: a Chinese character gives the first
	 * letter of its pinyin, any other character is kept as it is. A null name gives "".
	 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		if (str == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// Upper case, so the pinyin heads match the other characters, which are upper-cased below.
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = null;
			try {
				// A character with several readings gives several entries; only the first one's
				// letter is used.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				pinyin = null;
			}
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				// Characters without pinyin, such as Latin letters and digits, are kept
				// upper-cased. A failed format also ends here.
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}
}
