/*
 * Renders the index.html template as the start page.
 */
package com.telridex.common.controller;

import com.jfinal.core.Controller;

public class CommonPageController extends Controller {
	public void index() {
		render("index.html");
	}
}
