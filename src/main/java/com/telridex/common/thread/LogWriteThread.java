/*
 * A Runnable that writes one SQL audit log entry off the request thread. Callers fill sqldata,
 * session, paras and referer through the setters before run. From the keys in sqldata, run picks
 * which method of the DefaultLogWriter to call.
 */
package com.telridex.common.thread;

import com.telridex.common.extendInterface.LogWriteInterface;

import demo.DefaultLogWriter;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * 日志写入线程	
 */
public class LogWriteThread implements Runnable{
	private LogWriteInterface tool = new DefaultLogWriter();
	private Map sqldata;
	/**
	 * 引用地址
	 */
	private String referer;
	/**
	 * 登录用户的Session
	 */
	private HttpSession session;
	/**
	 * sql参数
	 */
	private List paras;

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public List getParas() {
		return paras;
	}

	public void setParas(List paras) {
		this.paras = paras;
	}

	public Map getSqldata() {
		return sqldata;
	}

	public void setSqldata(Map sqldata) {
		this.sqldata = sqldata;
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		// sqldata must hold tableNames, or toString throws a NullPointerException; a null sqldata
		// also fails here.
		String tableNames = sqldata.get("tableNames").toString();
		// sqllist takes priority over operate; with neither key, run writes nothing.
		if (sqldata.containsKey("sqllist")) {
			List sqllist = (List) sqldata.get("sqllist");
			tool.writeTransLog(tableNames, session, sqllist, paras, referer);
		} else if (sqldata.containsKey("operate")) {
			String operate = sqldata.get("operate").toString();
			if ("queryPages".equals(operate)) {
				String from = sqldata.get("from").toString();
				String select = sqldata.get("select").toString();
				// Rebuilds the paged query text, e.g. select "select *" and from "from t" give
				// "select * from t".
				String sql = select + " " + from;
				tool.writePagesLog(tableNames, session, sql, paras, referer);
			} else {
				String sql = sqldata.get("sql").toString();
				tool.writeLog(tableNames, session, sql, paras, referer);
			}
		}

	}
}
