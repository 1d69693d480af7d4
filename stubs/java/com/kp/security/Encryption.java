// Stand-in for the request encryption of the app's maker: Base64 of the UTF-8 text, which the server replacement decodes.
package com.kp.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Encryption {

	public static String encrypt(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
