/*
 * Static helpers that turn codes and raw strings into Chinese display labels and check user input.
 * The labels cover weekdays, times of day, hour ranges and subjects. The input checks cover
 * passwords, Chinese characters, mobile numbers and name characters. Each method works only on its
 * arguments, keeps no shared state and returns "" or false when nothing matches. Only
 * checkPassword has a side effect: it shows a toast.
 */
package com.lib.base.util;

import android.text.TextUtils;

import com.lib.base.app.LogUtils;

import java.util.Arrays;

/**
 * 字符操作工具包
 */
public final class StringUtils {


	/* 1 :周一， 2：周二 ，3：周三 ，4：周四 ，5：周五  ，6：周六  ，7：周日 */
	public static String getWeekName(int weekDay) {
		// Values outside 1..7 fall through the switch and return "".
		String weekName = "";
		switch (weekDay) {
		case 1:
			weekName = "周一";
			break;
		case 2:
			weekName = "周二";
			break;
		case 3:
			weekName = "周三";
			break;
		case 4:
			weekName = "周四";
			break;
		case 5:
			weekName = "周五";
			break;
		case 6:
			weekName = "周六";
			break;
		case 7:
			weekName = "周日";
			break;

		}
		return weekName;
	}

	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty, because trim() runs before the length
		// check.
		if (str == null || str.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 密码检查验证(提示)
	 * 
	 * @param password
	 */
	public static boolean checkPassword(String password, int minLength, int maxLength) {
		// The checks run in order and the first one that fails shows its toast and stops the rest.
		// An empty password therefore reports only "empty" and not "too short".
		boolean passwordCheck = false;
		if (isEmpty(password)) {
			ToastUtils.show("密码不能为空...");
		} else if (password.length() < minLength) {
			ToastUtils.show("密码不能小于6位");
		} else if (password.length() > maxLength) {
			ToastUtils.show("密码不能大于16位");
		} else if (containsChinese(password)) {
			ToastUtils.show("密码不能含有中文");
		} else {
			passwordCheck = true;
		}
		return passwordCheck;
	}

	/**
	 * 判断字符串是否包含中文
	 * 
	 * @param str
	 */
	public static Boolean containsChinese(String str) {
		Boolean isChinese = false;
		if (!isEmpty(str)) {
			String chinese = "[\u0391-\uffe5]";
			// Each one-character substring is matched on its own against the range. The loop keeps
			// going after a hit, so the result is true if any character matches.
			for (int i = 0; i < str.length(); i++) {
				String temp = str.substring(i, i + 1);

				if (temp.matches(chinese)) {
					isChinese = true;
				}
			}
		}
		return isChinese;
	}

	public static String getPeriodName(int time) {
		String timeName = "";
		// The argument is an hour of day: 0..11 gives morning, 12..17 afternoon and 18..23
		// evening. Anything else returns "".
		if (time >= 0 && time < 12) {
			timeName = "上午";
		} else if (time >= 12 && time < 18) {
			timeName = "下午";
		} else if (time >= 18 && time < 24) {
			timeName = "晚上";
		}
		return timeName;
	}

	/**
	 * 格式化时间段 1,4,7,9---> 1:00-10:00
	 * 12,13---> 12:00-14:00
	 * 
	 * @param timeSplit
	 */
	public static String formatTimeRange(String timeSplit) {
		String timeRange = "";
		if (isEmpty(timeSplit)) {
			return timeRange;
		}

		String[] timeArr = timeSplit.split(",");
		int[] timeData = new int[timeArr.length];
		for (int i = 0; i < timeArr.length; i++) {
			try {
				timeData[i] = Integer.parseInt(timeArr[i]);
			} catch (NumberFormatException e) {
				LogUtils.e("dev", "NumberFormat Exception: str=" + timeSplit);
			}
		}

		// Sorting lets the input come in any order, since only the smallest and largest hours are
		// used. For "12,9,11,10" the sorted array is [9,10,11,12], so the result is "9:00-13:00".
		Arrays.sort(timeData);
		// 比如此时间段是[9,10,11,12]
		int startTime = timeData[0];
		int endTime = timeData[timeData.length - 1];
		// The end label is one past the last hour, so the last hour of the day, 23, wraps to
		// "00:00" instead of "24:00".
		if (endTime >= 23) {
			timeRange = startTime + ":00" + "-" + "00:00";
		} else {
			timeRange = startTime + ":00" + "-" + (endTime + 1) + ":00";
		}

		return timeRange;
	}

	/**
	 * 比如 1：科目一
	 * 
	 * @param subject
	 */
	public static String getSubjectName(String subject) {
		String subjectName = "";
		// Switching on a null String throws NullPointerException. Codes other than "1".."4" return
		// "".
		switch (subject) {
		case "1":
			subjectName = "科目一";
			break;
		case "2":
			subjectName = "科目二";
			break;
		case "3":
			subjectName = "科目三";
			break;
		case "4":
			subjectName = "科目四";
			break;
		}
		return subjectName;
	}

	public static boolean isMobileNumber(String telNumber) {
		if(TextUtils.isEmpty(telNumber)){
			return false;
		}
		// matches() must cover the whole string, so this accepts exactly 11 digits with a leading
		// 1.
		String regex = "[1]\\d{10}";
		return telNumber.matches(regex);
	}

	/** Text as shown on screen: a missing value ("null" from the server included) shows as "". */
	public static String toDisplayText(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}

	/** True when str holds anything but letters, digits, spaces and the name dot "·". */
	public static boolean containsIllegalChars(String str) {
		// A null string counts as having no illegal characters. An empty string also passes,
		// because the pattern uses *.
		return str != null && !str.matches("[\\p{L}\\p{N}\\s·]*");
	}

}
