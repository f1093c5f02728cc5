/*
 * Supplies a fixed list of three variable options with hard-coded name and value pairs; each call
 * to getOptions builds a new list, so one caller's changes never reach another.
 */
package com.sysavio.cms.portal.content.server.option;

import com.sysavio.watchpoint.pmm.title.conf.IVariableOptionProvider;
import com.sysavio.watchpoint.pmm.title.conf.VariableOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple option provider
 */
public class TestVariableOptionProvider implements IVariableOptionProvider {

	public List<VariableOption> getOptions() {
		List<VariableOption> options = new ArrayList<VariableOption>();
		options.add(new VariableOption("name 1","value 1"));
		options.add(new VariableOption("name 2","value 2"));
		options.add(new VariableOption("name 3","value 3"));
		return options;
	}
}
