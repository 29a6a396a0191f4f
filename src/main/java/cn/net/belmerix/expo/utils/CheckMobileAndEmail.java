package cn.net.belmerix.expo.utils;

import java.util.regex.Pattern;

/**
 * Checks what the user types on the registration screen.
 */
public class CheckMobileAndEmail {

	/** A mainland China mobile number: 11 digits starting 13-19. */
	public static boolean isMobileNO(String mobiles) {
		// A null number returns false instead of reaching the pattern.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/** A number from abroad: an optional +, then 6 to 15 digits. */
	public static boolean isForeignMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("^\\+?\\d{6,15}$", mobiles);
	}

	public static boolean checkEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}
}
