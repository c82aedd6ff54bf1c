package com.telridex.common.extendInterface;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * @Title：日志操作异步服务
 * @Package com.telridex.common.extendInterface
 */
public interface LogWriteInterface {
	/**
	 * 写普通操作日志
	 * @param moduleName	模块名称
	 * @param session
	 *            session---前台页面session
	 * @param operCode
	 *            operCode---操作类型，0：查询 1：增加 2：修改 3：删除
	 * @param content
	 *            content---操作内容
	 * @param operRemark
	 *            operRemark---操作人备注内容(如配置页面活动配置备注内容如下：id、活动名称、活动开始时间、活动结束时间、活动类型)
	 */
    public void writeLog(String moduleName, HttpSession session, String operCode, List<?> content, String operRemark) ;

    /**
	 * 写变更前后内容的日志
	 * 
	 * @param moduleName 模块名称
	 * @param session
	 *            session---前台页面session
	 * @param oldContent 变更前的内容
	 * @param newContent 变更后的内容
	 * @param operRemark 备注
	 */
    public void writeTransLog(String moduleName, HttpSession session, List<?> oldContent, List<?> newContent, String operRemark);

    /**
	 * 写界面跳转日志
	 * @param moduleName
	 * @param session
	 *            session---前台页面session
	 * @param operCode
	 *            operCode---操作类型，0：查询 1：增加 2：修改 3：删除
	 * @param content
	 *            content---操作内容
	 * @param operRemark
	 *            operRemark---操作人备注内容(如配置页面活动配置备注内容如下：id、活动名称、活动开始时间、活动结束时间、活动类型)
	 */
    public void writePagesLog(String moduleName, HttpSession session, String operCode, List<?> content, String operRemark);
}
