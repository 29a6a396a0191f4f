package cn.net.belmerix.expo.db;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.HashMap;

/**
 * Base of the lists indexed by first letter. A subclass records in mAlphaIndexMap the first
 * position of each letter ("#" for names that don't start with one) and in mAlphaIndexMapShow the
 * letter that heads a position; the fast scroller then jumps through the sections # and A-Z.
 */
public abstract class IndexListviewAdapter extends BaseAdapter implements SectionIndexer {

	private static final String TAG = "IndexListviewAdapter";
	/** The sections of the fast scroller, in order. */
	static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/** The letter of the group last recorded; "-1" before the first. */
	String tempAlpha = "-1";
	/** Letter to the position where its group starts. */
	HashMap<String, Integer> mAlphaIndexMap = new HashMap<String, Integer>();
	/** Position to the header shown on it. */
	HashMap<Integer, String> mAlphaIndexMapShow = new HashMap<Integer, String>();

	/** True when the text is one letter A-Z or a-z. */
	public boolean isLetter(String str) {
		// The < 128 test keeps out letters such as Chinese characters, which isLetter accepts;
		// they go under "#".
		return str != null && str.length() == 1
				&& Character.isLetter(str.charAt(0)) && str.charAt(0) < 128;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[SECTIONS.length()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = String.valueOf(SECTIONS.charAt(i));
		}
		return sections;
	}

	/**
	 * Letter to the first position of its group: from mAlphaIndexMap when the subclass fills it,
	 * else from the first character of each getItem (the pinyin initials).
	 */
	private HashMap<String, Integer> sectionStarts() {
		// Otherwise the map is built again from the items on each call.
		if (!mAlphaIndexMap.isEmpty()) {
			return mAlphaIndexMap;
		}
		HashMap<String, Integer> starts = new HashMap<String, Integer>();
		for (int i = 0; i < getCount(); i++) {
			Object item = getItem(i);
			String alpha = item == null || item.toString().length() == 0 ? "#"
					: item.toString().substring(0, 1).toUpperCase();
			if (!isLetter(alpha)) {
				alpha = "#";
			}
			// The first position of a letter is kept. For example, items "ant", "bee", "art" give
			// A at 0 and B at 1.
			if (!starts.containsKey(alpha)) {
				starts.put(alpha, i);
			}
		}
		return starts;
	}

	/** Where the section's group starts; a letter with no group goes to the nearest one before it. */
	@Override
	public int getPositionForSection(int section) {
		HashMap<String, Integer> starts = sectionStarts();
		// Sections past Z clamp to Z. With A at 0 and C at 5, B gives 0 and D gives 5.
		for (int i = Math.min(section, SECTIONS.length() - 1); i >= 0; i--) {
			Integer position = starts.get(String.valueOf(SECTIONS.charAt(i)));
			if (position != null) {
				return Math.min(position, Math.max(0, getCount() - 1));
			}
		}
		return 0;
	}

	/** The section of the last group that starts at or before the position. */
	@Override
	public int getSectionForPosition(int position) {
		HashMap<String, Integer> starts = sectionStarts();
		int section = 0;
		int start = -1;
		for (int i = 0; i < SECTIONS.length(); i++) {
			Integer p = starts.get(String.valueOf(SECTIONS.charAt(i)));
			// Using >= lets a later section win a tie: with # and A both at 0, position 0 is in A.
			if (p != null && p <= position && p >= start) {
				section = i;
				start = p;
			}
		}
		return section;
	}
}
