package cn.bc.http;

public class APIConstants {

    /** 默认AI1 */
    public static final String API_DEFAULT_HOST = "http://web.example:8080/lollipop/mobile/";

    /** 详情 */
    public static final String API_WEBVIEW_IP = "http://web.example:8080/lollipop/";

    /** socket消息接入地址 */
    public static final String API_DEFAULT_HOST_SOCKET = "http://web.example:9666";

    /** 登陆 */
    public static final String API_LOGIN = "/user/login";

    /** 微信 APPID */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 上传单张图片 */
    public static final String API_UPLOAD_IMAGE = "http://files.example:8080/fileserver/file/uploadimage";

    /** 聊天界面 */
    public static final String CHAT_HEAD_FROM = "CHAT_HEAD_FROM";
    public static final String CHAT_HEAD_TO = "CHAT_HEAD_TO";
    public static final String CHAT_NICKNAME_FROM = "CHAT_NICKNAME_FROM";
    public static final String CHAT_NICKNAME_TO = "CHAT_NICKNAME_TO";

    /** 加载图片 */
    public static final String API_LOAD_IMAGE = "http://files.example:81/";

    /** 上传单个视频文件 */
    public static final String API_UPLOAD_VIDEO = "http://files.example:8080/fileserver/file/uploadvideo";

    /** 备用下载 */
    public static final String DOWNLOAD_FILE = "http://203.0.113.10:8080/file/";

}
