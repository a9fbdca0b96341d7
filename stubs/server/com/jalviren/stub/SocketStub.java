// Stands in for the app's socket.io reminder server: pushes the encrypted reminders it is given on loopback.
package com.jalviren.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

/**
 * 提醒推送替身 (netty-socketio). 端口为 -Djalviren.host 的端口+1; push 把给定的密文作为 importmsgevent 发给所有连接.
 */
public class SocketStub {

    private final SocketIOServer server;

    public SocketStub(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true); // 上一次运行留下的连接不挡住端口
        server = new SocketIOServer(config);
        server.start();
    }

    /** 已连上的客户端数 */
    public int clients() {
        return server.getAllClients().size();
    }

    public void push(String encrypted) {
        server.getBroadcastOperations().sendEvent("importmsgevent", encrypted);
    }

    public void stop() {
        server.stop();
    }
}
