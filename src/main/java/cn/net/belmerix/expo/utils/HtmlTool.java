package cn.net.belmerix.expo.utils;

/**
 * Turns HTML text into plain text.
 */
public class HtmlTool {

	/**
	 * Drops the tags and turns the common entities back into characters.
	 */
	public static String removeTagFromText(String html) {
		if (html == null) {
			return null;
		}
		// "<br>", "<br/>" and "</p>" become newlines before every other tag is dropped, in any
		// letter case.
		String text = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "");
		// "&amp;" is decoded last, so "&amp;lt;" ends as the text "&lt;" and not as "<".
		return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
	}
}
