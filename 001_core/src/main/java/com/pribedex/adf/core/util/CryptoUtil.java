package com.pribedex.adf.core.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Java 加密和解密的步骤: 1、初始化密钥 2、执行加密操作 3、执行解密操作
 * 
 * 
 * DES是一种对称加密算法，所谓对称加密算法即：加密和解密使用相同密钥的算法。
 * 
 * DES加密和解密过程：
 * <ol>
 * <li>DES加密： 1、生成一个KEY(密钥) SecretKey key = KeyGenerator.getInstance("DES").generateKey();
 * 2、创建一个加密对象Cipher 3、然后对数据源data进行加密，返回一个加密后的结果crypted
 * 4、将key持久化,以后用此key进行解密
 * 
 * <li>DES解密： 1、创建解密对象Cipher 2、用刚才生成的key对数据源data进行解密，返回解密后的结果decrypted
 * <li>结论：加密的密钥和解密的密钥相同</li>
 * <li>注意：解密时要用加密时的key，因此将key持久化是有必要的。</li>
 * </ol>
 * 
 */
public class CryptoUtil {
	private static final Log logger = LogFactory.getLog(CryptoUtil.class);

	/**
	 * 生成私密密钥
	 * <p>
	 * 每次调用将会生成一个新的密钥
	 * </p>
	 * 
	 * @param algorithm
	 *            使用算法
	 * @return
	 */
	public static SecretKey createSecretKey(String algorithm) throws CryptoException {
		
		SecretKey key = null;
		try{
			KeyGenerator keygen = KeyGenerator.getInstance(algorithm);
			key = keygen.generateKey();
		}catch(Exception e){
			logger.error(e,e);
			throw new CryptoException(e.getMessage(), e);
		}
		return key;
	}

	/**
	 * DES加密操作
	 * @param key
	 *            密钥
	 * @param data
	 *            数据源
	 * @return 通过使用"DES"算法
	 */
	public static byte[] encryptToDES(SecretKey key, byte[] data) throws CryptoException {

		String Algorithm = "DES";

		try{
			// 生成一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			// 实例化Cipher对象
			Cipher c = Cipher.getInstance(Algorithm);

			// 用密钥和随机数源初始化Cipher对象
			c.init(Cipher.ENCRYPT_MODE, key, sr);

			// 加密操作,返回加密后的数据
			return c.doFinal(data);
		}catch(Exception e){
			logger.error(e, e);
			throw new CryptoException(e.getMessage(), e);
		}
	}
	
	/**
	 * DES加密操作
	 * @param key
	 *            密钥
	 * @param data 数据源
	 * @return 通过使用"DES"算法
	 */
	public static byte[] encryptToDES(SecretKey key, String data) throws CryptoException{
		return encryptToDES(key,data.getBytes());
	}
	
	/**
	 * DES加密操作
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            数据源
	 * @return 通过使用"DES"算法
	 */
	public static String encryptToDESHex(SecretKey key, byte[] data) throws CryptoException {
		return CodecUtil.encodeToHex(encryptToDES(key,data));
	}
	
	/**
	 * DES加密操作
	 * @param key
	 *            密钥
	 * @param data 数据源
	 * @return
	 */
	public static String encryptToDESHex(SecretKey key, String data) throws CryptoException{
		return encryptToDESHex(key,data.getBytes());
	}
	

	/**
	 * DES解密操作
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            数据源
	 * @return
	 */
	public static byte[] decryptByDES(SecretKey key, byte[] data) throws CryptoException {

		String Algorithm = "DES";

		try{
			// 生成一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			// 实例化Cipher对象
			Cipher c = Cipher.getInstance(Algorithm);

			// 用密钥和随机数源来初始化Cipher对象，为解密操作做准备
			c.init(Cipher.DECRYPT_MODE, key, sr);

			// 解密操作,返回解密后的数据
			return c.doFinal(data);
		}catch(Exception e){
			logger.error(e, e);
			throw new CryptoException(e.getMessage(), e);
		}
	}
	
	/**
	 * DES解密操作
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            数据源
	 * @return
	 */
	public static byte[] decryptByDESHex(SecretKey key, String data) throws CodecException, CryptoException{
		return decryptByDES(key,CodecUtil.decodeByHex(data));
	}
	

	/**
	 * MD5加密
	 * 
	 * @param data
	 * @return 对原串MD5后得等长byte序列
	 */
	public static byte[] encryptToMD5(byte[] data) {
		return DigestUtils.md5(data);
	}
	
	/**
	 * MD5加密
	 * 
	 * @param data
	 * @return 对原串MD5后得等长byte序列
	 */
	public static byte[] encryptToMD5(String data) {
		return DigestUtils.md5(data);
	}
	
	/**
	 * MD5加密
	 * 
	 * @param data
	 * @return HEX编码后的MD5结果串
	 */
	public static String encryptToMD5Hex(byte[] data) {
		return DigestUtils.md5Hex(data);
	}

	/**
	 * MD5加密
	 * 
	 * @param data
	 * @return HEX编码后的MD5结果串
	 */
	public static String encryptToMD5Hex(String data) {
		return DigestUtils.md5Hex(data);
	}


	/**
	 * SHA加密
	 * 
	 * @param data
	 * @return 对原串SHA后得等长byte序列
	 */
	public static byte[] encryptToSHA(byte[] data) {
		return DigestUtils.sha(data);
	}
	
	/**
	 * SHA加密
	 * 
	 * @param data
	 * @return 对原串SHA后得等长byte序列
	 */
	public static byte[] encryptToSHA(String data) {
		return DigestUtils.sha(data);
	}
	
	/**
	 * SHA加密
	 * 
	 * @param data
	 * @return HEX编码后的SHA结果串
	 */
	public static String encryptToSHAHex(byte[] data) {
		return DigestUtils.shaHex(data);
	}
	
	/**
	 * SHA加密
	 * 
	 * @param data
	 * @return HEX编码后的SHA结果串
	 */
	public static String encryptToSHAHex(String data) {
		return DigestUtils.shaHex(data);
	}

	public static void main(String[] args) {

		try {
			
			// 待加密的字符
			String str = "Hello,你认识我吗?";
			System.out.println("要处理的串:" + str);
			//MD5加密
			System.out.println("经过MD5-Base64:"+CodecUtil.encodeToBase64(encryptToMD5(str)));
			System.out.println("经过SHA-Hex:"+CodecUtil.encodeToHex(encryptToSHA(str)));
			
			//生成一个用于DES的KEY
			SecretKey key = CryptoUtil.createSecretKey("DES");
			
			//使用DES加密
			String str1 = CryptoUtil.encryptToDESHex(key, str);
			System.out.println("加密后为:" + str1);
			
			//使用DES解密
			String str2 = new String(CryptoUtil.decryptByDESHex(key, str1));
			System.out.println("解密后为：" + str2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
