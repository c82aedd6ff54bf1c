package com.telridex.common.controller;

import com.jfinal.core.Controller;

/**
 * 文件上传下载，目录由DemoConfig设定
 */
public class FileController extends Controller {
	public void upload() {
		renderJson("name", getFile().getFileName());
	}

	// 文件不存在时FileRender返回404
	public void download() {
		renderFile(getAttrForStr("name"));
	}
}
