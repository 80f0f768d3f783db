/*
 * Loads a word list from assets once into a process-wide instance, then masks matches by scanning
 * text from left to right. At each position matchLength tries every substring up to the length of
 * the longest word. replaceSensitiveWord then either copies one character or replaces the whole
 * match and jumps past it, so matches never overlap.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** Masks the sensitive words listed in the assets' sensitive_words.txt, one word a line. */
public class SensitiveFilterService {
	/**
	 * Built on the first getInstance call; later calls ignore their context and reuse the words
	 * loaded then.
	 */
	private static SensitiveFilterService instance;

	private final Set<String> words = new HashSet<>();
	/**
	 * Length of the longest word; bounds each scan, and stays 0 when the list is empty or
	 * unreadable, so nothing matches.
	 */
	private int maxLength;

	private SensitiveFilterService(Context context) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (!line.isEmpty()) {
					words.add(line);
					maxLength = Math.max(maxLength, line.length());
				}
			}
		} catch (IOException e) {
			// A read failure is only logged: words read before it stay, and the filter still works
			// on them.
			Log.e("SensitiveFilter", "cant read sensitive_words.txt", e);
		}
	}

	public static synchronized SensitiveFilterService getInstance(Context context) {
		if (instance == null) {
			instance = new SensitiveFilterService(context);
		}
		return instance;
	}

	/** Replaces each character of every listed word in txt; matchType 1 takes the shortest word at a place, else the longest. */
	public String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < txt.length()) {
			int length = matchLength(txt, i, matchType);
			if (length == 0) {
				// No word starts here, so one character is copied and the scan moves on by one.
				result.append(txt.charAt(i++));
			} else {
				for (int k = 0; k < length; k++) {
					// replaceChar is appended once per masked character, so a replaceChar longer
					// than one character lengthens the output.
					result.append(replaceChar);
				}
				i += length;
			}
		}
		return result.toString();
	}

	private int matchLength(String txt, int begin, int matchType) {
		int found = 0;
		// Tries prefixes shortest first and keeps the last hit: for 赌博机 with both 赌博 and 赌博机
		// listed, matchType 1 stops at 2 and any other type ends at 3.
		for (int length = 1; length <= maxLength && begin + length <= txt.length(); length++) {
			if (words.contains(txt.substring(begin, begin + length))) {
				found = length;
				if (matchType == 1) {
					break;
				}
			}
		}
		return found;
	}
}
