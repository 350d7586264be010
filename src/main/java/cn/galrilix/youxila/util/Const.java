/*
 * Holds one app-wide string constant, an app key, in a static final field.
 */
package cn.galrilix.youxila.util;

public class Const {

    /**
     * String 友盟App key
     */
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

}
