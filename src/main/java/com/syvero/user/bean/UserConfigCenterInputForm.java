/*
 * Serializable request form holding a module code and a configuration version string named
 * timestamp. It has plain getters and setters, with no validation or defaults.
 */
package com.syvero.user.bean;

import java.io.Serializable;

public class UserConfigCenterInputForm implements Serializable {
	/**
	 * 模块编码
	 */
	String moduleCode ;
	/**
	 * 配置的版本
	 */
	String timestamp;


	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
