/* Stand-in for the PLM host's client API: the User class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class User extends ModelObject {
	public Person get_person() throws NotLoadedException {
		return (Person)getPropertyObject("person").getModelObjectValue();
	}

	public String get_user_id() throws NotLoadedException {
		return getPropertyObject("user_id").getStringValue();
	}
}
