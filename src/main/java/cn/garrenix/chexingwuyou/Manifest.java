/*
 * Exposes two permission name strings as constants in a nested class, for code that needs them at
 * runtime.
 */
package cn.garrenix.chexingwuyou;

public final class Manifest {
  public static final class permission {
    public static final String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
    public static final String chexingwuyou="baidu.push.permission.WRITE_PUSHINFOPROVIDER.cn.okek.chexingwuyou";
  }
}
