/*
 * Serializable base class whose four getters all return null unless a subclass, such as
 * PlayerModel, overrides them.
 */
package com.elravo.models;

import java.io.Serializable;

public abstract class AbstractModel implements Serializable{

	public String getLatitude() {
		return null;
	}

	public String getAddress() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getLongtude() {
		return null;
	}

}
