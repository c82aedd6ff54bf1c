/*
 * Starts the app on port 18080 and checks it over HTTP: the start page, SQL ids with their cache
 * behaviour, operation logs arriving through the queue, and file upload and download. Everything
 * LogQueueListener logs is captured in received.
 */
package demo;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import org.apache.log4j.*;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;

import com.jfinal.core.JFinal;
import com.telridex.common.log.LogQueueListener;
import com.telridex.common.tasks.ClearCacheTask;

public class AppTest {
	static StringWriter received = new StringWriter();

	@BeforeClass
	public static void start() throws Exception {
		Logger.getLogger(LogQueueListener.class).addAppender(new WriterAppender(new SimpleLayout(), received));
		new Thread(() -> JFinal.start("src/main/webapp", 18080, "/", 0)).start();
		// Polls the root page up to 99 times, 500 ms apart, until the server answers.
		for (int i = 0; i < 99; i++)
			try {
				call("/", null);
				break;
			} catch (IOException e) {
				Thread.sleep(500);
			}
	}

	static String call(String path, byte[] upload) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:18080" + path).openConnection();
		// The Referer is "r" plus the path, so each log line ends with it and the test can recover
		// the URL after "|r".
		conn.setRequestProperty("Referer", "r" + path);
		if (upload != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
			OutputStream out = conn.getOutputStream();
			out.write("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"t.txt\"\r\n\r\n".getBytes());
			out.write(upload);
			out.write("\r\n--B--\r\n".getBytes());
		}
		int code = conn.getResponseCode();
		// A non-200 status is returned as its number in text, for example "404".
		return code == 200 ? new String(conn.getInputStream().readAllBytes(), "UTF-8") : "" + code;
	}

	static String common(String query) throws Exception {
		return call("/common?sqlid=" + query, null);
	}

	@Test
	public void startPage() throws Exception {
		assertTrue(call("/", null).contains("<h1>telridex demo</h1>"));
	}

	@Test
	public void commonSqlAndCacheClearing() throws Exception {
		// Standby stops the scheduled clearing, so the cache is cleared only by the explicit
		// execute calls.
		StdSchedulerFactory.getDefaultScheduler().standby();
		new ClearCacheTask().execute(null);
		common("add&paras=[\"a\",5]");
		common("add&paras=[\"b\",7]");
		String list = common("list");
		assertTrue(list.matches(".*5.*\"a\".*7.*\"b\".*"));
		assertTrue(common("pages&page=2&rows=1").matches(".*\"totalRow\":2.*\"b\".*"));
		// The two-statement move changes the values 5 and 7 into 3 and 9, as the last assertion
		// shows.
		assertEquals("true", common("move&paras=[[2,1],[2,2]]"));
		assertEquals("404", common("none"));
		common("add&paras=[\"c\",1]");
		// 写操作不清缓存，ClearCacheTask执行后才看到新数据
		assertEquals(list, common("list"));
		new ClearCacheTask().execute(null);
		assertTrue(common("list").matches(".*3.*\"a\".*9.*\"b\".*1.*\"c\".*"));
	}

	@Test
	public void operationLogShippedOverQueue() throws Exception {
		// LogWriteThread的三个分支：sqllist、queryPages、其他
		String[] lines = { "?\"]|[[0,9],[0,9]]|r/common?sqlid=move&paras=[[0,9],[0,9]]", "demo|[]|r/common?sqlid=pages",
				"by id|[]|r/common?sqlid=list&" };
		for (String line : lines)
			call(line.substring(line.indexOf("|r") + 2), null);
		for (String line : lines) {
			// Waits up to 99 times 99 ms for each expected line to arrive.
			for (int i = 0; i < 99 && !received.toString().contains(line); i++)
				Thread.sleep(99);
			assertTrue(line, received.toString().contains(line));
		}
	}

	@Test
	public void fileUploadAndDownload() throws Exception {
		// Strips the JSON around the saved name.
		String name = call("/file/upload", "abc".getBytes()).replaceAll(".*:\"|\"}", "");
		assertEquals("abc", call("/file/download/" + name, null));
		// The upload folder lies under WEB-INF, so it is not served directly.
		assertEquals("404", call("/upload/" + name, null));
		assertEquals("404", call("/file/download/none.txt", null));
	}
}
