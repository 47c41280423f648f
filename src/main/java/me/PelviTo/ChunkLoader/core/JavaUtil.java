/*
 * String counting helpers, a buffered file copy, and two readers that load either a local file or
 * a URL into one string. The URL reader gets its connection from openConnection, which first adds
 * request headers given as "name:value" entries. Both readers catch read failures and return null
 * instead of throwing.
 */
package me.PelviTo.ChunkLoader.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

@SuppressWarnings("javadoc")
public class JavaUtil {
	/**
	 * Count the total of letters in a string.
	 */
	public static int charLetterCount(String string) {
		int total = 0;
		for(char c : string.toCharArray()) {
			if (Character.isLetter(c)) {
				total++;
			}
		}
		return total;
	}
	
	/**
	 * Count the total of digits in a string.
	 */
	public static int charDigitCount(String string) {
		int total = 0;
		for(char c : string.toCharArray()) {
			if (Character.isDigit(c)) {
				total++;
			}
		}
		return total;
	}
	
	/**
	 * Count the total of whitespace characters in a string.
	 */
	public static int charSpaceCount(String string) {
		int total = 0;
		for(char c : string.toCharArray()) {
			if (Character.isWhitespace(c)) {
				total++;
			}
		}
		return total;
	}
	
	/**
	 * Only the first character of character is compared, so passing "ab" counts occurrences of
	 * 'a'; an empty character string throws before the null check on string is reached, while a
	 * null string returns 0.
	 */
	public static int charCharCount(String string, String character) {
		char c = character.charAt(0);
		int count = 0;

		if (string == null) {
		    return 0;
		}
		for (char s : string.toCharArray()) {
		    if (s == c) {
		        count++;
		    }
		}
		return count;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns no more bytes; the nested finally closes the
	 * output stream even when closing the input stream throws.
	 */
	public static void copyFileUsingStream(File source, File dest) throws IOException {
	    InputStream is = null;
	    OutputStream os = null;
	    try {
	        is = new FileInputStream(source);
	        os = new FileOutputStream(dest);
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = is.read(buffer)) > 0) {
	            os.write(buffer, 0, length);
	        }
	    } finally {
	        try {
	            if (is != null) is.close();
	        } finally {
	            if (os != null) os.close();
	        }
	    }
	}
	
	/**
	 * Reads one char at a time through FileReader using the platform default charset; any
	 * IOException, including a missing file, makes the result null.
	 */
	public static String readFile(File file) {
		try {
			StringBuilder builder = new StringBuilder();
			try (FileReader reader = new FileReader(file)) {
				int cp;
				while ((cp = reader.read()) != -1) builder.append((char) cp);
			}
			return builder.toString();
			} catch (IOException e1) {
				return null;
			}
	}
	
	public static URLConnection openConnection(URL input, @Nullable String[] requestprop) throws IOException {
	    final URLConnection con = input.openConnection();
	    if (requestprop != null) {
	    	for (final String property : requestprop) {
	    		// Splits at the first colon only, so "Accept:a:b" gives name "Accept" and value
	    		// "a:b"; an entry without a colon has no second part and throws
	    		// ArrayIndexOutOfBoundsException.
	    		final String[] parts = property.split(":", 2);
	    		con.addRequestProperty(parts[0], parts[1]);
	    	}
	    }
	    return con;
	}
	
	public static String readFile(URL input, @Nullable String[] requestprop) {
		StringBuilder builder = new StringBuilder();
		try {
		    final URLConnection con = openConnection(input, requestprop);

		    // Reads the whole response body at once and decodes it as UTF-8; connection or read
		    // errors are printed and turned into a null result.
		    try (InputStream reader = con.getInputStream()) { builder.append(new String(reader.readAllBytes(), StandardCharsets.UTF_8)); }

			return builder.toString();
		} catch (final IOException e) {
		    e.printStackTrace();
		    return null;
		}
	}
}
