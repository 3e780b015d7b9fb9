/*
 * Pairs an app's package name with its display label; being Serializable, it can be put into a
 * Bundle or an Intent extra.
 */
package com.app.multiwindow.utility;

import java.io.Serializable;

public class InformationModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String pkgName = "";
	public String appLabel = "";

	public InformationModel(String pkgName, String appLabel) {
		this.pkgName = pkgName;
		this.appLabel = appLabel;
	}

}
