/*
 * Builds the server addresses and chat-screen keys; each URL passes through at(), so the
 * jalviren.host property, which must end in ":digits" because its port is parsed, retargets them
 * all, while the socket address gets that port plus one.
 */
package cn.bc.http;

/**
 * HOST must stay the first field, because static fields initialise in order and at() called above
 * it would see null and keep the default.
 */
public class APIConstants {

    /** 指向本机的设置: -Djalviren.host=127.0.0.1:端口 (socket用端口+1), 不设时地址不变 */
    private static final String HOST = System.getProperty("jalviren.host");

    /** 默认AI1 */
    public static final String API_DEFAULT_HOST = at("http://web.example:8080/lollipop/mobile/");

    /** 详情 */
    public static final String API_WEBVIEW_IP = at("http://web.example:8080/lollipop/");

    /** socket消息接入地址 */
    public static final String API_DEFAULT_HOST_SOCKET = HOST == null ? "http://web.example:9666"
            : "http://" + HOST.replaceFirst(":(\\d+)$", "") + ":" + (Integer.parseInt(HOST.replaceFirst(".*:", "")) + 1);

    /** 登陆 */
    public static final String API_LOGIN = "/user/login";

    /** 微信 APPID */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 上传单张图片 */
    public static final String API_UPLOAD_IMAGE = at("http://files.example:8080/fileserver/file/uploadimage");

    /** 聊天界面 */
    public static final String CHAT_HEAD_FROM = "CHAT_HEAD_FROM";
    public static final String CHAT_HEAD_TO = "CHAT_HEAD_TO";
    public static final String CHAT_NICKNAME_FROM = "CHAT_NICKNAME_FROM";
    public static final String CHAT_NICKNAME_TO = "CHAT_NICKNAME_TO";

    /** 加载图片 */
    public static final String API_LOAD_IMAGE = at("http://files.example:81/");

    /** 上传单个视频文件 */
    public static final String API_UPLOAD_VIDEO = at("http://files.example:8080/fileserver/file/uploadvideo");

    /** 备用下载 */
    public static final String DOWNLOAD_FILE = at("http://203.0.113.10:8080/file/");

    /** 设置了 jalviren.host 时把地址的主机和端口换成它 */
    public static String at(String url) {
        return HOST == null ? url : url.replaceFirst("//[^/]+", "//" + HOST);
    }
}
