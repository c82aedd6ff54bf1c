package com.telridex.common.controller;

import com.jfinal.core.Controller;

/**
 * 首页
 */
public class CommonPageController extends Controller {
	public void index() {
		render("index.html");
	}
}
