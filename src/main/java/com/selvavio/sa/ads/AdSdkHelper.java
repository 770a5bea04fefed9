/*
 * Static helpers for the ad adapter. initSdk starts SelvaVioSDK and startSdk starts SYAdSdk, and
 * each skips the start when the shared SdkState singleton already records a start for the same app
 * id from bidItem.title. Both report through listeners with string error codes and catch every
 * Throwable. The AES helpers write and read hex strings laid out as a random IV followed by CBC
 * ciphertext, returning "" on failure. The other helpers use -1 as their failure value.
 */
package com.selvavio.sa.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.core.logging.Timber;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.sa.ad.PrivacyController;
import com.selvavio.sa.ad.SdkInitCallback;
import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.loader.MainThreadRunnable;
import com.selvavio.sa.loader.SdkState;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.SYAdInitConfig;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdSdkHelper {

  /**
   * Calls ensure() inline when already on the main looper, otherwise posts it there; a Throwable
   * from the inline call or from posting is logged, not rethrown.
   */
  public static void runOnMainThread(BaseEnsureListener baseEnsureListener) {
    try {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        baseEnsureListener.ensure();
      } else {
        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(baseEnsureListener));
      }
    } catch (Throwable e) {
      SALog.e(e);
    }
  }

  /**
   * Any failure (null content, bad hex, key not 16, 24 or 32 bytes) leaves bytes empty and yields
   * "". Example: a 5-byte string pads to one 16-byte block, so 16 IV + 16 data bytes give 64 hex
   * chars.
   */
  public static String encryptToHex(String content, String secret) {
    byte[] bytes = new byte[0];
    try {
      bytes = aesEncrypt(content.getBytes(), hexToBytes(secret));
    } catch (Exception e) {
      SALog.e(e);
    }

    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }

  /**
   * Reverses encryptToHex by taking the first block as the IV. A wrong key, bad padding or input
   * shorter than one block is caught and gives "". Decoding uses the platform default charset, as
   * getBytes() does when encrypting.
   */
  public static String aesDecrypt(String value, String secret) {
    byte[] content = new byte[0];
    try {
      byte[] encrypted = hexToBytes(value);
      byte[] skey = hexToBytes(secret);

      // 创建密钥对象
      SecretKeySpec key = new SecretKeySpec(skey, "AES");

      // 创建Cipher对象，使用AES算法和PKCS5Padding填充方式
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

      // 获取初始化向量（IV）
      byte[] iv = Arrays.copyOfRange(encrypted, 0, cipher.getBlockSize());

      // 获取实际加密的数据
      byte[] encryptedData = Arrays.copyOfRange(encrypted, cipher.getBlockSize(), encrypted.length);

      // 初始化Cipher对象，指定解密模式和密钥
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

      // 执行解密操作
      content = cipher.doFinal(encryptedData);
    } catch (Exception e) {
      SALog.e(e);
    }
    return new String(content);
  }

  /**
   * Turns each pair of hex digits into one byte, high nibble first: "0aff" gives {0x0a, (byte)
   * 0xff}. An odd length reaches charAt(len) and throws StringIndexOutOfBoundsException.
   */
  public static byte[] hexToBytes(String hexString) {
    int len = hexString.length();
    byte[] bytes = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
          + Character.digit(hexString.charAt(i + 1), 16));
    }
    return bytes;
  }

  /**
   * A fresh random IV on each call makes equal inputs encrypt differently. The IV is stored in
   * front because aesDecrypt reads it back from the first block. A secret that is not 16, 24 or 32
   * bytes throws InvalidKeyException.
   */
  public static byte[] aesEncrypt(byte[] data, byte[] secret)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    SecretKeySpec secretKeySpec = new SecretKeySpec(secret, "AES");
    //算法/模式/补码方式
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    int blockSize = cipher.getBlockSize();
    //生成一个和块一样大小的随机数
    byte[] iv = new byte[blockSize];
    new SecureRandom().nextBytes(iv);
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
    byte[] result = cipher.doFinal(data);
    //要保证解密钱一块一块的读取，读取的放入到byte[]需要知道哪些是系统生成的随机数，哪些是加密的数据
    byte[] total = new byte[iv.length + result.length];
    //拷贝iv
    System.arraycopy(iv, 0, total, 0, iv.length);
    //拷贝加密数据
    System.arraycopy(result, 0, total, iv.length, result.length);
    return total;
  }

  /**
   * A null bidItem, or a null or non-numeric adId, is caught and gives -1.
   */
  public static long parseAppId(BidItem bidItem) {
    long appId = -1;
    try {
      appId = Long.parseLong(bidItem.adId);
    } catch (Throwable e) {
      SALog.e(e);
    }
    return appId;
  }

  /**
   * Code 0 maps to the low-eCPM loss type and any other code to timeout; getLossCode makes the
   * same split as "100"/"200".
   */
  public static int getLoseType(int code) {
    return code == 0 ?
        AdBidLossInfo.AdLoseType.Companion.getLowEcpm() : AdBidLossInfo.AdLoseType.Companion.getTimeout();
  }

  public static String getLossCode(int code) {
    return code == 0 ? "100" : "200";
  }


  public static int getScreenWidth() {
    int screenWidth = -1;
    try {
      screenWidth = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    } catch (Throwable e) {
      Timber.e(e);
    }
    return screenWidth;
  }

  /**
   * A missing app id or key reports 9901. If SdkState.enabled is set and serverUrl equals this id
   * (both written by InitCallbackAdapter.onSuccess), success is reported at once. Otherwise init
   * runs on the main thread and its result arrives through InitCallbackAdapter.
   */
  public static void initSdk(AbstractAdLoader abstractAdLoader, InitResultListener listener) {
    try {
      SdkState stateHolder = SdkState.StateHolder.INSTANCE;
      boolean isInit = stateHolder.enabled;
      String strAppId = abstractAdLoader.bidItem != null ? abstractAdLoader.bidItem.title : "";
      if (TextUtils.isEmpty(strAppId)) {
        listener.onFail("9901", "initAD failed AppID null");
        SALog.w("initAD failed AppID null");
        return;
      }
      String appSecret = abstractAdLoader.getAppKey();
      if (TextUtils.isEmpty(appSecret)) {
        listener.onFail("9901", "initAD failed AppKey null");
        SALog.w("initAD failed AppKey null");
        return;
      }
      boolean isEqualsSdk = TextUtils.equals(stateHolder.serverUrl, strAppId);
      if (!isInit || !isEqualsSdk) {
        // A non-numeric id throws here and reaches the outer catch: title "abc" gives
        // onFail("9918") with no init attempt.
        int appId = Integer.parseInt(strAppId);
        SelvaVioConfig sdkConfig = new SelvaVioConfig.Builder()
            .appId(appId) //对应平台的AppId
            .appSecret(appSecret) //对应平台的AppSecret
            .privacyConfig(StarsCoreSdk.getInstance().getPrivacyConfig())//设置隐私协议
            .logEnabled(true) //日志开关
            .build(); //构建初始化配置文件
        // When this call is posted, initSdk returns before any listener callback fires.
        runOnMainThread(new BaseEnsureListener() {
          @Override
          public void ensure() {
            Activity mActivity = abstractAdLoader.getActivity();
            try {
              SelvaVioSDK.init(mActivity, sdkConfig, new InitCallbackAdapter(listener, strAppId));
            } catch (Throwable e) {
              SALog.e(e);
              listener.onFail("9918", "load ad fail");
            }
          }
        });
      } else {
        listener.onSuccess();
      }
    } catch (Throwable e) {
      SALog.e(e, "load ad fail");
      listener.onFail("9918", "load ad fail");
    }
  }

  /**
   * Follows the same flow as initSdk, but is gated on SdkState.initialized and appId. It reports
   * unexpected errors as 9922, and init and start run on the caller's thread.
   */
  public static void startSdk(AbstractAdLoader abstractAdLoader, com.selvavio.sa.ad.InitListener listener) {
    try {
      SdkState stateHolder = SdkState.StateHolder.INSTANCE;
      boolean isInit = stateHolder.initialized;
      String strAppId = abstractAdLoader.bidItem != null ? abstractAdLoader.bidItem.title : "";
      String appSecret = abstractAdLoader.getAppKey();
      if (TextUtils.isEmpty(strAppId)) {
        listener.onError("9901", "initAD failed AppID null");
        SALog.w("initAD failed AppID null");
        return;
      }
      if (TextUtils.isEmpty(appSecret)) {
        listener.onError("9901", "initAD failed AppKey null");
        SALog.w("initAD failed AppKey null");
        return;
      }
      boolean isEqualsSdk = TextUtils.equals(stateHolder.appId, strAppId);
      if (!isInit || !isEqualsSdk) {
        SYAdInitConfig config = new SYAdInitConfig.Builder()
            .setAppId(strAppId)
            .setAppSecret(appSecret)
            .setDebug(false)
            .setCustomController(new PrivacyController())
            .build();
        // The Application comes from casting the activity's application context; a null activity
        // throws and is reported as 9922.
        SYAdSdk.init((Application) abstractAdLoader.getActivity().getApplicationContext().getApplicationContext(), config);
        SYAdSdk.start(new SdkInitCallback(listener, strAppId));
      } else {
        listener.onReady();
      }
    } catch (Throwable e) {
      SALog.e(e, "load ad fail");
      listener.onError("9922", "load ad fail");
    }
  }

  /**
   * Gives -1 if the density lookup throws; adding 0.5 before the int cast rounds to nearest.
   */
  public static int dpToPx(float dpValue) {
    int pixels = -1;
    try {
      float scale = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
      pixels = (int) (dpValue / scale + 0.5f);
    } catch (Throwable e) {
      Timber.e(e);
    }
    return pixels;
  }

  /**
   * onFail carries 9901 for a missing id or key, and 9918 for init errors.
   */
  public interface InitResultListener {
    void onSuccess();

    void onFail(String code, String msg);
  }
}
