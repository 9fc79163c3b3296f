/*
 * Converts bytes to and from Base64 or hex text with Commons-Codec; only hex decoding can fail,
 * and it logs the error and rethrows it as a CodecException.
 */
package com.pribedex.adf.core.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 封装各种格式的编码解码工具类.
 * 
 * Commons-Codec的 hex/base64 编码
 * 
 */
public class CodecUtil {
	
	private static final Log logger = LogFactory.getLog(CodecUtil.class);

	
	/**
	 * 使用Base64 编码将二进制数据编码成Base64的字符串.
	 */
	public static String encodeToBase64(byte[] data) {
		return Base64.encodeBase64String(data);
	}

	/**
	 * 使用Base64 解码.
	 */
	public static byte[] decodeByBase64(String base64String){
		return Base64.decodeBase64(base64String);
	}

	
	/**
	 * 使用Hex 编码将二进制数据编码成Hex字符串.
	 */
	public static String encodeToHex(byte[] data) {
		return Hex.encodeHexString(data);
	}

	/**
	 * 使用Hex 解码.
	 */
	public static byte[] decodeByHex(String hexString) throws CodecException {
		try {
			// Two hex digits make one byte, so "0aff" gives two bytes; an odd length or a non-hex
			// digit throws, while null fails earlier with a NullPointerException.
			return Hex.decodeHex(hexString.toCharArray());
		} catch (DecoderException e) {
			logger.error(e, e);
			throw new CodecException(e.getMessage(), e);
		}
	}

}
