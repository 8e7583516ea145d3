package cn.garrenix.chexingwuyou.illegals.dataDealMethod;

public interface VehicleIllegalsQueryOkInterface {

    /**
     * 车辆违章查询成功
     *
     * @param content
     * @param message
     * @param vipDueTime
     * @param nickNameOrNull
     */
    void vehicleIllegalsQueryOkMethod(String content, String message, String vipDueTime, String nickNameOrNull);

    /**
     * 在贵州账户被禁
     */
    void guiZhouForbidQuery();

    /**
     * 注销app账号登录
     */
    void appAccountLogout();
}
