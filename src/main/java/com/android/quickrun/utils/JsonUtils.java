/*
 * Null-tolerant readers for JSONObject fields, plus URL/HTML decoding and digit-format checks on
 * strings. Each reader returns a fallback (null, false, 0 or a caller default) when the object is
 * null or the key is missing or JSON null. The boolean, double and int readers also swallow type
 * errors.
 */
package com.android.quickrun.utils;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	
	public static String validStringIsNull(JSONObject json, String name)
			throws JSONException {
		String result = null;
		if (json != null && !json.isNull(name)) {
			result = json.getString(name);
			if (result != null && !result.contains("http://")) {
				result = decodeURL(result);
			}
		}
		return result;
	}

	public static String decodeURL(String str) {
		String resultStr = "";
		try {
			// Unescapes HTML entities twice, so a double-escaped "&amp;lt;" ends as "<".
			String toStr = Html.fromHtml(Html.fromHtml(str).toString())
					.toString();
			// Each "%" becomes "%25" before decoding, so percent sequences survive: "a%20b+c"
			// becomes "a%2520b+c" and decodes to "a%20b c". In effect only "+" turns into a space.
			String toChar = URLEncoder.encode("%");
			resultStr = URLDecoder.decode(toStr.replaceAll("%", toChar),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	public static String decode(String str) {
		String resultStr = "";
		try {
			resultStr = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}
	public static String encode(String str) {
		try {
			if(str != null){
				str = URLEncoder.encode(str, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {}
		return str;
	}

	public static String validStringIsNullNoDecode(JSONObject json, String name)
			throws JSONException {
		String result = null;
		if (json != null && !json.isNull(name)) {
			result = json.getString(name);
		}
		return result;
	}

	public static boolean validBooleanIsNull(JSONObject json, String name) {
		boolean result = false;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getBoolean(name);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public static double validDoubleIsNull(JSONObject json, String name) {
		double result = 0d;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getDouble(name);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public static int validIntIsNull(JSONObject json, String name) {
		int result = 0;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getInt(name);
			} catch (JSONException e) {
			}
		}
		return result;
	}
	
	public static int validIntIsNull(JSONObject json, String name,int data) {
		int result = data;
		if (json != null && !json.isNull(name)) {
			try {
				result = json.getInt(name);
			} catch (JSONException e) {
			}
		}
		return result;
	}
	

	public static boolean checkStringIsNull(String str) {
		// True only for a non-null value that is not blank after trimming and is not the literal
		// "null". The trim is not applied to the "null" check, so " null " passes.
		if (str != null && !"".equals(str.trim()) && !"null".equals(str)) {
			return true;
		}
		return false;
	}
	/**
	 * 验证字符串是否为数字
	 * @param num
	 * @return
	 */
	public static boolean validNum(String num){
		Pattern pattern = Pattern.compile("[0-9]*"); 
		// Concatenating with "" turns a null argument into "null", which fails the match; an empty
		// string matches because the pattern allows zero digits.
		Matcher match=pattern.matcher(num+"");
		 if(match.matches()==false){ 
	           
	         return false; 
	       } 
	       else{ 
	         return true; 
	       } 
		
	}
	/**
	 * 验证字符串是否为小数
	 * @param num
	 * @return
	 */
	public static boolean validDouble(String num){
		Pattern pattern = Pattern.compile("\\d+\\.\\d+");
		Matcher match=pattern.matcher(num+"");
		 if(match.matches()==false){ 
	           
	         return false; 
	       } 
	       else{ 
	         return true; 
	       } 
		
	}
}
