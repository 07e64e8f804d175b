/*
 * Shows headings from a string array whose last element is a page prefix. Clicking the row at
 * position p opens MainActivity with "<prefix>_<p+1>.html". Subclasses supply the array by
 * overriding getSubgrp; by default it is read from the launching intent.
 */
package com.talletro.mumath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Lists a chapter's sub-topic headings. The last entry of the array is the page prefix, so
 * heading n (from 1) opens "<prefix>_<n>.html".
 */
public class SubList extends MyActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_list);

		String[] subgrp = getSubgrp();
		// The prefix is taken first, then left out of the shown rows by copying every element but
		// the last.
		final String prefix = subgrp[subgrp.length - 1];

		ListView listView = (ListView) findViewById(R.id.subListView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				Arrays.copyOf(subgrp, subgrp.length - 1)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent newIntent = new Intent(getApplicationContext(),MainActivity.class);
				// Positions count from 0 and pages from 1: with prefix "1_5", position 2 opens
				// "1_5_3.html".
				newIntent.putExtra(SemList.EXTRA_MESSAGE, prefix + "_" + (position + 1) + ".html");
				startActivity(newIntent);
			}
		});
	}

	protected String[] getSubgrp()
	{
		// The launching intent must carry a String array under SemList.EXTRA_MESSAGE that holds at
		// least the prefix element.
		return getIntent().getStringArrayExtra(SemList.EXTRA_MESSAGE);
	}
}
