/*
 * Parses Alipay's raw result string into its resultStatus, memo and result values with one regex
 * over key={value} pairs. Unknown keys are skipped. Fields absent from the string, or every field
 * when the input is null or empty, stay null.
 */
package com.pridavex.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回的结果串: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	/** key={value}, 值一直到下一个 ";key={" 或串尾 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		// For example, "resultStatus={9000};memo={};result={a}" yields status "9000", an empty
		// memo and result "a". A value may contain '}' as long as it is not followed by ";key={"
		// or the end of the string.
		Matcher m = FIELD.matcher(rawResult);
		while (m.find()) {
			String key = m.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = m.group(2);
			} else if ("memo".equals(key)) {
				memo = m.group(2);
			} else if ("result".equals(key)) {
				result = m.group(2);
			}
		}
	}

	/** 结果码: 9000 成功, 8000 确认中, 其他失败 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
