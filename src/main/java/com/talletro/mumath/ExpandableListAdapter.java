/*
 * Backs an expandable list of chapters filed under headings. The constructor creates one empty
 * child list for each given heading and then files each chapter under its group. When a chapter
 * names a heading not yet present, that heading is appended. groups and children are parallel
 * lists, so index i in one matches index i in the other, and addGroup keeps them in step.
 * Favourites are appended to and removed from child list 0 directly. Group and child rows share
 * one platform layout, showing either the heading or the chapter's name.
 */
package com.talletro.mumath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Groups are kept in the order they are added; SemList adds "Favourites" first, so group 0 holds
 * the favourites and semester n is group n.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private ArrayList<String> groups;
	/**
	 * Parallel to groups: children.get(i) holds the chapters shown under groups.get(i).
	 */
	private ArrayList<ArrayList<Chapter>> children = new ArrayList<ArrayList<Chapter>>();

	public ExpandableListAdapter(Context context, ArrayList<Chapter> chapters, ArrayList<String> groups)
	{
		this.context = context;
		// The caller's list is kept, not copied, so addGroup also grows the list the caller passed
		// in.
		this.groups = groups;
		for (int i=0;i<groups.size();i++)
			children.add(new ArrayList<Chapter>());
		for (Chapter chapter : chapters)
			addItem(chapter);
	}

	public void addGroup(String group)
	{
		groups.add(group);
		children.add(new ArrayList<Chapter>());
	}

	public void addItem(Chapter chapter)
	{
		if (!groups.contains(chapter.getGroup()))
			addGroup(chapter.getGroup());
		// indexOf returns the first equal heading, so duplicate headings collect under one group.
		// With Favourites at 0, a chapter of "Sem-II" goes to list 2.
		children.get(groups.indexOf(chapter.getGroup())).add(chapter);
	}

	public void addFavItem(Chapter chapter)
	{
		// Needs at least one group; with no groups, children.get(0) throws
		// IndexOutOfBoundsException.
		children.get(0).add(chapter);
	}

	public void removeFavItem(int childPosition)
	{
		// childPosition is a row within group 0; an out-of-range value throws, and the favourites
		// after it shift up one place.
		children.get(0).remove(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// IDs are just positions and change when rows are removed; hasStableIds returns false to
		// match.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		return row((String) getGroup(groupPosition), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return row(((Chapter) getChild(groupPosition, childPosition)).getName(), convertView, parent);
	}

	private View row(String text, View convertView, ViewGroup parent)
	{
		// Reuses the recycled row when the list supplies one. Otherwise it inflates the platform's
		// one-text layout unattached, leaving the list to attach it.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
