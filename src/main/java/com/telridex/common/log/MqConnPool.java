/*
 * Hands out JMS connections from one shared pooled ActiveMQ factory, built by the static
 * initializer and rebuilt after a failed connect. The static lost flag links the two paths: a
 * failure sets it and retries once, and the next successful connect clears it and re-initializes
 * LogQueueListener.
 */
package com.telridex.common.log;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.pool.PooledConnectionFactory;

public class MqConnPool {
    public static final int maxConnections = 5;
    public static final int maximumActiveSessionPerConnection = 300;
	public static final boolean useAsyncSendForJMS = true;
    private static String brokerUrl = "tcp://localhost:61616";
    private static String userName = "mq_user";
    private static String password = "<password>";

    public static PooledConnectionFactory connectionFactory;
    // 重试失败后不再重试，连上时重新注册监听
    private static boolean lost = false;
    static {
    	// Runs once, when the class loads, so connectionFactory is set before the first getConn
    	// call.
    	init();
    }
    // 连接失败时重建连接池并重试
    public static Connection getConn() {
        try {
        	Connection conn = connectionFactory.createConnection();
        	// Only true right after a rebuild, so the listener is re-registered once per recovery.
        	if (lost) {
        		lost = false;
        		LogQueueListener.initMq();
        	}
        	return conn;
        } catch (JMSException e) {
			// Second failure in a row: lost is already true, so the error is thrown instead of
			// retrying again.
			if (lost) throw new RuntimeException(e);
			e.printStackTrace();
			connectionFactory.clear();
			System.out.println("尝试重新连接！");
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			init();
			// Set before the recursive call: if that call succeeds, it clears the flag and calls
			// initMq; if it fails, it throws. At most one retry, about 3 seconds later.
			lost = true;
			return getConn();
        }

    }
    private static void init(){
    	ActiveMQConnectionFactory amqConnectionFactory = new ActiveMQConnectionFactory(userName, password, brokerUrl);
        amqConnectionFactory.setUseAsyncSend(useAsyncSendForJMS);
        connectionFactory = new PooledConnectionFactory(amqConnectionFactory);
        connectionFactory.setMaxConnections(maxConnections);
        connectionFactory.setMaximumActiveSessionPerConnection(maximumActiveSessionPerConnection);
    }
}
