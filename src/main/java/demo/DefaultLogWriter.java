/*
 * Writes each operation log as one pipe-separated line to the oplog logger, in the order module,
 * session id, operation code, content list and remark. The transaction and page variants both
 * reuse writeLog.
 */
package demo;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import com.telridex.common.extendInterface.LogWriteInterface;

/**
 * 操作日志写到oplog，由JMSQueueAppender发往队列
 */
public class DefaultLogWriter implements LogWriteInterface {
	private static Logger logger = Logger.getLogger("oplog");

	public void writeLog(String moduleName, HttpSession session, String operCode, List<?> content, String operRemark) {
		logger.info(moduleName + "|" + session.getId() + "|" + operCode + "|" + content + "|" + operRemark);
	}

	public void writeTransLog(String moduleName, HttpSession session, List<?> oldContent, List<?> newContent, String operRemark) {
		// The old content's text takes the operation-code field, so a transaction line reads
		// module|id|old|new|remark.
		writeLog(moduleName, session, oldContent.toString(), newContent, operRemark);
	}

	public void writePagesLog(String moduleName, HttpSession session, String operCode, List<?> content, String operRemark) {
		writeLog(moduleName, session, operCode, content, operRemark);
	}
}
