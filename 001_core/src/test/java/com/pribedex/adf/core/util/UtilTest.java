/*
 * Round-trip tests for the codec, compression, crypto and XML utilities. They include fixed
 * expected output for hex encoding and for the MD5 and SHA digests, plus checks for invalid hex,
 * blank or null compression input, and XML element names with and without aliases.
 */
package com.pribedex.adf.core.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Map;

import javax.crypto.SecretKey;

import org.junit.Test;

public class UtilTest {

	@Test
	public void codecRoundTrips() throws Exception {
		byte[] data = "ADF 框架".getBytes("UTF-8");
		assertArrayEquals(data, CodecUtil.decodeByBase64(CodecUtil.encodeToBase64(data)));
		// Bytes 10 and -1 become 0a and ff: two lower-case digits per byte, zero-padded, with the
		// byte taken as unsigned.
		assertEquals("0aff", CodecUtil.encodeToHex(new byte[] { 10, -1 }));
		assertArrayEquals(data, CodecUtil.decodeByHex(CodecUtil.encodeToHex(data)));
		try {
			// z is not a hex digit, so decoding fails with CodecException.
			CodecUtil.decodeByHex("zz");
			fail();
		} catch (CodecException e) {
		}
	}

	@Test
	public void compressRoundTripsAndKeepsBlanks() throws Exception {
		String text = "Hello, 你好, Hello, 你好, Hello, 你好";
		assertEquals(text, CompressUtil.uncompress(CompressUtil.compress(text)));
		// A blank string comes back unchanged instead of being compressed.
		assertEquals(" ", CompressUtil.compress(" "));
		// The cast selects the String overload, and null input gives null.
		assertNull(CompressUtil.uncompress((String) null));
	}

	@Test
	public void cryptoRoundTripsAndDigests() throws Exception {
		SecretKey key = CryptoUtil.createSecretKey("DES");
		String secret = CryptoUtil.encryptToDESHex(key, "Hello");
		// The cipher text must differ from the plain hex of the input.
		assertFalse(secret.equals(CodecUtil.encodeToHex("Hello".getBytes())));
		assertEquals("Hello", new String(CryptoUtil.decryptByDESHex(key, secret)));
		// Fixed expected digests of abc, written as lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.encryptToMD5Hex("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptoUtil.encryptToSHAHex("abc"));
	}

	static class Item {
		String name = "a";
	}

	@Test
	public void xmlRoundTripsWithAndWithoutAliases() {
		Item item = new Item();
		item.name = "b";
		String xml = XmlUtil.toXml(item);
		// Without aliases, the element is the class's full name, with the nested-class separator
		// written as _-.
		assertTrue(xml.startsWith("<com.pribedex.adf.core.util.UtilTest_-Item>"));
		assertEquals("b", ((Item) XmlUtil.fromXml(xml)).name);
		Map<String, Class> aliases = Collections.singletonMap("item", (Class) Item.class);
		// The alias map puts item in place of the class name, both when writing and when reading.
		xml = XmlUtil.toXml(aliases, item);
		assertTrue(xml.startsWith("<item>"));
		assertEquals("b", ((Item) XmlUtil.fromXml(aliases, xml)).name);
	}
}
