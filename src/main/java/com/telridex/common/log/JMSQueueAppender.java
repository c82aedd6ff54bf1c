/*
 * Sends each log4j event to the ActiveMQ queue "foo.bar" as a serialized message. Every event
 * takes a connection from MqConnPool, opens a non-transacted auto-acknowledge session and a
 * non-persistent producer, sends a LoggingEventWrapper built from the event and the appender's
 * layout, then closes the session and the connection. Send failures are only printed, so logging
 * never throws to the caller.
 */
package com.telridex.common.log;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

@SuppressWarnings("deprecation")
public class JMSQueueAppender extends AppenderSkeleton implements Appender {
    private static Logger logger = Logger.getLogger("JMSQueueAppender");

    public void close() {
    }

    public boolean requiresLayout() {
        return false;
    }

    /**
     * Synchronized, so this appender sends one event at a time; a new session and producer are
     * built for each event.
     */
    protected synchronized void append(LoggingEvent logEvent) {
        try {
            Connection conn = MqConnPool.getConn();
        	System.out.println(conn.getClientID()+"|"+conn.toString());
            conn.start();
            Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue queue = session.createQueue("foo.bar");
            MessageProducer producer = session.createProducer(queue);
            producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
            //生成消息并发送到队列
            ObjectMessage objectMessage = session.createObjectMessage(new LoggingEventWrapper(logEvent, layout));
            producer.send(objectMessage);
            session.close();
            conn.close();
        } catch (Exception e) {
            // Any JMS error, including a RuntimeException from MqConnPool, is swallowed here, and
            // that event is dropped.
            e.printStackTrace();
        }
    }
}
