/*
 * Configures the demo app. Uploads and file downloads share WEB-INF/upload, and an in-memory H2
 * database backs ActiveRecord with an ehcache cache. A handler rewrites download URLs. After
 * startup the log queue listener is started and the query cache is cleared every minute.
 */
package demo;

import javax.servlet.http.*;

import org.h2.jdbcx.JdbcDataSource;
import org.quartz.*;
import org.quartz.impl.StdSchedulerFactory;

import com.jfinal.config.*;
import com.jfinal.handler.Handler;
import com.jfinal.kit.PathKit;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.dialect.PostgreSqlDialect;
import com.jfinal.plugin.ehcache.EhCachePlugin;
import com.telridex.common.log.LogQueueListener;
import com.telridex.common.route.baseRoute;
import com.telridex.common.tasks.ClearCacheTask;

public class DemoConfig extends JFinalConfig {
	@Override
	public void configConstant(Constants me) {
		// 上传下载共用WEB-INF/upload，不公开
		me.setUploadedFileSaveDirectory(PathKit.getWebRootPath() + "/WEB-INF/upload/");
		me.setFileRenderPath("/WEB-INF/upload/");
	}

	@Override
	public void configRoute(Routes me) {
		me.add(new baseRoute());
	}

	@Override
	public void configPlugin(Plugins me) {
		// 内存H2库，连接时执行建表脚本
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database for as long as the JVM runs, and INIT
		// runs schema.sql when a connection opens.
		ds.setURL("jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
		me.add(new ActiveRecordPlugin(ds).setDialect(new PostgreSqlDialect()));
		me.add(new EhCachePlugin());
	}

	@Override
	public void configInterceptor(Interceptors me) {
	}

	@Override
	public void configHandler(Handlers me) {
		// 带"."的url不进action，下载的文件名放入属性name
		me.add(new Handler() {
			@Override
			public void handle(String target, HttpServletRequest request, HttpServletResponse response, boolean[] isHandled) {
				if (target.startsWith("/file/download/")) {
					// For /file/download/t.txt the attribute name becomes t.txt and the target
					// becomes /file/download, which is where FileController.download reads it.
					request.setAttribute("name", target.substring(target.lastIndexOf('/') + 1));
					target = "/file/download";
				}
				nextHandler.handle(target, request, response, isHandled);
			}
		});
	}

	@Override
	public void afterJFinalStart() {
		LogQueueListener.initMq();
		try {
			// 每分钟清理一次ajax_query缓存
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			scheduler.scheduleJob(JobBuilder.newJob(ClearCacheTask.class).build(),
					TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule("0 * * * * ?")).build());
			scheduler.start();
		} catch (SchedulerException e) {
			// Scheduler errors are rethrown unchecked rather than printed.
			throw new RuntimeException(e);
		}
	}
}
