/* Stand-in for the PLM host's client API: the translator options of a translation task, in their order. */
package com.teamcenter.translationservice.task;

import java.util.ArrayList;
import java.util.List;

public class TranslatorOptions {
	private final List<Option> m_options = new ArrayList<Option>();

	public void addOption(Option option) {
		m_options.add(option);
	}

	public Option[] getOption() {
		return m_options.toArray(new Option[0]);
	}
}
