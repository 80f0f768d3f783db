/*
 * Java callbacks for native code: string commands and PNG reads by name.
 */
package com.pritatec.sdk;

/** The calls that the game's native side makes back into Java. */
public interface JniBridge {
	void onJniCall(String str);

	byte[] onReadPNG(String fileName);
}
