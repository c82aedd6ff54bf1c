/*
 * Saves an uploaded file and returns its stored name as JSON, and sends back the file named by the
 * request attribute name.
 */
package com.telridex.common.controller;

import com.jfinal.core.Controller;

public class FileController extends Controller {
	public void upload() {
		renderJson("name", getFile().getFileName());
	}

	public void download() {
		renderFile(getAttrForStr("name"));
	}
}
