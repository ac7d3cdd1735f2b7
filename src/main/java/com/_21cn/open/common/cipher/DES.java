package com._21cn.open.common.cipher;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com._21cn.framework.util.StringUtil;

/**
 * Static DES/DESede helpers over JCE. Failures are logged and returned as null, not thrown, so
 * callers must test results for null.
 */
public class DES {
	protected static Logger log = Logger.getLogger(DES.class);
	public static final String DEFAULT_CHARSET = "utf-8";
	
	public static final String ALGORITHM_DES_ECB_NOPADDING = "DES/ECB/NoPadding";
	public static final String ALGORITHM_DES_ECB_PKCS5Padding = "DES/ECB/PKCS5Padding";
	public static final String ALGORITHM_DES_ECB_PKCS7Padding = "DES/ECB/PKCS7Padding";
	
	public static final String ALGORITHM_DESEDE_ECB_NOPADDING = "DESede/ECB/NoPadding";
	public static final String ALGORITHM_DESEDE_ECB_PKCS5Padding = "DESede/ECB/PKCS5Padding";
	public static final String ALGORITHM_DESEDE_ECB_PKCS7Padding = "DESede/ECB/PKCS7Padding";
	
	public static final String ALGORITHM_DES_CBC_NOPADDING = "DES/CBC/NoPadding";
	public static final String ALGORITHM_DES_CBC_PKCS5Padding = "DES/CBC/PKCS5Padding";
	public static final String ALGORITHM_DES_CBC_PKCS7Padding = "DES/CBC/PKCS7Padding";
	
	public static final String ALGORITHM_DESEDE_CBC_NOPADDING = "DESede/CBC/NoPadding";
	public static final String ALGORITHM_DESEDE_CBC_PKCS5Padding = "DESede/CBC/PKCS5Padding";
	public static final String ALGORITHM_DESEDE_CBC_PKCS7Padding = "DESede/CBC/PKCS7Padding";

	/**
	 * @Deprecated replaced by generateDESKey
	 * @see #generateDESKey()
	 */
	@Deprecated
	public static byte[] generateKey() {
		return generateKey("DES");
	}

	/**
	 * generate des key
	 * @return
	 */
	public static byte[] generateDESKey(){
		return generateKey("DES");
	}

	/**
	 * generate desede key
	 * @return
	 */
	public static byte[] generateDESedeKey(){
		return generateKey("DESede");
	}

	/**
	 * generate DES or DESede key
	 * @param algorithm
	 * @return
	 */
	public static byte[] generateKey(String algorithm) {
		try {

			KeyGenerator kg = KeyGenerator.getInstance(algorithm);
			kg.init(new SecureRandom());
			SecretKey secretKey = kg.generateKey();
			// Raw key bytes. Returns null only if the algorithm name is unknown to the installed
			// providers.
			byte[] key = secretKey.getEncoded();
			return key;
		} catch (NoSuchAlgorithmException e) {
			log.error("generateKey error, no algorithm:" + algorithm);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * get DES key
	 * @Deprecated replaced by getDESSecretKey
	 * @see #getDESSecretKey
	 * @param key
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static SecretKey generateSecret(byte[] key) throws Exception {
		return getSecretKey(key, "DES");
	}

	/**
	 * get des key
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static SecretKey getDESSecretKey(byte[] key) throws Exception {
		return getSecretKey(key, "DES");
	}

	/**
	 * get desede key
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static SecretKey getDESedeSecret(byte[] key) throws Exception {
		return getSecretKey(key, "DESede");
	}

	/**
	 * get DES or DESede key
	 * @param key
	 * @param algorithm
	 * @return
	 * @throws Exception
	 */
	public static SecretKey getSecretKey(byte[] key,String algorithm) throws Exception {
		KeySpec ks = null;
		// Only exact lengths are accepted: 8 bytes for DES, 24 for DESede. Any other pair, such as
		// a 16-byte DESede key, returns null rather than throwing.
		if("DES".equalsIgnoreCase(algorithm)&&key.length==8){
			ks = new DESKeySpec(key);
		}else if("DESede".equalsIgnoreCase(algorithm)&&key.length==24){
			ks = new DESedeKeySpec(key);
		}else{
			log.error("unsupported algorithm:"+algorithm+"or unknown key length");
			return null;
		}
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
		return keyFactory.generateSecret(ks);
	}
	
	

	/**
	 * 给定明文、密钥和算法，对给定的明文进行加密
	 * @param plain 明文
	 * @param key 密钥
	 * @param iv 初始向量
	 * @param algorithm 加密模式
	 * @return 加密结果
	 */
	public static byte[] encrypt(byte[] plain,byte[] key,byte[] iv, String algorithm){
		return endecrypt(Cipher.ENCRYPT_MODE,plain, key,iv, algorithm);
	}

	/**
	 * @param iv 
	 * @param plain
	 * @param hexKey
	 * @param algorithm
	 * @return
	 */
	public static String encrypt(String plain,String hexKey,String iv, String algorithm){
		String result = "";
		// Empty input yields "", whereas a failed encryption yields null, so the two cases stay
		// distinguishable.
		if(StringUtil.isEmpty(plain)){
			return result;
		}
		try {
			byte[] plainbytes = plain.getBytes(DEFAULT_CHARSET);
			byte[] ivbytes = null;
			if(!StringUtil.isEmpty(iv)){
				// The IV is the UTF-8 bytes of the text, not hex like the key. CBC needs exactly 8
				// bytes, e.g. "12345678".
				ivbytes = iv.getBytes(DEFAULT_CHARSET);
			}
			byte[] data = encrypt(plainbytes, StringUtil.hex2Bytes(hexKey), ivbytes, algorithm);
			result = data == null ? null : StringUtil.toHex(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 加密明文
	 * @param plain
	 * @param hexKey
	 * @param algorithm
	 * @return
	 */
	public static String encrypt(String plain, String hexKey, String algorithm){
		return encrypt(plain, hexKey, null , algorithm);
	}
	
	/**
	 * 对given 明文进行加密
	 * @param plain
	 * @param key
	 * @param algorithm
	 * @return
	 */
	public static byte[] encrypt(byte[] plain,byte[] key, String algorithm){
		return encrypt(plain, key, null, algorithm );
	}

	/**
	 * @deprecated
	 * @param plain
	 * @param key
	 * @return
	 */
	@Deprecated
	public static byte[] encrypt(byte[] plain, byte[] key) {
		return  encrypt(plain, key,ALGORITHM_DES_ECB_NOPADDING );
	}
	
	/**
	 * decrypt the given bytes
	 * @param cipherBytes
	 * @param key
	 * @param algorithm
	 * @return
	 */
	public static byte[] decrypt(byte[] cipherBytes,byte[] key,byte[] iv, String algorithm){
		return endecrypt(Cipher.DECRYPT_MODE, cipherBytes, key,iv, algorithm);
	}

	/**
	 * given the encoded cipher text, return the plain text
	 * @param cipherText
	 * @param hexKey
	 * @param iv the initialized vector, 初始向量
	 * @param algorithm
	 * @return
	 */
	public static String decrypt(String cipherText,String hexKey,String iv, String algorithm){
		String result = "";
		if(StringUtil.isEmpty(cipherText)){return result;}
		try {
			// Both ciphertext and key are hex; the IV is read as UTF-8 text, mirroring encrypt().
			byte[] cipherBytes= StringUtil.hex2Bytes(cipherText);
			byte[]ivbytes = null;
			if(!StringUtil.isEmpty(iv)){
				ivbytes = iv.getBytes(DEFAULT_CHARSET);
			}
			byte[] data=decrypt(cipherBytes, StringUtil.hex2Bytes(hexKey), ivbytes, algorithm);
			// NoPadding modes strip nothing, so any fill bytes the encrypting side added stay in
			// the returned string.
			result = data == null ? null : new String(data,DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String decrypt(String cipherText,String hexKey, String algorithm){
		return decrypt(cipherText, hexKey, null, algorithm);
	}

	/**
	 * decrypt the cipher text, return the plain text
	 * @param cipherBytes
	 * @param key
	 * @param algorithm
	 * @return
	 */
	public static byte[] decrypt(byte[] cipherBytes,byte[] key, String algorithm){
		return decrypt(cipherBytes, key, null ,algorithm);
	}

	/**
	 * @deprecated please replaced by @link {@link #decrypt(byte[], byte[], String)}
	 * @return
	 */
	@Deprecated
	public static byte[] decrypt(byte[] cipherBytes,byte[] key){
		return decrypt(cipherBytes, key,ALGORITHM_DES_ECB_NOPADDING);
	}
	
	/**
	 * see {@link #encrypt(byte[], byte[], byte[], String)}
	 */
	@Deprecated
	public static byte[] CBCEncrypt(byte[] data,byte[] key,byte[] iv){
		return encrypt(data, key, iv, "DES/CBC/PKCS5Padding");
	}
	
	/**
	 * see {@link #decrypt(byte[], byte[], byte[], String)}
	 */
	@Deprecated
	public static byte[] CBCDecrypt(byte[] cipherBytes,byte[] key,byte[] iv){
		return decrypt(cipherBytes, key,iv,"DES/CBC/PKCS5Padding");
	}
	
	/**
	 * encrypt or decrypt some bytes
	 * use the algorithm 
	 * @param opmode 
	 * @param data 明文，密文
	 * @param key 加密钥匙
	 * @param algorithm 
	 * @return
	 */
	private static byte[] endecrypt(int opmode,byte[] data,byte[] key,byte[] iv,  String algorithm){
		try {
			// The key algorithm is the transformation's first segment, e.g. "DESede/CBC/NoPadding"
			// gives "DESede".
			SecretKey secretKey = new SecretKeySpec(key, algorithm.split("/")[0]);
			
			Cipher cipher = null;
			// 16-byte keys go through the BouncyCastle provider
			if (key.length == 16 || algorithm.endsWith("PKCS7Padding")) {
				if (Security.getProvider("BC") == null) {
					Security.addProvider(new BouncyCastleProvider());
				}
				cipher = Cipher.getInstance(algorithm,"BC");
			} else {
				cipher = Cipher.getInstance(algorithm);
			}
			// A null IV becomes 8 zero bytes, so CBC calls without an IV use an all-zero IV and
			// both sides must do the same.
			if(iv==null){
				iv = new byte[8];
			}
			// ECB never receives an IV. Every other mode gets one unless an empty array was
			// passed.
			if(iv!=null&&iv.length>0&&algorithm.indexOf("/ECB/")<0){
				IvParameterSpec param = new IvParameterSpec(iv);
				cipher.init(opmode, secretKey,param,new SecureRandom());
			}else{
				cipher.init(opmode, secretKey,new SecureRandom());
			}
			// With NoPadding, data length must be a multiple of 8. Otherwise doFinal throws and
			// the method returns null.
			byte[] encryptedData = cipher.doFinal(data);
			return encryptedData;
		} catch (Exception e) {
			log.error("encrypt error:"+e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decrypts a 32-byte sample with a 16-byte key, which takes the BouncyCastle branch. It runs
	 * twice so both outputs can be compared.
	 */
	public static void main(String[] args) {
		try {
			byte[] txt = StringUtil.hex2Bytes("945c0ddebdad8b25bebc50efc21d8f2a3609f9c9e4adef4c9977a5b065e4016b");
			byte[] key = StringUtil.hex2Bytes("9FEFC7B5A4D5A886AD735706A365C2B5");
			System.out.println(txt.length);
			byte[] iv = new byte[8];
			byte[] plain = DES.decrypt(txt, key,iv, "DESede/CBC/NoPadding");
			System.out.println(StringUtil.toHex(plain));
			
			System.out.println(txt.length);
			byte[] plain1 = DES.decrypt(txt, key, iv, "DESede/CBC/NoPadding");
			System.out.println(StringUtil.toHex(plain1));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
