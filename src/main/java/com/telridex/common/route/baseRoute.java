/*
 * Registers the JFinal controller routes, sending requests under /common, /file and the root path
 * to their controllers.
 */
package com.telridex.common.route;

import com.jfinal.config.Routes;
import com.telridex.common.controller.CommonAjaxController;
import com.telridex.common.controller.CommonPageController;
import com.telridex.common.controller.FileController;

public class baseRoute extends Routes{
	@Override
	public void config() {
		add("/common",CommonAjaxController.class);
		add("/",CommonPageController.class);
		add("/file", FileController.class);
	}

}
