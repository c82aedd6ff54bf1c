/*
 * Runs the SQL that sql.json holds under the sqlid request parameter and renders the result as
 * JSON. The entry's keys choose the mode: a transaction of statements, a cached query, a cached
 * page, or a plain update. After rendering, a thread writes an operation log. Queries and pages
 * share the ajax_query cache, keyed by sqlid plus the parameter text.
 */
package com.telridex.common.controller;

import java.util.Scanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jfinal.core.Controller;
import com.jfinal.plugin.activerecord.Db;
import com.telridex.common.thread.LogWriteThread;

/**
 * 通用ajax sql：按sqlid执行sql.json中的sql
 */
public class CommonAjaxController extends Controller {
	/**
	 * The \A delimiter makes the whole resource one token, so next() returns the full file, which
	 * is parsed once when the class loads.
	 */
	private static JSONObject sqls = JSON.parseObject(new Scanner(CommonAjaxController.class.getResourceAsStream("/sql.json"), "UTF-8").useDelimiter("\\A").next());

	public void index() {
		String sqlid = getPara("sqlid");
		JSONObject sqldata = sqls.getJSONObject(sqlid);
		if (sqldata == null) {
			renderError(404);
			return;
		}
		JSONArray paras = JSON.parseArray(getPara("paras", "[]"));
		Object[] args = paras.toArray();
		// With no paras the key for list is "list[]", since an empty array prints as [].
		String key = sqlid + paras;
		Object result;
		if (sqldata.containsKey("sqllist")) {
			// 全部语句在一个事务中，每条语句一组参数
			JSONArray sqllist = sqldata.getJSONArray("sqllist");
			// Statement i takes the i-th inner array of paras as its arguments, and a failure in
			// any statement rolls back all of them.
			result = Db.tx(() -> {
				for (int i = 0; i < sqllist.size(); i++)
					Db.update(sqllist.getString(i), paras.getJSONArray(i).toArray());
				return true;
			});
		} else if ("query".equals(sqldata.get("operate"))) {
			result = Db.findByCache("ajax_query", key, sqldata.getString("sql"), args);
		} else if ("queryPages".equals(sqldata.get("operate"))) {
			int page = getParaToInt("page", 1), rows = getParaToInt("rows", 10);
			// Page and row count are appended to the key, so page 2 with 1 row caches under
			// "pages[]2,1", apart from the other pages.
			result = Db.paginateByCache("ajax_query", key + page + "," + rows, page, rows,
					sqldata.getString("select"), sqldata.getString("from"), args);
		} else {
			result = Db.update(sqldata.getString("sql"), args);
		}
		renderJson(result);
		// 异步写操作日志
		LogWriteThread logThread = new LogWriteThread();
		logThread.setSqldata(sqldata);
		logThread.setParas(paras);
		logThread.setReferer(getRequest().getHeader("Referer"));
		logThread.setSession(getSession());
		new Thread(logThread).start();
	}
}
