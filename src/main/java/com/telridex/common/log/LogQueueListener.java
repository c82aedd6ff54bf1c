/*
 * Consumes the queue foo.bar and writes each received object to this class's log4j logger. initMq
 * must run once to attach the listener.
 */
package com.telridex.common.log;

import java.util.Arrays;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.pool.PooledConnection;
import org.apache.log4j.Logger;

public class LogQueueListener implements MessageListener {
	private static Logger logger = Logger.getLogger(LogQueueListener.class);

	public static void initMq() {
		try {
			Connection conn = MqConnPool.getConn();
			// 只信任日志包中的类
			((ActiveMQConnection) ((PooledConnection) conn).getConnection()).setTrustedPackages(Arrays.asList("com.telridex.common.log"));
			conn.start();
			Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createConsumer(session.createQueue("foo.bar")).setMessageListener(new LogQueueListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMessage(Message message) {
		try {
			logger.info(((ObjectMessage) message).getObject());
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
}
