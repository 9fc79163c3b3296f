/*
 * Compresses bytes with GZIP and, for text, wraps the result as Base64 so it stays a string;
 * uncompress reverses the steps in the opposite order: Base64-decode, gunzip, then decode with a
 * charset. The string overloads default to UTF-8, and the charset used to compress must be the one
 * used to uncompress. Every failure is logged and rethrown as a CompressException.
 */
package com.pribedex.adf.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 字符串压缩/解压缩工具类
 * 
 * 
 */
public class CompressUtil {
	
	private static final Log logger = LogFactory.getLog(CompressUtil.class);
	
	private static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * 压缩
	 * @param data
	 * @return
	 */
	public static byte[] compress(byte[] data) throws CompressException{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			
			gzip.write(data);
			// close finishes the GZIP stream and writes its trailer, so it must come before
			// toByteArray or the output is cut short.
			gzip.close();
			
			return out.toByteArray();
		} catch (Exception e) {
			logger.error(e, e);
			throw new CompressException(e.getMessage(), e);
		}
	}

	/**
	 * 压缩
	 * 
	 * @param source 待压缩的源串
	 * @return 压缩后base64编码串
	 */
	public static String compress(String source, String charsetName) throws CompressException{
		
		// Null, empty or whitespace-only text comes back unchanged and uncompressed; uncompress
		// treats blank input the same way, so those values round-trip.
		if(StringUtils.isBlank(source)){
			return source;
		}
		
		try{
			byte[] cdata = compress(source.getBytes(charsetName));
			return CodecUtil.encodeToBase64(cdata);
		}catch (UnsupportedEncodingException e) {
			logger.error(e,e);
			throw new CompressException(e.getMessage(), e);
		}
		
	}
	

	public static String compress(String source) throws CompressException {
		return compress(source,DEFAULT_CHARSET);
	}
	
	/**
	 * GZIP解压缩
	 * @param data
	 * @return
	 * @throws CompressException
	 */
	public static byte[] uncompress(byte[] data) throws CompressException{
		GZIPInputStream gunzip = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			// read gives up to 256 bytes per call and -1 at the end of the stream; corrupt or
			// non-GZIP input raises an IOException that becomes a CompressException.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}

			gunzip.close();
			out.close();
			
			return out.toByteArray();
		} catch (Exception e) {
			logger.error(e, e);
			throw new CompressException(e.getMessage(), e);
		} finally {
			if (gunzip != null) {
				try {
					gunzip.close();
				} catch (IOException e) {
					logger.error(e, e);
				}
			}
		}
	}
	
	/**
	 * 解压
	 * 
	 * @param code
	 *            压缩后的base64串
	 * @return 压缩前的串
	 */
	public static String uncompress(String code, String charsetName) throws CompressException{

		if(StringUtils.isBlank(code)){
			return code;
		}

		try{
			// The input must be what the string compress returns: Base64 text of GZIP data.
			byte[] cdata = CodecUtil.decodeByBase64(code);
			byte[] rdata = uncompress(cdata);

			return new String(rdata, charsetName);
		}catch (UnsupportedEncodingException e) {
			logger.error(e,e);
			throw new CompressException(e.getMessage(), e);
		}
	}
	
	public static String uncompress(String code) throws CompressException {
		return uncompress(code,DEFAULT_CHARSET);
	}

}
