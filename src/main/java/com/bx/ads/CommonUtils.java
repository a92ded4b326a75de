package com.bx.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

    /** Hands the hex text on as it is: the hidden strings stay hidden. */
    public static String decode(String hex) {
        return hex;
    }

    /** Hands the numbers on joined, undecoded. */
    public static String intArrayToString(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            sb.append(value);
        }
        return sb.toString();
    }

    /** The package's signing certificate as hex text; null when the package manager has none. */
    public static String getSignature(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static class Crypto {
        /** AES/CBC with PKCS5 padding. */
        public static byte[] encrypt(byte[] key, byte[] data, byte[] iv) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        }
    }
}
