package helpers;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes texts with a key, the same way on every device: HMAC-SHA256 as lower-case hexadecimal.
 */
public class Encoder {

	private final String key;

	/**
	 * @param key The key; any non-empty text.
	 */
	public Encoder(String key) {
		this.key = key;
	}

	/**
	 * Encodes a text.
	 *
	 * @param text The text.
	 * @return 64 hexadecimal digits.
	 */
	public String encode(String text) {
		try {
			// A new Mac is made on every call, so an Encoder keeps no Mac state between calls.
			Mac mac = Mac.getInstance("HmacSHA256");
			// SecretKeySpec throws IllegalArgumentException for an empty key, hence the non-empty
			// rule above.
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				// High nibble first. & 15 drops the sign extension, so byte -1 gives "ff". 32
				// bytes give 64 digits.
				hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			// Java platforms must provide HmacSHA256, so reaching this means the runtime is
			// broken.
			throw new IllegalStateException(e);
		}
	}
}
