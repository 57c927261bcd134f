/*
 * Serializable result holding a configuration version string and a list of UserConfigCenterBean
 * entries. Both fields stay null until set, and the setter stores the list it is given.
 */
package com.syvero.user.bean;

import java.io.Serializable;
import java.util.List;

public class UserConfigCenterOutput implements Serializable {
	/**
	 * 配置的版本
	 */
	String version;
	/**
	 * 配置列表
	 */
	List<UserConfigCenterBean> configList;


	public String getVersion() {
		return version;
	}

	public List<UserConfigCenterBean> getConfigList() {
		return configList;
	}

	public void setConfigList(List<UserConfigCenterBean> configList) {
		this.configList = configList;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
