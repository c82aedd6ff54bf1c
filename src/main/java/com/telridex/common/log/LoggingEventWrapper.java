/*
 * Turns a log4j event into its formatted text when constructed, so only a String crosses the queue
 * and toString gives it back.
 */
package com.telridex.common.log;

import java.io.Serializable;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 可序列化的日志事件，经队列发送
 */
public class LoggingEventWrapper implements Serializable {
	private String message;

	public LoggingEventWrapper(LoggingEvent event, Layout layout) {
		message = layout == null ? event.getRenderedMessage() : layout.format(event);
	}

	@Override
	public String toString() {
		return message;
	}
}
