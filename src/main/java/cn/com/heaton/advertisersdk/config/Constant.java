/*
 * Supplies a three-byte random code. The code set in the client config is preferred. Otherwise a
 * code saved in shared preferences as a hex string is used. Failing that, a new code is generated
 * and saved, so later calls return the same code. Persistence depends on
 * AdvertiserClient.getDefault() having a context.
 */
package cn.com.heaton.advertisersdk.config;

import android.text.TextUtils;

import cn.com.heaton.advertisersdk.AdvertiserClient;
import cn.com.heaton.advertisersdk.utils.ByteUtils;
import cn.com.heaton.advertisersdk.utils.SPUtils;

import java.util.Random;

public final class Constant {

    private static String TAG = "Constant";

    /**
     * The literal 00 is an octal zero in Java.
     */
    public static final byte[] AVERTISE_PRODUCT= {84, 00, 29};

    public static final String RANDOM_VALUE = "random_value";

    public static byte[] generateRandom(){
        byte[] randomCode = AdvertiserClient.config().getRandomCode();
        // A config code that is null, empty, or has its first three bytes all zero is treated as
        // unset and replaced by the stored code.
        if(randomCode == null || randomCode.length==0||(randomCode[0]==0&&randomCode[1]==0&&randomCode[2]==0)){
            randomCode = getSpRandomCode();
        }
        return randomCode;
    }

    public static byte[] getSpRandomCode(){
        // Without a context nothing can be read or saved, so three zero bytes come back, and
        // generateRandom passes them on unchanged.
        if (AdvertiserClient.getDefault().getContext()==null){
            return new byte[3];
        }
        try {
            if (AdvertiserClient.getDefault()!=null) {
                // Any failure while reading or parsing the stored hex is printed and falls through
                // to making a new code.
                String randomValue = (String)SPUtils.get(AdvertiserClient.getDefault().getContext(), Constant.RANDOM_VALUE, "");
                if (!TextUtils.isEmpty(randomValue)){
                    return ByteUtils.hexStrToByteArray(randomValue);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each byte comes from its own Random in the range 0 to 255. Saving it as hex makes the
        // next call load this code instead of drawing again.
        byte[] randomCode = new byte[]{(byte)(new Random().nextInt(256)&0xff),(byte)(new Random().nextInt(256)&0xff),(byte)(new Random().nextInt(256)&0xff)};
        //保存
        SPUtils.put(AdvertiserClient.getDefault().getContext(),Constant.RANDOM_VALUE, ByteUtils.byteArrayToHexStr(randomCode));
        return randomCode;
    }

}
