package com.talletro.mumath;

import java.util.Arrays;

/**
 * The refresher topics, listed as SubList lists sub-topics; topic n opens "refresher_<n>.html".
 */
public class Refresher extends SubList
{
	@Override
	protected String[] getSubgrp()
	{
		String[] topics = getResources().getStringArray(R.array.refresher_topics);
		String[] subgrp = Arrays.copyOf(topics, topics.length + 1);
		subgrp[topics.length] = "refresher";
		return subgrp;
	}
}
