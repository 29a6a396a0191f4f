/*
 * Stand-in for zxing's Android scanner (com.google.zxing.client.android.result.ResultHandler),
 * which Maven Central doesn't serve: the handler of one decoded code, with only the members that
 * this app calls. It parses the code with zxing core's ResultParser.
 */
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public class ResultHandler {

	private final Activity activity;
	private final ParsedResult result;
	private final Result rawResult;

	public ResultHandler(Activity activity, Result rawResult) {
		this.activity = activity;
		this.rawResult = rawResult;
		this.result = ResultParser.parseResult(rawResult);
	}

	public ParsedResult getResult() {
		return result;
	}

	/** The code's contents as a person reads them, without carriage returns. */
	public CharSequence getDisplayContents() {
		String contents = result.getDisplayResult();
		return contents.replace("\r", "");
	}
}
