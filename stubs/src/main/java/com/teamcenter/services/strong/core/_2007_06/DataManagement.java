/* Stand-in for the PLM host's client API: the data of the relation expansion service. */
package com.teamcenter.services.strong.core._2007_06;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

public class DataManagement {
	public static class ExpandGRMRelationsPref {
		public boolean expItemRev;
		public RelationAndTypesFilter2[] info;
	}

	public static class RelationAndTypesFilter2 {
		public String relationName;
	}

	public static class ExpandGRMRelationsResponse {
		public ServiceData serviceData;
		public ExpandGRMRelationsOutput[] output;
	}

	/**
	 * One a primary object, with one data a filter.
	 */
	public static class ExpandGRMRelationsOutput {
		public ExpandGRMRelationsData[] otherSideObjData;
	}

	public static class ExpandGRMRelationsData {
		public ModelObject[] otherSideObjects;
	}
}
