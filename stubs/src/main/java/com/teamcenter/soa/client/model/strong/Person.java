/* Stand-in for the PLM host's client API: the Person class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class Person extends ModelObject {
	public String get_user_name() throws NotLoadedException {
		return getPropertyObject("user_name").getStringValue();
	}

	public String get_PA2() throws NotLoadedException {
		return getPropertyObject("PA2").getStringValue();
	}

	public String get_PA9() throws NotLoadedException {
		return getPropertyObject("PA9").getStringValue();
	}
}
