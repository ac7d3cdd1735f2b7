/*
 * Derives a Triple-DES key from a 20-digit card number and an 8-digit hex random value, returned
 * as uppercase hex or null. generateKc picks a master key from WebUtil.getKMS5(). It then encrypts
 * a block built from the card number and its bitwise complement (from getOppKey) to form an
 * intermediate key. Finally it encrypts the random value padded with "20202020", and its
 * complement, under that key. main runs this on sample input and uses the result to decrypt a
 * sample ciphertext.
 */
package com._21cn.open.common.cipher;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 根据卡号和子钥匙产生终端密钥
 * 
 */
public class PBOC {
	public static String generateKc(String iccid, String random) {
		// Any other length or an empty argument returns null before any work; a non-hex random
		// makes parsing throw NumberFormatException, which is caught and also yields null.
		if(StringUtils.isEmpty(iccid)||iccid.length()!=20||StringUtils.isEmpty(random)||random.length()!=8)return null;
		
		try {
			// Example: random "8f29f1cf" gives "cf" = 207, then 207 & 7 = 7 and 7 % 5 = 2, so
			// master key index 2. The mask yields 0..7 and %5 folds that to 0..4, so indexes 0, 1
			// and 2 are each reached by two mask values.
			String operandString = random.substring(6, 8);
			Integer operand_1 = Integer.parseInt(operandString,16);
			Integer operand_2 = Integer.parseInt("7",16);
			Integer index = operand_1&operand_2;
			index = index%5;
			String Km = WebUtil.getKMS5()[index];

			byte[] bKm = StringUtil.hex2Bytes(Km);

			// Card digits 6..19 prefixed with "00" make 16 hex digits, one 8-byte block as
			// NoPadding requires; for ICCID "98683001076749221444" X is "0001076749221444".
			String X = "00" + iccid.substring(6, 20);
			String oppX = getOppKey(X);

			// Registers Bouncy Castle only when absent, since getInstance below names provider
			// "BC".
			if (Security.getProvider("BC") == null) {
				Security.addProvider(new BouncyCastleProvider());
			}
			SecretKey keySpec = new SecretKeySpec(bKm, "DESede");
			Cipher encrypter = Cipher.getInstance("DESede/ECB/Nopadding", "BC");
			encrypter.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] Kcl = encrypter.doFinal(StringUtil.hex2Bytes(X));
			byte[] Kcr = encrypter.doFinal(StringUtil.hex2Bytes(oppX));
			// The two encrypted blocks are joined into the intermediate key that replaces the
			// master key for the second round.
			Km = StringUtil.toHex(Kcl) + StringUtil.toHex(Kcr);
			bKm = StringUtil.hex2Bytes(Km);
			keySpec = new SecretKeySpec(bKm, "DESede");
			encrypter.init(Cipher.ENCRYPT_MODE, keySpec);
			X = random + "20202020";
			oppX = getOppKey(X);
			Kcl = encrypter.doFinal(StringUtil.hex2Bytes(X));
			Kcr = encrypter.doFinal(StringUtil.hex2Bytes(oppX));
			return (StringUtil.toHex(Kcl) + StringUtil.toHex(Kcr)).toUpperCase();		
		
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return null;
	}

	// bitwise complement of a 16-digit hex string
	private static String getOppKey(String key) {
		// XOR with 64 one-bits flips each bit of a 16-digit value, e.g. "0001076749221444" becomes
		// "fffef898b6ddebbb".
		BigInteger xorOperand = new BigInteger("ffffffffffffffff", 16);
		BigInteger numKey = new BigInteger(key, 16);
		numKey = numKey.xor(xorOperand);

		String oppKey = numKey.toString(16);
		// BigInteger.toString drops leading zeros, as happens when the input starts with f, so the
		// result is left-padded back to 16 digits.
		if (oppKey.length() != 16) {
			for (int len = 16 - oppKey.length(); len > 0; len--) {
				oppKey = "0" + oppKey;
			}
			return oppKey;
		} else {
			return oppKey;
		}
	}

	public static void main(String[] args) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		String ICCID = "98683001076749221444";

		String random = "8f29f1cf";
		String seedK = PBOC.generateKc(ICCID, random);
		System.out.println("ICCID: " + ICCID);
		System.out.println("random: " + random);
		System.out.println("seedK: " + seedK);

		byte[] txt = StringUtil.hex2Bytes("2D0E47D15AB29AD85BBB0140D6DCD5230A1E6063BC43B049FBD5462FC6B229C6");
		byte[] key = StringUtil.hex2Bytes(seedK);
		AlgorithmParameterSpec iv = new IvParameterSpec(new byte[8]);
		Security.addProvider(new BouncyCastleProvider());
		SecretKey keySpec = new SecretKeySpec(key, "DESede");
		Cipher encrypter = Cipher.getInstance("DESede/CBC/Nopadding", "BC");
		encrypter.init(Cipher.DECRYPT_MODE, keySpec,iv);
		byte[] plain = encrypter.doFinal(txt);
		System.out.println(StringUtil.toHex(plain));
	}
}
