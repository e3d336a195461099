/*
 * Renders an int as unsigned decimal, so -1 gives 4294967295; below Android O it returns "".
 */
package com.obrazo.capitalmanagement.utlis;

import android.os.Build;

public class TestUtils {
	public static String toUnSignString(int value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return Integer.toUnsignedString(value);
		}
		return "";
	}
}
