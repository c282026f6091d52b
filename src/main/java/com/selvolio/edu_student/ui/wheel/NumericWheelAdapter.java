/*
 * Maps a zero-based row index to the integer minValue + index, formatted with the optional
 * pattern, and gives the row count and widest row length a wheel needs to size itself.
 */
package com.selvolio.edu_student.ui.wheel;

/**
 * 数字滚轮的数据：min 到 max(含)的整数，可按 format(如 "%02d")格式化。
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * 第 index 项的文字，越界返回 null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getItemsCount() {
		// Inclusive count, e.g. 1..12 gives 12; if maxValue is below minValue the count is zero or
		// less, and getItem returns null for every index.
		return maxValue - minValue + 1;
	}

	/**
	 * 最长一项的字符数
	 */
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		if (format != null) {
			// Only maxValue is formatted, because a pattern can pad beyond the raw digits, e.g.
			// "%02d" with max 5 gives "05", length 2 instead of 1.
			maxLen = Math.max(maxLen, String.format(format, maxValue).length());
		}
		return maxLen;
	}
}
