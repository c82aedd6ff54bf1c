/*
 * A Quartz job that, on each scheduled run, logs a message and empties the whole ajax_query
 * Ehcache cache through JFinal's CacheKit.
 */
package com.telridex.common.tasks;

import com.jfinal.log.Logger;
import com.jfinal.plugin.ehcache.CacheKit;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 清理缓存.
 */
public class ClearCacheTask implements Job {
	public static int i = 0;
	private Logger log = Logger.getLogger(getClass());

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		log.info("清除ajax_query的全部缓存");
		CacheKit.removeAll("ajax_query");
	}

}
