/*
 * grade snaps a value onto a clamped grid, and floatingNumToInt parses decimal text into a scaled
 * int with rounding.
 */
package com.ellaza.android.mapbarmap.util;

public class NumberUtils {

	public static int grade(int speedLimit, int min, int max, int interval) {
		if (speedLimit < min) {
			return min;
		}
		if (speedLimit > max) {
			return max;
		}
		// Rounds half up to the nearest multiple: 57 with interval 10 gives (57+5)/10*10 = 60; an
		// interval of zero throws ArithmeticException.
		return (speedLimit + interval / 2) / interval * interval;
	}

	private static final char DOT_CHAR = '.';
	private static final char POSITIVE_CHAR = '+';
	private static final char NEGATIVE_CHAR = '-';
	private static final char ZERO_CHAR = '0';
	private static final char FOUR_CHAR = '4';

	/**
	 * Parses a decimal string into an int scaled by 10^byteOfDecimal,
	 * rounding on the dropped digits.
	 */
	public static int floatingNumToInt(String string, int byteOfDecimal) throws NumberFormatException {
		final int length = string.length();
		final char firstChar = string.charAt(0);
		int indexOfDot = string.indexOf(DOT_CHAR);
		if (indexOfDot == -1) {
			indexOfDot = length;
		}
		boolean hasSymbol = firstChar == POSITIVE_CHAR || firstChar == NEGATIVE_CHAR;
		// Digit count after scaling, sign excluded; more than 10 digits cannot fit an int, so it
		// fails early.
		final int oneIntNum = indexOfDot + byteOfDecimal - (hasSymbol ? 1 : 0);
		if (oneIntNum > 10) {
			throw new NumberFormatException("Too many digits. "
					+ "string:" + string + " "
					+ "decimal:" + byteOfDecimal);
		}
		final char[] intChars = new char[indexOfDot + byteOfDecimal];
		int index = 0;
		// Stop index, counting the dot: for "12.3456789" with 5 decimals, eight characters give
		// 1234567, and the next digit '8' rounds it to 1234568.
		final int lengthToFour = intChars.length + (indexOfDot == length ? 0 : 1);
		int i;
		final int stopPoint = Math.max(lengthToFour, length);
		boolean append = false;
		boolean dotNoCount = false;
		foreach: for (int j = 0; j < stopPoint; j++) {
			i = j;
			if (i < lengthToFour) {
				if (i >= length) {
					// Pads with zeros when the text has fewer decimals: "1.5" becomes 150000.
					intChars[index++] = ZERO_CHAR;
				} else {
					final char currentChar = string.charAt(i);
					if (currentChar != DOT_CHAR) {
						intChars[index++] = currentChar;
					} else if (dotNoCount){
						throw new NumberFormatException("Multiple dot. string:" + string);
					} else {
						dotNoCount = true;
					}
				}
			} else {
				// A dropped digit above 4 rounds up and one of 4 or below stops; only the first
				// dropped digit decides.
				if (string.charAt(i) > FOUR_CHAR) {
					append = true;
					break foreach;
				} else if (string.charAt(i) <= FOUR_CHAR) {
					break foreach;
				}
			}
		}
		final String intStr = String.valueOf(intChars);
 		// Rounding moves away from zero, so a negative value has one subtracted.
 		return Integer.parseInt(intStr) + (append ? (firstChar == NEGATIVE_CHAR ? -1 : 1) : 0);
	}

}
