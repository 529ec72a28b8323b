/*
 * Flattens a parent/child list of channel items into a display list for an expandable tree, then
 * expands or collapses nodes in that list. The constructor reorders the source items, starts from
 * the item whose id is 0, and appends it and its descendants depth-first, giving each child its
 * parent's level plus one. The filled display list is copied into initialList, which open searches
 * for children, while close works on the display list alone. Both lists passed in are changed in
 * place.
 */
package com.jy.qingyang.utils;

import com.jy.qingyang.bean.ChannelListItemInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TreeData {
	private List<ChannelListItemInfo> initial = null;
	private List<ChannelListItemInfo> initialList = new ArrayList<ChannelListItemInfo>();
	private List<ChannelListItemInfo> list = null;
	private List<ChannelListItemInfo> cache = new ArrayList<ChannelListItemInfo>();

	/**
	 * data is filled in place and is the list later changed by open and close; initial is
	 * reordered and loses its root item.
	 */
	public TreeData(List<ChannelListItemInfo> initial, List<ChannelListItemInfo> data) {
		this.list = data;
		this.initial = initial;
		initData();
	}

	public void initData() {
		sort(initial);
		// Only the last id-0 item found scanning from the end becomes root; if none exists the
		// display list keeps what was passed in.
		for (int i = initial.size() - 1; i >= 0; i--) {
			if (initial.get(i).getId() == 0) {
				ChannelListItemInfo rootObject = initial.get(i);
				list.add(rootObject);
				initial.remove(rootObject);
				getChild(rootObject);
				break;
			}
		}
		initialList.addAll(list);
	}

	/**
	 * Reorders in place so a scan from the end visits leaves before groups, each in original
	 * order: [G1, L1, G2, L2] becomes [L1, L2, G1, G2], then reversed to [G2, G1, L2, L1].
	 */
	public void sort(List<ChannelListItemInfo> initial) {
		ArrayList<ChannelListItemInfo> myList = new ArrayList<ChannelListItemInfo>();
		myList.addAll(initial);
		initial.clear();
		for (ChannelListItemInfo d : myList) {
			if (!d.isGroup()) {
				initial.add(d);
			}
		}
		for (ChannelListItemInfo d : myList) {
			if (d.isGroup()) {
				initial.add(d);
			}
		}
		myList = new ArrayList<ChannelListItemInfo>();
		for (int i = initial.size() - 1; i >= 0; i--) {
			myList.add(initial.get(i));
		}
		initial.clear();
		initial.addAll(myList);
	}

	/**
	 * Matches by id, not identity; returns 0 when nothing matches, so open would then insert right
	 * after the first row.
	 */
	public int getIndex(ChannelListItemInfo treeNodeId) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == treeNodeId.getId()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Recursion makes each child's subtree follow it directly in the display list; children stay
	 * in initial and are found by parent id only.
	 */
	public void getChild(ChannelListItemInfo rootObject) {
		int count = 0;
		if (rootObject.isGroup()) {
			for (int i = initial.size() - 1; i >= 0; i--) {
				ChannelListItemInfo treeObject = initial.get(i);
				if (rootObject.getId() == treeObject.getParentID()) {
					count++;
					treeObject.setLevel(rootObject.getLevel() + 1);
					list.add(treeObject);
					System.out.println(treeObject.getText());
					getChild(treeObject);
				}
			}
			// Counts direct children only, not all descendants.
			rootObject.setAccount(count);
		}
	}

	/**
	 * Children come from the re-sorted initialList and are collected into cache, descending only
	 * into groups already marked open, then inserted just after the node's row.
	 */
	public void open(ChannelListItemInfo treeNodeId) {

		setStatus(treeNodeId, true);
		treeNodeId.setOpen(true);
		cache.clear();
		sort(initialList);
		getChild2(treeNodeId);
		list.addAll(getIndex(treeNodeId) + 1, cache);
	}

	public void getChild2(ChannelListItemInfo rootObject) {
		if (rootObject.isGroup()) {
			for (int i = initialList.size() - 1; i >= 0; i--) {
				ChannelListItemInfo treeObject = initialList.get(i);
				if (rootObject.getId() == treeObject.getParentID()) {
					cache.add(treeObject);
					if (treeObject.isOpen()) {
						getChild2(treeObject);
					}
				}
			}
		}
	}

	public void setStatus(ChannelListItemInfo treeNodeId, boolean status) {
		for (ChannelListItemInfo treeNode : initialList) {
			if (treeNodeId.getId() == treeNode.getId()) {
				treeNode.setOpen(status);
				break;
			}
		}
	}

	public void close(ChannelListItemInfo treeNodeId) {
		setStatus(treeNodeId, false);
		treeNodeId.setOpen(false);
		cache.clear();
		catchObject(treeNodeId);
		// Removal matches by id and walks backwards so indexes stay valid after each remove.
		for (ChannelListItemInfo t : cache) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (t.getId() == list.get(i).getId()) {
					list.remove(list.get(i));
				}
			}
		}
	}

	/**
	 * Gathers every descendant currently shown, descending through groups whatever their open
	 * flag, since only shown rows need removing.
	 */
	public void catchObject(ChannelListItemInfo treeId) {
		for (ChannelListItemInfo treeObject : list) {
			if (treeObject.getParentID() == treeId.getId()) {
				if (treeObject.isGroup()) {
					cache.add(treeObject);
					catchObject(treeObject);
				} else {
					cache.add(treeObject);
				}
			}
		}
	}

	/**
	 * Orders items by ascending id.
	 */
	class SortByID implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			ChannelListItemInfo s1 = (ChannelListItemInfo) o1;
			ChannelListItemInfo s2 = (ChannelListItemInfo) o2;
			return Integer.valueOf(s1.getId()).compareTo(
					Integer.valueOf(s2.getId()));
		}
	}

}
